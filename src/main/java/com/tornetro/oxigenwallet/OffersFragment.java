/*
 * Loads a page layout from the network and shows it as a vertical list. onCreateView builds the
 * list and fires request 33. hitApiRequest hands the request to NetworkEngine and registers this
 * fragment as the listener. updateView receives the DashboardLayoutModel, sorts its page_layout
 * entries by order and installs a DashboardRecyclerViewDataAdapter over them.
 */
package com.tornetro.oxigenwallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.dashboard.adapter.DashboardRecyclerViewDataAdapter;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OffersFragment extends BaseFragment implements onUpdateViewListener {

    RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        View view = inflater.inflate(R.layout.offers_fragment_layout, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMainActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Stops the list from passing its scroll to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // 33 is the only request code handled both here and in updateView; the two must match for
        // the result to be shown.
        hitApiRequest(33);

        return view;
    }

    private void hitApiRequest(int requestType) {
        try {
            // Without a network connection no request is sent, updateView is never called and the
            // list stays without an adapter.
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                return;
            }

            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE;

            String url = null, serviceType = "";

            BaseRequestModel baseRequestModel = new BaseRequestModel();
            Class classType = null;
            // For any requestType other than 33, url stays null and serviceType stays empty.
            switch (requestType) {
                // review screen layout request
                case 33:
                    url = UrlManager.getInstance(getMainActivity().getApplicationContext())
                            .getReviewscreen();
                    serviceType = "reviewscreen";
                    classType = DashboardLayoutModel.class;
                    break;
            }
            // setUpdateViewListener(this) makes this fragment the receiver of the result through
            // updateView.
            NetworkEngine.with(getMainActivity()).setHttpMethodType(0)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).setRequestType(requestType).
                    setResponseFormat(responseFormat).setServiceType(serviceType)
                    .setClassType(classType).setUrl(url).setUpdateViewListener(this).build();

        } catch (Exception e) {
            // Any exception while building the request is printed and swallowed, leaving the list
            // empty.
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object obj, boolean success, int requestCode) {
        if (success) {

            switch (requestCode) {

                case 33:
                    DashboardLayoutModel response = (DashboardLayoutModel) obj;
                    ArrayList<DashboardLayoutModel.PageLayout> array = response.getPage_layout();
                    // Sorts the model's own list in place. Collections.sort is stable, so entries
                    // with equal order keep their received sequence.
                    Collections.sort(array, new DashboardComparator());

                    DashboardRecyclerViewDataAdapter recyclerViewDataAdapter = new DashboardRecyclerViewDataAdapter(getContext(), array);
                    recyclerView.setAdapter(recyclerViewDataAdapter);
                    break;
            }

        } else {
            // A failure is only logged; the list keeps whatever adapter it had.
            LoggerUtil.i("hello", "fail");
        }
    }


    /**
     * Orders entries by ascending getOrder. For orders 3 and 1, compare returns 1, so the entry
     * with order 1 comes first.
     */
    public class DashboardComparator implements Comparator<DashboardLayoutModel.PageLayout> {

        @Override
        public int compare(DashboardLayoutModel.PageLayout o1, DashboardLayoutModel.PageLayout o2) {
            if (o1.getOrder() > o2.getOrder())
                return 1;
            if (o1.getOrder() < o2.getOrder())
                return -1;
            return 0;
        }
    }

}
