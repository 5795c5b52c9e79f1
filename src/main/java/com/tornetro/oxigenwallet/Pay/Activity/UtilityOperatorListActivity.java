/*
 * Shows a biller list and a title, both supplied by the caller, and returns the chosen biller.
 * UtilityOperatorsRecyclerAdapter calls sendResultOfOperator on a tap, which finishes at once with
 * no region step, unlike the mobile operator list. Leaving by back or the arrow finishes with no
 * result.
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
import com.tornetro.oxigenwallet.Pay.adapter.UtilityOperatorsRecyclerAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;

import java.util.ArrayList;

/**
 * Lists the billers passed in as "utility_operators" under the "heading" given, and returns the
 * tapped one as "selected_operator" with its "index".
 */
public class UtilityOperatorListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.txvHeader)).setText(getIntent().getStringExtra("heading"));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is read straight from the intent, so a missing list yields null and shows the
        // no_operators view instead of throwing.
        ArrayList<GetOperatorResponseModel.Operators> operators = getIntent().getParcelableArrayListExtra("utility_operators");
        if (operators != null && operators.size() > 0) {
            RecyclerView listView = (RecyclerView) findViewById(R.id.recyclerView);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(new UtilityOperatorsRecyclerAdapter(this, operators));
        } else {
            findViewById(R.id.no_operators).setVisibility(View.VISIBLE);
        }
    }

    public void sendResultOfOperator(GetOperatorResponseModel.Operators operator, int index) {
        Intent intent = new Intent();
        intent.putExtra("selected_operator", operator);
        // The index is passed through exactly as the adapter gives it; this screen does not check
        // it against the list.
        intent.putExtra("index", index);
        setResult(RESULT_OK, intent);
        finish();
    }
}
