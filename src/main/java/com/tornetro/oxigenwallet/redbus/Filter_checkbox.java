/*
 * Activity showing one of three filter lists (boarding points, dropping points or travel names)
 * for either the going or the return trips. onCreate reads the trips and the earlier selections
 * from the launching Intent, asks filterMode which mode is active, and gives a FilterListAdapter
 * to the ListView. setupActionBar asks the same questions in the same order to set the title. The
 * activity also serves as the ButtonStateListener that enables the FilterBoardingPoints text view.
 */
package com.tornetro.oxigenwallet.redbus;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;

import java.util.ArrayList;

public class Filter_checkbox extends BaseActivity implements ButtonStateListener {

    TextView boardingPointsText;
    ListView boardingList;
    public ArrayList<TravelDataHolder> goingList,returnList;
    Intent intent;
    ArrayList<String> initialBpList,initialDpList,initialTravelList;
    private boolean goingFlag;
    FilterListAdapter adapter;
    FilterBusList filterMode;

    /**
     * Created before onCreate so that setupActionBar and onCreate can both query it.
     */
    public Filter_checkbox() {
        this.filterMode = new FilterBusList();

    }

    public void setupActionBar()
    {
        ActionBar actionBar=getSupportActionBar();
        ActionBarStyler actionBarStyler = new ActionBarStyler(this);
        actionBarStyler.apply(actionBar);
        // findViewById returns null for an id missing from the custom view, and the following call
        // would then throw NullPointerException.
        RelativeLayout header = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView backArrow=(ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new BackArrowClickListener2(this));

        ImageButton cancel= (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        // The button is hidden, yet its listener is still attached, so making it visible is enough
        // to enable it.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new CancelClickListener(this));

        try {
            TextView title=(TextView) actionBar.getCustomView().findViewById(R.id.title);

            // Order matters: the first true check wins, and if none is true the title keeps its
            // existing text.
            if(filterMode.getBoardingPointsSelected())title.setText("Boarding Point");
            else if (filterMode.getDeparturePointsSelected()) {
                title.setText("Dropping Point");
            }
            else if (filterMode.getTravelNamesSelected()) {
                title.setText("Travels");
            }
        }
        catch(Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void setButtonEnabled(boolean enabled) {
        boardingPointsText.setEnabled(enabled);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_checkbox);
        setupActionBar();

        boardingPointsText=(TextView) findViewById(R.id.FilterBoardingPoints);
        boardingList=(ListView) findViewById(R.id.boardinglist);
        intent=getIntent();
        // The boarding list is read in every mode; the other two lists are read only inside their
        // own branch.
        initialBpList=intent.getStringArrayListExtra("initialListBPList");

        // Defaults to true when the extra is absent, which selects goingList; a missing list extra
        // reaches the adapter as null.
        goingFlag=intent.getBooleanExtra("goingflag",true);
        goingList=intent.getParcelableArrayListExtra("goinglist");
        returnList=intent.getParcelableArrayListExtra("returnlist");
        if(filterMode.getBoardingPointsSelected())
        {
            DebugLog.log("message","initial value receives>>>>>"+initialBpList);
        // The activity is passed both first and last; the last argument is this
        // ButtonStateListener.
        if(goingFlag)adapter=new FilterListAdapter(this,goingList,initialBpList,this);
        else adapter=new FilterListAdapter(this,returnList,initialBpList,this);
        }
        else if(filterMode.getDeparturePointsSelected()) {
            initialDpList=intent.getStringArrayListExtra("initialListDPList");
            DebugLog.log("message","initial value receives>>>>>"+initialDpList);
            if(goingFlag)adapter=new FilterListAdapter(this,goingList,initialDpList,this);
            else adapter=new FilterListAdapter(this,returnList,initialDpList,this);
        }
        else if(filterMode.getTravelNamesSelected()) {
            initialTravelList=intent.getStringArrayListExtra("initialListTravelList");
            DebugLog.log("message","initial value receives>>>>>"+initialTravelList);
            if(goingFlag)adapter=new FilterListAdapter(this,goingList,initialTravelList,this);
            else adapter=new FilterListAdapter(this,returnList,initialTravelList,this);
        }
        // If no mode matched, adapter is still null here and the ListView gets no adapter.
        boardingList.setAdapter(adapter);
        boardingPointsText.setOnClickListener(new BoardingPointsClickListener(this));

    }



}
