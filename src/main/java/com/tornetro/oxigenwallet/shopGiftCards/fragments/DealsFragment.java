/*
 * Shows a vertical list of layout sections fetched from the deals endpoint, with an offers banner
 * embedded above it. onCreateView builds the RecyclerView, the shared pageLayoutArrayList and the
 * adapter that wraps it, so it must run before the other methods. When the pager focuses this
 * page, onFragmentFocused checks connectivity, swaps an OffersShopSection child into
 * fragment_container and sends request 73 through NetworkEngine. The engine answers through
 * updateView, which refills the shared list, sorts it by order and refreshes the adapter.
 */
package com.tornetro.oxigenwallet.shopGiftCards.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.dashboard.adapter.DashboardRecyclerViewDataAdapter;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DealsFragment extends BasePagerFragment implements onUpdateViewListener {
    RecyclerView recyclerView;
    ProgressBar merchant_progressBar;
    /**
     * The adapter is built around this same list instance, so updateView changes its contents in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<DashboardLayoutModel.PageLayout> pageLayoutArrayList;
    DashboardRecyclerViewDataAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.deals_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        pageLayoutArrayList = new ArrayList<DashboardLayoutModel.PageLayout>();
        // The list is empty at this point, so the page shows no sections until request 73
        // succeeds.
        adapter = new DashboardRecyclerViewDataAdapter(getMainActivity(), pageLayoutArrayList);
        merchant_progressBar = (ProgressBar) view.findViewById(R.id.merchant_progressBar);
        recyclerView.setAdapter(adapter);
        return view;
    }
    @Override
    public void onFragmentFocused()
    {
        try {
            // Without a network connection the progress bar is hidden, and neither the child
            // section nor the request is started.
            if (!ConnectivityUtils.isNetworkEnabled(getContext())) {
                getMainActivity().showNetworkErrorDialog();
                merchant_progressBar.setVisibility(View.GONE);
                return;
            }
            OffersShopSection offersShopSection = new OffersShopSection();
            // The call uses replace rather than add, so focusing the page again swaps in a fresh
            // OffersShopSection instead of stacking a second one in fragment_container.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, offersShopSection).commit();
            // The same request type is handed back to updateView as requestType, which is how the
            // response is routed there.
            hitApiRequest(73);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    private void hitApiRequest(int RequestType)
    {
        try {
            // On a failed check this takes the same path as onFragmentFocused: a network error
            // dialog and a hidden progress bar.
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                getMainActivity().showNetworkErrorDialog();
                merchant_progressBar.setVisibility(View.GONE);
                return;
            }
            String serviceName = "";
            Class classType = null;
            String url="";
            BaseRequestModel requestModel = new BaseRequestModel();

            // Only case 73 fills in the class type, service name and URL; any other value keeps
            // the null and empty defaults set above.
            switch (RequestType)
            {
                case 73:
                    classType = DashboardLayoutModel.class;
                    serviceName ="getdeals";
                    url= UrlManager.getInstance(getContext()).getGetdeals();
                    break;

            }
            // The engine parses the reply into classType and reports to this fragment's
            // updateView, because the fragment registers itself as the update listener.
            NetworkEngine
                    .with(getMainActivity())
                    .setRequestType(RequestType)
                    .setHttpMethodType(0)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(requestModel)
                    .setRequestType(RequestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE)
                    .setServiceType(serviceName)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        // The progress bar is hidden before the success check, so it also stops on failure; in
        // that case the list keeps whatever it showed before.
        merchant_progressBar.setVisibility(View.GONE);
        if(!isSuccess)
            return;
        if(requestType==73)
        {
            try {
                // If the response is not a DashboardLayoutModel, the cast throws before the list
                // is touched, and the catch below leaves the old rows on screen.
                DashboardLayoutModel model = (DashboardLayoutModel) response;
                // Clearing and refilling the list keeps the adapter's reference valid, and any
                // sections from an earlier response are dropped.
                pageLayoutArrayList.clear();
                pageLayoutArrayList.addAll(model.getPage_layout());
                // The sort runs in ascending order: sections with orders 3, 1, 2 are shown as 1,
                // 2, 3.
                Collections.sort(pageLayoutArrayList, new
                        DashboardComparator());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Compares sections by getOrder using explicit greater and less checks, which avoids the
     * overflow a subtraction could cause; equal orders return 0, and because Collections.sort is
     * stable, those sections keep the order the server sent.
     */
    public class DashboardComparator implements Comparator<DashboardLayoutModel.PageLayout> {

        @Override
        public int compare(DashboardLayoutModel.PageLayout o1,DashboardLayoutModel.PageLayout
                object2) {

            if ((o1.getOrder() > object2.getOrder())){
                return 1;
            }
            if ((o1.getOrder() < object2.getOrder())){
                return -1;
            }
            return 0;
        }
    }
  
}
