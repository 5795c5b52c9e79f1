/*
 * Hosts the send-money-to-bank screen as two swipeable tabs, IFSC transfer first and MMID transfer
 * second, and fills both with the user's saved beneficiaries. onCreate checks connectivity, reads
 * the starting tab and whether login is needed, then either builds the pager through initviews at
 * once or waits for the login result in onActivityResult. initviews wires the adapter and, after a
 * short delay, sends the beneficiaries request via hitApiRequest. The network engine reports back
 * through updateView, which splits the beneficiaries between the two fragment fields that the
 * adapter also holds.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.ui.widget.tablayout.SlidingTabLayout;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetBanksRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.fragments.SendMoneyToBankIFSCFragment;
import com.tornetro.oxigenwallet.sendmoneytobank.fragments.SendMoneyToBankMMIDFragment;

import java.util.ArrayList;

public class SendMoneyToBankDashboard extends BaseActivity {

    ViewPager pager;
    SlidingTabLayout tabs;
    TabLayoutPagerAdapter tabLayoutPagerAdapter;
    /**
     * Tab index to open first, read from the "p2atype" extra: 0 is the IFSC tab and 1 is the MMID
     * tab, following the order in which initviews adds them.
     */
    int currentItem = 0;
    /**
     * When true, the pager is not built in onCreate but only after the login request comes back OK
     * in onActivityResult.
     */
    boolean loginRequired = false;
    /**
     * These two lists collect the beneficiaries fetched in updateView and are handed to the
     * matching fragment.
     */
    ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataModelArrayListIFSC = new ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel>();
    ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataModelArrayListMMID = new ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel>();


    /**
     * These instances are created with the activity, or taken from the fragment manager when it
     * restored them, and are the same ones added to the adapter.
     * That lets updateView and onBackPressed reach them directly.
     */
    SendMoneyToBankIFSCFragment sendMoneyToBankIFSCFragment=new SendMoneyToBankIFSCFragment();
    SendMoneyToBankMMIDFragment sendMoneyToBankMMIDFragment=new SendMoneyToBankMMIDFragment();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Any exception during setup is only printed, so a failure here leaves a partly built
        // screen rather than closing the activity.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_send_money_to_bank);
            pager = findViewById(R.id.pager);
            tabs = findViewById(R.id.tabs);
            initialiseToolBar(true, getString(R.string.send_money_to_bank), false, false, true);
            try {
                // Without a network the method returns before the tabs, the extras and the page
                // listener are set up, leaving only the error dialog.
                if (!ConnectivityUtils.isNetworkEnabled(this)) {
                    showNetworkErrorDialog(true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (getIntent() != null) {

                if (getIntent().getExtras() != null) {
                    // Bundle.getInt and getBoolean return 0 and false when a key is missing, so a
                    // plain launch opens the IFSC tab without asking for login.
                    currentItem = getIntent().getExtras().getInt("p2atype");
                    loginRequired = getIntent().getExtras().getBoolean("login_required");
                }
            }

            if (loginRequired) {
                CommonFunctionsUtil.loginBeforeProceeding(this);
            } else {
                initviews();
            }
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Each time the user switches tabs, the newly shown fragment is told to take
                // focus; this relies on every adapter item being a BasePagerFragment.
                @Override
                public void onPageSelected(int position) {
                    ((BasePagerFragment) tabLayoutPagerAdapter.getItem(position)).focusFragment();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A login result that is not RESULT_OK closes the screen, while an OK login builds the
        // tabs that onCreate skipped; results for other request codes are ignored.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // 122: result of the login screen
            if (resultCode != RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
                finish();
            } else if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
                initviews();
            }
        }catch(Exception e){e.printStackTrace();}
    }


    /**
     * Builds and sends one request type; only type 30 is handled, which fetches the beneficiaries
     * of the mobile number kept in preferences, and the same number comes back as requestCode in
     * updateView.
     */
    private void hitApiRequest(int type_of_request) {

        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                return;
            }
            String serviceType = "";
            Class classType = null;
            String url = "";
            int REQUEST_TYPE = 0;
            BaseRequestModel baseRequestModel=new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());

            switch (type_of_request) {
                // 30: fetch the saved beneficiaries
                case 30:
                    // HTTP method code passed on to NetworkEngine for this request.
                    REQUEST_TYPE = 1;
                    GetBanksRequestModel getBanksRequestModel = new GetBanksRequestModel();
                    getBanksRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    getBanksRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    User user = new User();
                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    getBanksRequestModel.setUser(user);
                    getBanksRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "get banks"));
                    baseRequestModel.setService_request(getBanksRequestModel);
                    serviceType = "VAS_GETBENEFICIARIES";
                    baseRequestModel.set_service(serviceType);
                    classType = VasGetBeneficiariesResponseModel.class;
                    url = urlManager.getZuul_oxiface_baseurl();
                    break;
            }

            // The request is sent only when the device info carries a non-empty IMEI; otherwise
            // nothing is sent and updateView is never called.
            if (!baseRequestModel.getService_request().getDevice_info().getImei().equals("")) {
                NetworkEngine.with(this)
                        .setRequestType(type_of_request)
                        .setHttpMethodType(REQUEST_TYPE)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setRequestModel(baseRequestModel)
                        .setRequestType(type_of_request)
                        .setServiceType(serviceType)
                        .setClassType(classType)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Builds the tab pager and starts the beneficiaries fetch; it runs from onCreate or after a
     * successful login, and must run after pager and tabs are found.
     */
    public void initviews() {
        try {

            // After a restore the fragment manager already holds the old fragments, so they
            // replace the fresh instances and the fields point at the ones actually on screen.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SendMoneyToBankIFSCFragment) {
                    sendMoneyToBankIFSCFragment = (SendMoneyToBankIFSCFragment) fragment;
                } else if (fragment instanceof SendMoneyToBankMMIDFragment) {
                    sendMoneyToBankMMIDFragment = (SendMoneyToBankMMIDFragment) fragment;
                }
            }

            // IFSC is added first and MMID second, which fixes the page indexes that currentItem,
            // onPageSelected and onBackPressed use.
            this.tabLayoutPagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());

            this.tabLayoutPagerAdapter.addFragment(sendMoneyToBankIFSCFragment, "IFSC", R.drawable.ifsc);
            this.tabLayoutPagerAdapter.addFragment(sendMoneyToBankMMIDFragment, "MMID", R.drawable.mmid);
            this.pager.setAdapter(this.tabLayoutPagerAdapter);

            // The beneficiaries request is sent 300 ms later on the current thread's looper rather
            // than straight away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    hitApiRequest(30);
                }
            }, 300);

            this.tabs.setViewPager(this.pager);

            // The pager already starts on page 0, so selecting it again would not fire
            // onPageSelected; the first fragment is focused directly, 300 ms later, instead.
            if (this.currentItem == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        ((BasePagerFragment) tabLayoutPagerAdapter.getItem(0)).focusFragment();
                    }
                }, 300);
            } else {
                // Any other index is selected with a smooth scroll, and the page listener then
                // focuses that fragment.
                this.pager.setCurrentItem(currentItem, true);
            }
        }catch (Exception e){e.printStackTrace();}

    }



    /**
     * Callback from NetworkEngine; only a successful answer to request 30 is handled, and the
     * model is cast to the class set in hitApiRequest.
     */
    @Override
    public void updateView(Object model, boolean isSuccess, int requestCode) {

        if (isSuccess &&  requestCode == 30) {

            try {

                VasGetBeneficiariesResponseModel vasGetBeneficiariesResponseModel = (VasGetBeneficiariesResponseModel) model;

                // The lists are filled only when the response code is in the success list and
                // beneficiary data is present, so an error answer leaves both fragments as they
                // were.
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(vasGetBeneficiariesResponseModel.getResponse_code()) && vasGetBeneficiariesResponseModel.getService_response().getBeneficiary_data()!=null) {

                    // beneficiaries without an MMID are IFSC ones
                    for(int i=0;i<vasGetBeneficiariesResponseModel.getService_response().getBeneficiary_data().size();i++){
                        // TextUtils.isEmpty treats null and "" alike: for three beneficiaries
                        // where only one has an MMID, the IFSC list gets two and the MMID list
                        // gets one.
                        if(TextUtils.isEmpty(vasGetBeneficiariesResponseModel.getService_response().getBeneficiary_data().get(i).getMmid()))
                            beneficiaryDataModelArrayListIFSC.add(vasGetBeneficiariesResponseModel.getService_response().getBeneficiary_data().get(i));
                        else
                            beneficiaryDataModelArrayListMMID.add(vasGetBeneficiariesResponseModel.getService_response().getBeneficiary_data().get(i));
                    }

                    // Both fragments get their list even if it is empty.
                    sendMoneyToBankIFSCFragment.setBeneficiaries(beneficiaryDataModelArrayListIFSC);
                    sendMoneyToBankMMIDFragment.setBeneficiaries(beneficiaryDataModelArrayListMMID);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // The default back handling runs first, and the "Back" event then goes to the fragment
            // of the page shown at that moment, 0 for IFSC and 1 for MMID.
            super.onBackPressed();
            if(pager.getCurrentItem() == 0){
                sendMoneyToBankIFSCFragment.generateNetcoreEvent("Back");
            }else if(pager.getCurrentItem() == 1){
                sendMoneyToBankMMIDFragment.generateNetcoreEvent("Back");
            }
        }catch (Exception e){e.printStackTrace();}
    }

}
