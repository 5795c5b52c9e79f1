/*
 * Shows a list of options from the launching intent's "utility_questions" extra in a RecyclerView,
 * and lets the user narrow it with a toolbar search that matches option names. onCreate loads
 * optionsList and builds the adapter. onCreateOptionsMenu wires the search box to filter that same
 * list into a new list for the adapter on every keystroke. sendResultOfSelction packs the chosen
 * option and its index into a RESULT_OK result and closes the screen.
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
import com.tornetro.oxigenwallet.Pay.adapter.UtilityOptionsRecyclerAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.OptionModel;

import java.util.ArrayList;

public class UtilityOptionsListActivity extends BaseActivity{

    /**
     * Starts empty but is replaced in onCreate by the intent extra, so it can become null when
     * that extra is missing.
     */
    private ArrayList<OptionModel> optionsList = new ArrayList<>();
    private UtilityOptionsRecyclerAdapter optionsRecyclerAdapter;

    OptionModel selectedOption;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txvHeader = findViewById(R.id.txvHeader);
        // Assumes the intent carries extras; "heading" is optional and the layout's header text
        // stays as is when it is absent.
        String header = getIntent().getExtras().getString("heading");

        if(header != null){
            txvHeader.setText(header);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        optionsList = getIntent().getExtras().getParcelableArrayList("utility_questions");

        // The adapter is created only for a non-empty list; otherwise optionsRecyclerAdapter stays
        // null and the no_regions_found message is shown instead.
        if(optionsList != null && optionsList.size() != 0) {
            RecyclerView listView = (RecyclerView) findViewById(R.id.recyclerView);
            optionsRecyclerAdapter = new UtilityOptionsRecyclerAdapter(UtilityOptionsListActivity.this, optionsList);
            listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(optionsRecyclerAdapter);
        }else{
            findViewById(R.id.no_operators).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_operators)).setText(getResources().getString(R.string.no_regions_found));
        }


    }

    /**
     * Called when the options menu is first constructed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_select_contact, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(true);
        // search_src_text is the appcompat SearchView's own id for its inner text field, which is
        // what receives the input filter and colours.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // Only letters, digits and spaces are accepted in the search box
        searchEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                // A SpannableStringBuilder source is edited in place, walking backwards so a
                // deletion never shifts characters not yet visited; e.g. "a-b" with start 0, end 3
                // keeps 'b', deletes '-', keeps 'a', giving "ab". Any other source is rebuilt into
                // a new string of only the allowed characters.
                if (charSequence instanceof SpannableStringBuilder) {
                    SpannableStringBuilder sp = (SpannableStringBuilder) charSequence;
                    for (int i = end - 1; i >= start; i--) {
                        char currentChar = charSequence.charAt(i);
                        if (!Character.isLetterOrDigit(currentChar) && !Character.isSpaceChar(currentChar)) {
                            sp.delete(i, i + 1);
                        }
                    }
                    return charSequence;
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char currentChar = charSequence.charAt(i);
                        if (Character.isLetterOrDigit(currentChar) || Character.isSpaceChar(currentChar)) {
                            sb.append(currentChar);
                        }
                    }
                    return sb.toString();
                }
            }

        }});

        // Reads the theme's search_view_color attribute, defaulting to white, and recycles the
        // TypedArray so it is returned to the framework.
        int[] attrs = new int[]{R.attr.search_view_color};
        TypedArray ta = getTheme().obtainStyledAttributes(attrs);
        int color = ta.getColor(0, Color.WHITE);
        ta.recycle();

        searchEditText.setTextColor(color);
        searchEditText.setHintTextColor(color);

        // Without an unlimited max width the expanded search field would not stretch across the
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on every text change, so submit is left to
                // SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Matching is a case-insensitive substring test; e.g. query "Ele" becomes "ele"
                // and matches an option named "Electricity".
                String query = newText.toLowerCase();
                ArrayList<OptionModel> filterList = new ArrayList<>();
                // This is the same non-empty condition under which onCreate created the adapter,
                // so the adapter is only touched when it exists.
                if (optionsList != null && optionsList.size() > 0) {
                        for (int j = 0; j < optionsList.size(); j++) {
                            String name = optionsList.get(j).getName().toLowerCase();
                            if (name.contains(query)) {
                                filterList.add(optionsList.get(j));
                            }
                        }

                    // optionsList itself is never reduced, so shortening or clearing the query
                    // recomputes from the full list; the query is also handed to the adapter.
                    optionsRecyclerAdapter.setListData(filterList, query);
                    optionsRecyclerAdapter.notifyDataSetChanged();
                }
                return true;
            }

        });
        return true;
    }

    /**
     * The caller receives the option under "selected_option" and its position under "index", then
     * this screen finishes.
     */
    public void sendResultOfSelction(OptionModel optionModel, int selectedOptionIndex) {
        Intent intent = new Intent();
        intent.putExtra("selected_option", optionModel);
        intent.putExtra("index", selectedOptionIndex);
        setResult(RESULT_OK, intent);
        finish();
    }


}
