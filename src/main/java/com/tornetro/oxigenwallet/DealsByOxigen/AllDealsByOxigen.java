/*
 * Shows a grid of deals or offers fetched from the server, picking the toolbar title and the
 * endpoint from the launching intent's "type" extra ("deals" or "offers"). onCreate creates an
 * empty list, hands it to ImageAdapter and sends request 73. The network engine reports back
 * through updateView, which refills that same list in place and notifies the adapter. A progress
 * layout is visible while the request is out and is hidden in updateView on both success and
 * failure. A failed response opens a dialog whose OK button closes the screen.
 */
package com.tornetro.oxigenwallet.DealsByOxigen;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;

import java.util.ArrayList;

public class AllDealsByOxigen extends BaseActivity implements onUpdateViewListener {
    GridView gridView;
    ImageAdapter imageAdapter;
    /**
     * Shared with imageAdapter by reference, so updateView must clear and refill this instance
     * rather than assign a new list, or the grid would keep showing the old one.
     */
    ArrayList<DashboardLayoutModel.SubAttributes> subAttributesArrayList;
    RelativeLayout progress_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deals_all);
        try {
            if (getIntent() != null) {
                Bundle extra = getIntent().getExtras();
                // Missing extras or a missing "type" throw here, and the catch leaves the toolbar
                // uninitialised instead of stopping the screen; any type other than these two also
                // leaves it unset.
                if (extra.getString("type").equals("deals")) {
                    initialiseToolBar(true, getString(R.string.deals_by_oxigen));
                } else if (extra.getString("type").equals("offers")) {
                    initialiseToolBar(true, getString(R.string.offers_by_oxigen));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridView = (GridView) findViewById(R.id.gridview_seeall);
        progress_layout = (RelativeLayout) findViewById(R.id.progress_dialog);
        // Starts hidden; hitApiRequest makes it visible only once a request is actually about to
        // be sent.
        progress_layout.setVisibility(View.GONE);
        subAttributesArrayList = new ArrayList<>();
        imageAdapter = new ImageAdapter(AllDealsByOxigen.this, subAttributesArrayList);
        // Request type 73 is the only case hitApiRequest handles, and the same number is passed
        // back to updateView.
        hitApiRequest(73);
        gridView.setAdapter(imageAdapter);


    }


    /**
     * With no network it shows the network-error dialog and returns before the progress layout
     * appears, so nothing is left spinning.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                return;
            }
            BaseRequestModel requestModel = new BaseRequestModel();
            // For any requestType other than 73 these defaults stay empty or null and are still
            // handed to the engine.
            String serviceType = "";
            Class aClass = null;
            String url = "";

            switch (requestType) {
                case 73:
                    aClass = DashboardLayoutModel.class;
                    serviceType = "getdeals";
                    UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
                    // Same lookup as in onCreate: "deals" selects the deals URL, "offers" the
                    // offers URL, and anything else leaves url empty.
                    try {
                        if (getIntent() != null) {
                            Bundle extra = getIntent().getExtras();
                            if (extra.getString("type").equals("deals")) {
                                url=urlManager.getGetdeals();
                            } else if (extra.getString("type").equals("offers")) {
                                url=urlManager.getGetoffers();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            progress_layout.setVisibility(View.VISIBLE);

            NetworkEngine.with(this)
                    .setRequestType(requestType)
                    .setHttpMethodType(0)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(requestModel)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE)
                    .setServiceType(serviceType)
                    .setClassType(aClass)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        try {
            progress_layout.setVisibility(View.GONE);
            if (!isSuccess) {
                // Skips the dialog when the activity is already closing, since a dialog cannot be
                // shown on a finishing window.
                if (!isFinishing()) {
                    new OperatorInfoDialog(response.toString(), getResources().getString(R.string.oops),
                            AllDealsByOxigen.this,
                            R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1, new OKCallBackListener() {
                        @Override
                        public void onOkClicked() {
                            finish();
                        }
                    }).showDialog();
                }
            } else {
                try {
                    DashboardLayoutModel dashboardLayoutModel = (DashboardLayoutModel) response;
                    subAttributesArrayList.clear();
                    // Only the first page layout's sub-attributes are shown; an empty page_layout
                    // throws here, the inner catch swallows it, and the grid stays empty.
                    subAttributesArrayList.addAll(dashboardLayoutModel.getPage_layout().get(0).getSub_attributes());
                    imageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
