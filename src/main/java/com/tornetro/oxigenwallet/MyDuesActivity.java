/*
 * Lists pending dues in a RecyclerView backed by three fixed due ids, and shows a total-due banner
 * whenever a nonzero total is reported. PayLaterAdapter receives this activity together with the
 * id list and the selection list. updateTotalDue redraws the banner and can only run after
 * onCreate has found its views.
 */
package com.tornetro.oxigenwallet;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyDuesActivity extends AppCompatActivity{

    private RelativeLayout dueAmountLayout;
    private TextView totalDueText;
    private ArrayList<String> dueIds = new ArrayList<>();
    private ArrayList<String> dueSelections = new ArrayList<>();
    private RecyclerView payLaterList;
    private PayLaterAdapter adapter;


    /**
     * A total of 0 hides the banner; any other value, for example 350, shows it with the text
     * "350".
     */
    public void updateTotalDue(int totalAmount){
        Log.i("hello", ""+ totalAmount);
        if(totalAmount == 0){
            dueAmountLayout.setVisibility(View.GONE);
        }
        else {
            dueAmountLayout.setVisibility(View.VISIBLE);
            totalDueText.setText("" + totalAmount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dues);
        dueIds.add("1212");
        dueIds.add("1988");
        dueIds.add("6557");
        totalDueText = (TextView) findViewById(R.id.txvTotalDueAmount);
        dueAmountLayout = (RelativeLayout) findViewById(R.id.rltDueAmount);
        payLaterList = (RecyclerView) findViewById(R.id.recylerview_paylater) ;
        // Turning nested scrolling off lets an enclosing scrolling parent move the list as part of
        // the page.
        payLaterList.setNestedScrollingEnabled(false);
        adapter = new PayLaterAdapter(this,dueIds,dueSelections);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        payLaterList.setLayoutManager(mLayoutManager);
        payLaterList.setItemAnimator(new DefaultItemAnimator());
        payLaterList.setAdapter(adapter);



    }
}
