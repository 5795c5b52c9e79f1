/*
 * Lets the user choose a bank from a list passed in the launching intent, with a toolbar search
 * that narrows the list by bank name. The full list stays in banksList, and each query hands a
 * filtered copy to SelectBankAdapter. sendResult returns the chosen bank to the calling activity
 * as an activity result and closes this screen.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobank.adapters.SelectBankAdapter;

import java.util.ArrayList;

public class SendMoneySelectBanks extends BaseActivity {
  /**
   * Replaced in onCreate by the "bank_list" extra, and kept whole so every search filters the full
   * list rather than an earlier result.
   */
  private ArrayList<GetBanksResponseModel.BankData> banksList = new ArrayList<>();
  private SelectBankAdapter selectBankAdapter;

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_operator_list);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    TextView header = (TextView) findViewById(R.id.txvHeader);
    header.setText("Select Bank");
    findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });


    // getExtras returns null when the intent carries no extras, and this line then throws.
    banksList = getIntent().getExtras().getParcelableArrayList("bank_list");
    // An empty or missing list shows a "No banks found" dialog, but the adapter is still created
    // and attached with that list.
    if (banksList == null || banksList.size() == 0) {
      new OperatorInfoDialog("No banks found", "Oops!", this, R.drawable.insufficient_funds, getResources()
          .getString(R.string.ok_capitalize), 1, true).showDialog();
    }
    RecyclerView recycler_view = (RecyclerView) findViewById(R.id.recyclerView);
    selectBankAdapter = new SelectBankAdapter(this, banksList);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
    recycler_view.setLayoutManager(mLayoutManager);
    recycler_view.setItemAnimator(new DefaultItemAnimator());
    recycler_view.setAdapter(selectBankAdapter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_select_contact, menu);

    final MenuItem item = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) item.getActionView();
    searchView.setIconifiedByDefault(true);
    searchView.setIconified(true);

    EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
    InputFilter filter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end,
                                 Spanned dest, int dstart, int dend) {
        // Keeps only letters and space characters in the search box. A SpannableStringBuilder
        // source is edited in place and returned. Any other source is copied without the rejected
        // characters, e.g. "SBI-1" becomes "SBI".
        if(source instanceof SpannableStringBuilder)
        {
          SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
          // Walks backwards so each deletion shifts only characters that have already been
          // checked, which keeps the remaining indices valid.
          for(int i = end - 1; i >= start; i--) {
            char currentChar = source.charAt(i);
            if(!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
              sourceAsSpannableBuilder.delete(i, i+1);
            }
          }
          return source;
        } else {
          StringBuilder filteredStringBuilder = new StringBuilder();
          for(int i = start; i < end; i++) {
            char currentChar = source.charAt(i);
            if(Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
              filteredStringBuilder.append(currentChar);
            }
          }
          return filteredStringBuilder.toString();
        }
      }
    };
    searchEditText.setFilters(new InputFilter[]{filter});
    // Reads the theme's search_view_color attribute, falling back to white when the theme does not
    // define it. The TypedArray is recycled once the color is read.
    int[] attrs = new int[] { R.attr.search_view_color };
    TypedArray ta = getTheme().obtainStyledAttributes(attrs);
    int color = ta.getColor(0, Color.WHITE);
    ta.recycle();
    searchEditText.setTextColor(color);
    searchEditText.setHintTextColor(color);

    // Removes SearchView's default width cap so the expanded field can fill the toolbar.
    searchView.setMaxWidth(Integer.MAX_VALUE);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Matching is case-insensitive substring search. An empty query matches every bank and
        // restores the full list.
        final String searchedText = newText.toLowerCase();
        ArrayList<GetBanksResponseModel.BankData> filteredList = new ArrayList<>();
        // With no banks loaded the adapter is left unchanged. Returning true marks the query
        // change as handled.
        if (banksList != null && banksList.size() > 0) {
          for (int i = 0; i < banksList.size(); i++) {
            if (banksList.get(i).getBank_name().toLowerCase().contains(searchedText)) {
              filteredList.add(banksList.get(i));
            }
          }
          selectBankAdapter.setListData(filteredList, searchedText);
          selectBankAdapter.notifyDataSetChanged();
        }
        return true;
      }
    });
    return true;
  }

  /**
   * Returns the chosen bank under "selected_bank" with RESULT_OK, then finishes, so the caller
   * gets it in its activity-result callback.
   */
  public void sendResult(GetBanksResponseModel.BankData selected_Bank) {
    Intent intent = new Intent();
    intent.putExtra("selected_bank", selected_Bank);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

}
