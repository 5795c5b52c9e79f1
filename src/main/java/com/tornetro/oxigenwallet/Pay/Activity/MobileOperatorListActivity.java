/*
 * Lets the user pick a mobile operator from a list supplied by the caller and returns it as this
 * screen's result. MobileOperatorsAdapter calls sendResultOfOperator on a tap. An operator with
 * coverage regions first opens MobileRegionsListActivity under request 102, and the region name
 * that comes back is joined with the stored selectedOperator in sendResult. The operator is kept
 * in a field because the region reply arrives in a later callback.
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
import com.tornetro.oxigenwallet.Pay.adapter.MobileOperatorsAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.QuestionsData;

import java.util.ArrayList;

/**
 * Lists the operators passed in as "mobile_operators_list". The tapped operator, its region (picked
 * next when it covers several) and its mobile, amount and plan-id questions go back as the result.
 */
public class MobileOperatorListActivity extends BaseActivity {
    /**
     * Holds the tapped operator while the region pick runs, because onActivityResult gets only the
     * region name back.
     */
    private GetOperatorResponseModel.Operators selectedOperator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.txvHeader)).setText(R.string.select_operator);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() is not null-checked, so the caller must start this screen with extras or
        // this line throws.
        ArrayList<GetOperatorResponseModel.Operators> operators = getIntent().getExtras().getParcelableArrayList("mobile_operators_list");
        // A null or empty list shows the no_operators view instead of the list.
        if (operators != null && operators.size() > 0) {
            RecyclerView listView = (RecyclerView) findViewById(R.id.recyclerView);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(new MobileOperatorsAdapter(this, operators));
        } else {
            findViewById(R.id.no_operators).setVisibility(View.VISIBLE);
        }
    }

    /**
     * An operator with one or more coverage entries goes through the region picker first. With
     * none, the result goes back at once with an empty region string.
     */
    public void sendResultOfOperator(GetOperatorResponseModel.Operators operator) {
        selectedOperator = operator;
        if (operator.getCoverage() != null && operator.getCoverage().size() > 0) {
            Intent intent = new Intent(this, MobileRegionsListActivity.class);
            intent.putParcelableArrayListExtra("regions_list", operator.getCoverage());
            startActivityForResult(intent, 102);
        } else {
            sendResult("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A region pick left by back or the arrow finishes without setResult and arrives as
        // RESULT_CANCELED, so this list stays open and another operator can be tapped.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            sendResult(data.getStringExtra("selected_region"));
        }
    }

    private void sendResult(String region) {
        Intent intent = new Intent();
        intent.putExtra("selected_operator", selectedOperator);
        intent.putExtra("selected_region", region);
        // Each question is tested for the mobile, amount and plan-id flags in that order, so a
        // question flagged for two roles fills only the first. When several questions share a
        // role, the last one wins, because putExtra overwrites the same key.
        if (selectedOperator.getQuestions() != null && selectedOperator.getQuestions().getQuestions_data() != null) {
            for (QuestionsData question : selectedOperator.getQuestions().getQuestions_data()) {
                if ("1".equals(question.getIs_mobile())) {
                    intent.putExtra("mobile_question", question);
                } else if ("1".equals(question.getIs_amount())) {
                    intent.putExtra("amount_question", question);
                } else if ("1".equals(question.getIs_plan_id())) {
                    intent.putExtra("plan_id_question", question);
                }
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
