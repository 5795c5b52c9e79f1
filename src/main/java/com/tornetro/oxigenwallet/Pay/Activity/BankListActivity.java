/*
 * Lets the user pick a bank from a list passed in by the caller and returns the pick as an
 * activity result. onCreate reads a PaymentDetails list and an optional string-to-integer map from
 * the intent and gives both to BankListRecyclerAdapter, or shows a "no regions found" message when
 * the list is empty or absent. The options menu adds a search box that drops symbols from typed
 * text and filters the adapter by bank name on every change. sendResultOfOperator ends the screen
 * with the chosen bank under "selected_bank" and RESULT_OK.
 */
package com.tornetro.oxigenwallet.Pay.Activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.Pay.adapter.BankListRecyclerAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.payu.india.Model.PaymentDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class BankListActivity extends BaseActivity {
    private BankListRecyclerAdapter operatorsAdapter;
    /**
     * Replaced in onCreate by the intent's list, which can be null; the search listener checks for
     * that before filtering.
     */
    ArrayList<PaymentDetails> netBankList = new ArrayList<>();

    /**
     * Stays null when the "NET_BANKS_LIST" extra is absent or not a HashMap, and is passed to the
     * adapter as it is.
     */
    HashMap<String,Integer> valueAddedHashMap;
    String utilityType = "";
    GetOperatorResponseModel.Operators selectedOperator;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operator_list);
        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView txvHeader = findViewById(R.id.txvHeader);
        txvHeader.setText(R.string.select_bank);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The caller must supply extras; the bank list is read under the key "net banks list".
        Bundle extras = getIntent().getExtras();
        netBankList=extras.getParcelableArrayList("net banks list");

        try{
            // A value that is not a HashMap raises ClassCastException, which is caught so setup
            // continues with a null map.
            valueAddedHashMap = (HashMap<String, Integer>) getIntent().getSerializableExtra("NET_BANKS_LIST");
        }catch (Exception e){
            e.printStackTrace();
        }



        // An empty list is treated like a missing one: the recycler view never gets an adapter and
        // the empty message is shown instead.
        if (netBankList != null && netBankList.size() != 0) {
            RecyclerView recyclerView = findViewById(R.id.recyclerView);

            operatorsAdapter = new BankListRecyclerAdapter(this, netBankList,valueAddedHashMap);

            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(operatorsAdapter);
        } else {
            ((TextView) findViewById(R.id.no_operators)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_operators)).setText(getResources().getString(R.string.no_regions_found));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_contact, menu);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(true);

        EditText txtSearch = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Each inserted character that is neither a letter, digit nor space is dropped; for
        // example, typing "HDFC-Bank!" leaves "HDFCBank".
        txtSearch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Editable input arrives as a SpannableStringBuilder, which is trimmed in place so
                // its spans survive; walking from the end keeps the lower indices valid as
                // characters are deleted.
                if (source instanceof SpannableStringBuilder) {
                    SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
                    for (int i = end - 1; i >= start; i--) {
                        char currentChar = source.charAt(i);
                        if (!Character.isLetterOrDigit(currentChar) && !Character.isSpaceChar(currentChar)) {
                            sourceAsSpannableBuilder.delete(i, i + 1);
                        }
                    }
                    return source;
                } else {
                    // Any other source is rebuilt as a plain string of only the allowed
                    // characters, which replaces the inserted range.
                    StringBuilder filteredStringBuilder = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char currentChar = source.charAt(i);
                        if (Character.isLetterOrDigit(currentChar) || Character.isSpaceChar(currentChar)) {
                            filteredStringBuilder.append(currentChar);
                        }
                    }
                    return filteredStringBuilder.toString();
                }
            }

        }});

        int[] attrs = {R.attr.search_view_color};
        // Reads the theme's search_view_color, falling back to white when the theme does not
        // define it; recycle releases the TypedArray afterwards.
        TypedArray ta = getTheme().obtainStyledAttributes(attrs);
        int color = ta.getColor(0, Color.WHITE);
        ta.recycle();
        txtSearch.setTextColor(color);
        txtSearch.setHintTextColor(color);

        // Lets the expanded search field take the full toolbar width instead of the default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // Matching is a case-insensitive substring test, since both sides are lowercased:
                // "ban" matches "Axis Bank" and "Bandhan Bank".
                final String searchString = s.toLowerCase();
                ArrayList<PaymentDetails> filteredList = new ArrayList<>();
                // Without a list, onCreate never created operatorsAdapter, so this check also
                // keeps the null adapter from being used.
                if (netBankList != null && netBankList.size() > 0) {
                    for (int i = 0; i < netBankList.size(); i++) {

                        if ((netBankList.get(i).getBankName()).toLowerCase().contains(searchString)) {
                            filteredList.add(netBankList.get(i));
                        }
                    }
                    operatorsAdapter.setListData(filteredList, searchString);
                    operatorsAdapter.notifyDataSetChanged();
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already runs on every text change.
                return false;
            }
        });
        return true;

    }


    /**
     * The result intent carries the chosen bank under "selected_bank" with RESULT_OK, and finish
     * hands it back to the caller.
     */
    public void sendResultOfOperator(PaymentDetails banks) {
        Intent intent = new Intent();
        intent.putExtra("selected_bank", banks);
        setResult(RESULT_OK, intent);
        finish();
    }
}
