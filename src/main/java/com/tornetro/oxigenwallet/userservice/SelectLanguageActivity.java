/*
 * Lists the names from the language_array resource and returns the one the user picks. The
 * language passed in under the "language" extra goes to LanguageAdapter as the current choice.
 * getLangauge sends the pick back with RESULT_OK under the same "language" key, then closes the
 * screen.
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

public class SelectLanguageActivity extends BaseActivity {

    /**
     * Stays empty when the caller passes no "language" extra, so the adapter gets an empty current
     * choice rather than null.
     */
    String selectedLanguage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.txvHeader)).setText(getString(R.string.select_language));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (getIntent().getStringExtra("language") != null) {
            selectedLanguage = getIntent().getStringExtra("language");
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.txvSkip).setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.languageList);
        String[] lanaguages = getResources().getStringArray(R.array.language_array);
        LanguageAdapter adapter = new LanguageAdapter(SelectLanguageActivity.this, lanaguages, selectedLanguage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Package-private, so it can be called by LanguageAdapter, which is in this package and is
     * built with this activity; setResult before finish() is what delivers the choice.
     */
    void getLangauge(String language) {
        Intent intent = new Intent();
        intent.putExtra("language", language);
        setResult(RESULT_OK, intent);
        finish();
    }
}
