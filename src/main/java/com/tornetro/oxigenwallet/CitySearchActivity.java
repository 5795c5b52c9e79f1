/*
 * Shows a city list the user picks from, with a fast scroller, a toolbar search box and per-row
 * touch handling. The intent's "from" extra picks the data source once in onCreate: 1 loads
 * CityResponseModel rows into a CityAdapter, and 0 loads CityModel rows into a CityModelAdapter.
 * The other list and adapter pair stays null. The search view's CityQueryListener and the row
 * CityTouchCallback are both given this activity, which holds the repositories, lists and adapters
 * that onCreate filled.
 */
package com.tornetro.oxigenwallet;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.tornetro.base.widget.RecyclerViewFastScroller;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.data.city.CityModelRepository;
import com.tornetro.oxigenwallet.data.city.CityResponseRepository;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.CityResponseModel;
import com.tornetro.oxigenwallet.redbus.adapter.CityModelAdapter;
import com.tornetro.oxigenwallet.redbus.model.CityModel;
import com.tornetro.oxigenwallet.travel.hotel.adapter.CityAdapter;

import java.util.ArrayList;

public class CitySearchActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerViewFastScroller fastScroller;
    /**
     * Chooses the data source. It is read from the "from" extra and defaults to 0, so a launch
     * without it shows the CityModel list. Any value other than 0 or 1 attaches no adapter,
     * leaving the list empty.
     */
    int fromMode;
    CityModelRepository cityModelRepo;
    CityResponseRepository cityResponseRepo;
    ArrayList<CityModel> cityModels;
    ArrayList<CityResponseModel> cityResponses;
    CityAdapter cityAdapter;
    CityModelAdapter cityModelAdapter;
    /**
     * Display density used to turn the 5dp item spacing into pixels; at density 2.0 the spacing is
     * (int)(5 * 2.0) = 10 px.
     */
    private float density;
    /**
     * Copied from the "is_from" boolean extra, false when the extra is absent.
     */
    boolean isFromFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView=(TextView)findViewById(R.id.txvHeader);
        textView.setText("Select City");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        density=getResources().getDisplayMetrics().density;
        // Both extras fall back to defaults when missing, so a bare launch gets fromMode 0 and
        // isFromFlag false.
        if (getIntent() != null) {
            isFromFlag = getIntent().getBooleanExtra("is_from", false);
            fromMode = getIntent().getIntExtra("from", 0);
        }
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener4(CitySearchActivity.this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(CitySearchActivity.this, (int) (5 * density)));
        recyclerView.addItemDecoration(new DividerDecoration(this, CitySearchActivity.this,1));
        fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        // The fast scroller is bound to this list and given the layout plus the bubble and handle
        // view ids it works with.
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        cityResponseRepo = new CityResponseRepository(this);
        cityModelRepo = new CityModelRepository(this);
        // The initial load passes an empty query string both to the repository lookup and to the
        // adapter's setData.
        if(fromMode ==1){
            cityResponses = cityResponseRepo.findByQuery("");
            cityAdapter = new CityAdapter();
            cityAdapter.setData(cityResponses, "");
            recyclerView.setAdapter(cityAdapter);
        }else if(fromMode ==0){
            cityModels = cityModelRepo.findByQuery("");
            cityModelAdapter = new CityModelAdapter();
            cityModelAdapter.setData(cityModels, "");
            recyclerView.setAdapter(cityModelAdapter);
        }

        // Row taps are routed through RecyclerItemTouchListener rather than the adapters. Its
        // callback gets this activity, which holds the list and adapter for the current mode.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new CityTouchCallback(this)));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_contact, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(true);
        // setIconified(false) opens the search field as soon as the menu is built instead of
        // showing only the icon, and the unlimited max width lets it span the toolbar.
        searchView.setIconified(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new CityQueryListener(CitySearchActivity.this));

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is tracked on every resume, not only on first creation.
        AnalyticsTracker.getInstance(this).trackScreen("Travel City List");
    }
}
