/*
 * Presents the hotel locations passed in by the caller as a list, marking the caller's current
 * selection, and returns the adapter's selection when Proceed is tapped. HotelFilterMainActivity
 * launches it with request code 1004 and reads the "selectedLocation" extra from the result.
 * Leaving by the back arrow finishes without setting a result, so the caller keeps its previous
 * selection.
 */
package com.tornetro.oxigenwallet.travel.hotel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelListResponseModel;
import com.tornetro.oxigenwallet.travel.hotel.adapter.HotelFilterAdapter;

import java.util.ArrayList;

public class HotelFilterListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button proceedButton;
    private HotelFilterAdapter adapter;
    private ArrayList<HotelListResponseModel.LocationModel> hotelLocations = new ArrayList<>();
    /**
     * The incoming selection, handed to the adapter. The returned selection is read from the
     * adapter, not from this field.
     */
    private ArrayList<HotelListResponseModel.LocationModel> selectedLocations = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            // The chosen locations come from the adapter at tap time and are returned under the
            // same key the caller used to pass its selection in.
            case R.id.btn_proceed:
                Intent intent = new Intent();
                //to get data from adapter
                intent.putExtra("selectedLocation", adapter.getSelectedLocations());
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_refine_get_results);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView header = (TextView) findViewById(R.id.txvHeader);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.imgBack).setOnClickListener(this);
        proceedButton = (Button) findViewById(R.id.btn_proceed);
        proceedButton.setTypeface(null, Typeface.NORMAL);
        // The launch intent must carry extras. A missing bundle throws at the
        // getParcelableArrayList call below.
        Bundle extras = getIntent().getExtras();
        header.setText(R.string.Location);
        hotelLocations = extras.getParcelableArrayList("hotelLocationData");
        selectedLocations = extras.getParcelableArrayList("selectedLocation");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // An absent location list becomes an empty one so the adapter always gets a list. The
        // selected list is passed on as received, even if it is null.
        if (hotelLocations == null)
            hotelLocations = new ArrayList<>();

        adapter = new HotelFilterAdapter(this, hotelLocations, selectedLocations);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        proceedButton.setOnClickListener(this);
    }


}
