/*
 * Shows the strings of R.array.contact_us_issue_types in a RecyclerView through
 * ContactUsRecyclerAdapter. When sendResultOfOperator is called, the chosen type and its position
 * are set as this activity's result and the screen closes. ContactUs reads only "issue_type" from
 * that result.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.Adapter.ContactUsRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/** The issue types a customer can write about; the one tapped goes back to ContactUs. */
public class ContactUsIssueTypeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_issue_list);
        initialiseToolBar(true, getString(R.string.contact_us_issue_type));
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view_issue);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The resource array is copied into a resizable ArrayList instead of being handed over as
        // the fixed-size Arrays.asList view.
        list.setAdapter(new ContactUsRecyclerAdapter(this,
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.contact_us_issue_types)))));
    }

    /**
     * Public so the list's adapter, which is given this activity, can report a tap; RESULT_OK
     * followed by finish delivers this intent to the caller's onActivityResult.
     */
    public void sendResultOfOperator(String issueType, int position) {
        Intent result = new Intent();
        result.putExtra("issue_type", issueType);
        result.putExtra("position", position);
        setResult(RESULT_OK, result);
        finish();
    }
}
