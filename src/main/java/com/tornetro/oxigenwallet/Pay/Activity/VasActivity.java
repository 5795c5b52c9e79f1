/*
 * Hosts a tabbed ViewPager with one tab per service category from the "categories" intent extra,
 * ordered by each category's numeric sequence. Each tab gets a MobileFragment or UtilityFragment
 * chosen from the category's mobile and data-card flags. The tab whose id matches the "category"
 * extra is preselected and also receives the "subcategory" extra. On every page change the
 * selected fragment is focused and all others get onLostFocus. When an access token is stored, a
 * wallet info request is also sent, and a successful reply updates the stored wallet balance
 * through updateView.
 */
package com.tornetro.oxigenwallet.Pay.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.ui.widget.tablayout.SlidingTabLayout;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.Pay.Fragments.MobileFragment;
import com.tornetro.oxigenwallet.Pay.Fragments.UtilityFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.UserWalletModel;
import com.tornetro.oxigenwallet.network.model.request.WalletInfoRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VasActivity extends BaseActivity implements onUpdateViewListener {
    String category;
    String subCategory;
    /**
     * Position of the preselected tab, set by addFragments; stays 0 when no category matches.
     */
    int currentItem = 0;
    ArrayList<ServiceResponseCategory> responseModelArrayList;
    TabLayoutPagerAdapter tabLayoutPagerAdapter;
    ViewPager pager;
    /**
     * True when no access token is stored, in which case no wallet request is made.
     */
    boolean loginRequired = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vas);

        loginRequired = TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"));
        if (!loginRequired) {
            hitApiRequest(17);
        }
        initialiseToolBar(true, getString(R.string.recharge_and_paybills));

        Intent intent1 = getIntent();
        pager = (ViewPager) findViewById(R.id.vas_pager);
        tabLayoutPagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());

        Bundle bundle = null;
        if (intent1 != null && intent1.getExtras() != null) {
            bundle = intent1.getExtras();
        }
        if (bundle != null) {
            responseModelArrayList = bundle.getParcelableArrayList("categories");
            category = bundle.getString("category");
            subCategory = bundle.getString("subcategory");
        }
        if (responseModelArrayList != null) {
            // Sorting must happen before addFragments so tab order follows sequence and the index
            // found there equals the tab position.
            Collections.sort(responseModelArrayList, new CategoriesComparator());
            addFragments();
        }
        pager.setAdapter(tabLayoutPagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                LoggerUtil.d("-----", "page " + i);
                // Relies on every tab fragment being a BasePagerFragment; the cast throws
                // otherwise.
                Fragment fragment = tabLayoutPagerAdapter.getItem(i);
                ((BasePagerFragment) fragment).focusFragment();
                ServiceResponseCategory currentCategory = (ServiceResponseCategory) fragment.getArguments().getParcelable("category_info");
                doFragmentLostFocusWork(tabLayoutPagerAdapter, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The first page is shown without a page change, so onPageSelected never focuses it;
        // focusFragment is posted 300 ms later on the main looper instead. A non-zero index goes
        // through setCurrentItem, which fires onPageSelected.
        if (currentItem == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BasePagerFragment) (tabLayoutPagerAdapter.getItem(0))).focusFragment();
                }
            }, 300);
        } else {
            pager.setCurrentItem(currentItem, true);
        }

        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
    }

    private void addFragments() {

        for (ServiceResponseCategory model : responseModelArrayList) {

            // Both flags are parsed with Integer.parseInt, so a null or non-numeric flag throws
            // NumberFormatException out of onCreate.
            BaseFragment myFragment = getFragmentToInflate(Integer.parseInt(model.getIs_mobile()), Integer.parseInt(model.getIs_datacard()));

            Bundle newBundle = new Bundle();
            newBundle.putParcelable("category_info", model);

            // Only the fragment of the requested category receives the subcategory, so just that
            // tab can open on it.
            if (model.getCategory_id().equals(category)) {
                newBundle.putString("subcategory", subCategory);
            }

            myFragment.setArguments(newBundle);
            String imageUrl = model.getImage_url();
            String catLabel = model.getCategory_label();
            // Tabs without an image URL fall back to the no_image drawable.
            if (!TextUtils.isEmpty(imageUrl)) {
                tabLayoutPagerAdapter.addFragment(myFragment, catLabel, imageUrl);
            } else {
                tabLayoutPagerAdapter.addFragment(myFragment, catLabel, R.drawable.no_image);
            }
            if (category != null && category.equals(model.getCategory_id())) {
                // indexOf returns this model's position in the sorted list, which matches its tab
                // position because fragments are added in list order.
                currentItem = responseModelArrayList.indexOf(model);
                if (currentItem == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((BasePagerFragment) (tabLayoutPagerAdapter.getItem(0))).focusFragment();
                        }
                    }, 300);
                } else {
                    pager.setCurrentItem(currentItem, true);
                }
                doFragmentLostFocusWork(tabLayoutPagerAdapter, currentItem);
            }
        }
        // A limit equal to the category count keeps every tab's fragment alive, so switching tabs
        // does not recreate them.
        pager.setOffscreenPageLimit(responseModelArrayList.size());
    }

    /**
     * Flags (1,0) and (0,1) both give a MobileFragment; every other pair, e.g. (1,1) or (0,0),
     * gives a UtilityFragment.
     */
    private BaseFragment getFragmentToInflate(int mobileFlag, int dataCardFlag) {
        BaseFragment myFragment = null;
        if (mobileFlag == 1 && dataCardFlag == 0) {
            myFragment = new MobileFragment();
        } else if (mobileFlag == 0 && dataCardFlag == 1) {
            myFragment = new MobileFragment();
        } else {
            myFragment = new UtilityFragment();
        }
        return myFragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoggerUtil.d("======", "on pause vas activity");

    }

    @Override
    protected void onStop() {
        super.onStop();
        LoggerUtil.d("======", "on stop vas activity");
    }

    /**
     * Returns without doing anything when there is no network. For type 17 it builds a wallet info
     * request for the stored "MobileNo" with fixed wallet and channel codes. It sends the request
     * with HTTP method type 1, registering this activity and the request type for the updateView
     * callback. Any exception is only printed.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) return;
            String url = "";
            int httpMethodType = 0;
            Class<WalletInfoResponseModel> responseClass = null;
            String serviceType = "";
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            ChannelInfo channelInfo = new ChannelInfo();
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            NetworkEngine.REQUEST_FLOW requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
            switch (requestType) {
                case 17:
                    serviceType = "WALLET_INFO";
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
                    //Start: wallet info request
                    UserWalletModel user = new UserWalletModel();
                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    user.setWallet("GNOXG");
                    user.setIs_user("0");
                    TransactionInfoModel walletInfoTransactionInfo = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"),"Get User balance for mobile ");
                    WalletInfoRequestModel walletInfoRequestModel = new WalletInfoRequestModel();
                    ChannelInfoModel channelInfoModel = new ChannelInfoModel();
                    channelInfoModel.setRequester("11");
                    channelInfoModel.setInstrument("3");
                    channelInfoModel.setChannel_instance_id("01");
                    walletInfoRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    walletInfoRequestModel.setChannel_info(channelInfoModel);
                    walletInfoRequestModel.setTransaction_info(walletInfoTransactionInfo);
                    walletInfoRequestModel.setUser(user);
                    baseRequestModel.setRequest(walletInfoRequestModel);
                    url = UrlManager.getInstance(this).getUserinfo();
                    responseClass = WalletInfoResponseModel.class;
                    httpMethodType = 1;
                    break;
            }
            NetworkEngine.with(this).setRequestModel(baseRequestModel).setRequestFlow(requestFlow).setRequestType(requestType).setHttpMethodType(httpMethodType).setResponseFormat(responseFormat).setServiceType(serviceType).setClassType(responseClass).setUrl(url).setUpdateViewListener(this).build();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateView(Object responseObject, boolean status, int requestType) {
        // On failure the response object's text is shown as a toast.
        if (!status) {
            Toast.makeText(this, responseObject.toString(), Toast.LENGTH_SHORT).show();

        } else {
            try {
                switch (requestType) {
                    case 17:

                        WalletInfoResponseModel walletInfoResponseModel = (WalletInfoResponseModel) responseObject;
                        // The balance is updated only when the response code equals the second
                        // entry of ApiConstants.RESPONSE_CODE.SUCCESS.
                        if (walletInfoResponseModel.getResponse_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                            CommonFunctionsUtil.updateWalletBalance(this, walletInfoResponseModel.getResponse().getWallets());
                        }

                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * this method is responsible for doing calling onLostFocus of all the fragments except the currently visible one
     * @param tabLayoutPagerAdapter
     * @param currentItem
     */
    private void doFragmentLostFocusWork(TabLayoutPagerAdapter tabLayoutPagerAdapter, int currentItem) {
        // Position advances for every fragment, including ones that are not BasePagerFragment, so
        // it stays equal to the pager index compared against currentItem.
        int position = 0;
        for (Fragment fragment : tabLayoutPagerAdapter.getmFragmentList()) {
            if (fragment instanceof BasePagerFragment) {
                if (position != currentItem) {
                    ((BasePagerFragment) fragment).onLostFocus();
                }
            }
            ++position;
        }
    }

    /**
     * Orders categories ascending by their trimmed sequence string parsed as an int. A non-numeric
     * sequence throws NumberFormatException out of Collections.sort.
     */
    private class CategoriesComparator implements Comparator<ServiceResponseCategory> {

        @Override
        public int compare(ServiceResponseCategory categoryBean, ServiceResponseCategory t1) {

            // Comparing numerically rather than as text matters: " 2" against "10" gives 2 < 10,
            // returning -1, so sequence 2 comes first, whereas a string comparison would put "10"
            // first.
            if (Integer.parseInt(categoryBean.getSequence().trim()) > Integer.parseInt(t1.getSequence().trim()))
                return 1;
            else if (Integer.parseInt(categoryBean.getSequence().trim()) < Integer.parseInt(t1.getSequence().trim()))
                return -1;
            else
                return 0;
        }
    }
}
