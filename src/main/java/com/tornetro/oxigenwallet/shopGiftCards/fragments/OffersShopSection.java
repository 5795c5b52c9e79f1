/*
 * Displays a swipeable offers banner with a page indicator. onCreateView inflates the pager, the
 * indicator and a mid frame, hides the frame, and immediately sends request 77 through
 * NetworkEngine. updateView takes the sub-attributes of the first page layout in the parsed
 * DashboardLayoutModel, binds them to the ViewPager through OffersShopAdapter, and reveals the
 * frame. The other fragments here embed this one in their fragment_container each time they are
 * focused, so every focus creates a new instance and sends a new request.
 */
package com.tornetro.oxigenwallet.shopGiftCards.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.base.ui.widget.CirclePageIndicator;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.dashboard.adapter.DashboardRecyclerViewDataAdapter;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.tornetro.oxigenwallet.shopGiftCards.adaptor.OffersShopAdapter;

import java.util.ArrayList;
import java.util.Comparator;

public class OffersShopSection extends BaseFragment implements onUpdateViewListener {
    FrameLayout midFrame;
    ViewPager viewPager;
    CirclePageIndicator indicator;
    OffersShopAdapter offersShopAdapter;
    ArrayList<DashboardLayoutModel.PageLayout> pageLayoutArrayList;
    DashboardRecyclerViewDataAdapter adapter;
    private ArrayList<DashboardLayoutModel.SubAttributes> subAttributesArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.offers_shop_section_layout, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        midFrame =(FrameLayout)view.findViewById(R.id.midframe);
        // The frame stays hidden until a successful response, so with no network or a failed
        // request the banner area shows nothing.
        midFrame.setVisibility(View.GONE);
        // The request starts as soon as the view is inflated, after the view fields above are
        // assigned, because updateView uses them.
        hitApiRequest(77);
        return view;
    }
    private void hitApiRequest(int RequestType)
    {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                // Unlike the pager fragments, this returns without a dialog; the host fragment has
                // already reported the missing network.
                return;
            }
            String serviceName = "";
            Class classType = null;
            String url="";
            BaseRequestModel requestModel = new BaseRequestModel();

            switch (RequestType)
            {
                // Only case 77 sets the parse class, service name and offers URL; other values
                // keep the empty defaults.
                case 77:
                    classType = DashboardLayoutModel.class;
                    serviceName ="getoffers";
                    url= UrlManager.getInstance(getContext()).getGetoffers();
                    break;
            }
            // The engine parses the reply into classType and delivers it to this fragment's
            // updateView along with the same request type.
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
        if(!isSuccess)
            return;
        try {
            // This lookup and the midFrame field below refer to the same view id, so the frame is
            // made visible before the request type is checked.
            getView().findViewById(R.id.midframe).setVisibility(View.VISIBLE);
            if (requestType == 77) {
                midFrame.setVisibility(View.VISIBLE);
                DashboardLayoutModel model = (DashboardLayoutModel) response;
                // Only the first page layout is used. An empty page_layout list throws here and is
                // caught, by which point the frame has already been made visible.
                subAttributesArrayList = model.getPage_layout().get(0).getSub_attributes();
                offersShopAdapter = new OffersShopAdapter(getMainActivity(), subAttributesArrayList);
                viewPager.setAdapter(offersShopAdapter);
                indicator.setViewPager(viewPager);
                // The indicator radius is 5 dp converted to pixels; at a density of 3.0 that gives
                // 15 px.
                final float density = getMainActivity().getResources().getDisplayMetrics().density;
                indicator.setRadius(5 * density);
                // Dots are shown only for two or more offers; with one offer, or none, the
                // indicator is hidden.
                if(subAttributesArrayList.size()>1)
                {
                    indicator.setVisibility(View.VISIBLE);
                }else
                {
                    indicator.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares page layouts by getOrder in ascending order, returning 1, -1 or 0 from explicit
     * comparisons rather than by subtraction.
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
