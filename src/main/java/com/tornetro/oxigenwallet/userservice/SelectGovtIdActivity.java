/*
 * Shows the government ID types held by IdsManager in a vertical RecyclerView and hands the chosen
 * one back to the calling activity. GovtIdAdapter is given this activity. The package-private
 * getLangauge ends the screen with RESULT_OK and puts the chosen IdListModel under "GOVT_ID".
 */
package com.tornetro.oxigenwallet.userservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;

import java.util.ArrayList;

public class SelectGovtIdActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_govtid);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.txvHeader)).setText(R.string.select_govt_id);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // INVISIBLE keeps the skip view's space in the toolbar layout, unlike GONE.
        findViewById(R.id.txvSkip).setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = findViewById(R.id.govt_id_list);
        ArrayList<GetConfigResponseModel.IdListModel> idArrayList = IdsManager.getInstance(this).getIdList();
        GovtIdAdapter adapter = new GovtIdAdapter(this, idArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * The whole IdListModel travels in the result intent, which requires it to be Serializable or
     * Parcelable. Calling finish() right after setResult is what returns the result to the caller.
     */
    void getLangauge(GetConfigResponseModel.IdListModel idListModel) {
        Intent intent = new Intent();
        intent.putExtra("GOVT_ID", idListModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
