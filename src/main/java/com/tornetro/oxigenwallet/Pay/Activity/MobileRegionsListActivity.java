/*
 * Shows one operator's coverage regions in the shared operator-list layout and finishes with the
 * chosen region's name for MobileOperatorListActivity's request. MobileRegionsAdapter calls
 * sendResult on a tap. Leaving by back or the arrow finishes with no result.
 */
package com.tornetro.oxigenwallet.Pay.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.Pay.adapter.MobileRegionsAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;

import java.util.ArrayList;

/**
 * Lists the regions passed in as "regions_list" and returns the tapped one's name as "selected_region".
 */
public class MobileRegionsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.txvHeader)).setText(R.string.select_region);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getParcelableArrayListExtra returns null when the extra is missing rather than throwing,
        // and a null list shows the empty message.
        ArrayList<GetOperatorResponseModel.Coverage> regions = getIntent().getParcelableArrayListExtra("regions_list");
        if (regions != null && regions.size() > 0) {
            RecyclerView listView = (RecyclerView) findViewById(R.id.recyclerView);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(new MobileRegionsAdapter(this, regions));
        } else {
            // The shared layout's empty view is reused and given the no-regions text.
            findViewById(R.id.no_operators).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_operators)).setText(R.string.no_regions_found);
        }
    }

    public void sendResult(GetOperatorResponseModel.Coverage region) {
        Intent intent = new Intent();
        // Only the name is returned; the other Coverage fields are not carried back to the caller.
        intent.putExtra("selected_region", region.getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
