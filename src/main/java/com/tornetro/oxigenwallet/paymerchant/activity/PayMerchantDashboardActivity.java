/*
 * Top screen for merchant payments: a ViewPager of five fragments tied to a TabLayout, with the
 * balance bar shown. onCreate either hands a VIEW Intent to handleDeepLink or builds the pager at
 * tab 0, and the showDefaultTab override also builds it at tab 0. currentPage, kept by the page
 * listener, lets onActivityResult pass results to PayToMerchantFragment only while that tab is
 * showing.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.DeepLinkBaseActivity;
import com.tornetro.oxigenwallet.myAccount.adapter.MyAccountPagerAdapter;
import com.tornetro.oxigenwallet.paymerchant.fragment.GenerateOtpFragment;
import com.tornetro.oxigenwallet.paymerchant.fragment.OfflineMerchantFragment;
import com.tornetro.oxigenwallet.paymerchant.fragment.OnlineMerchantFragment;
import com.tornetro.oxigenwallet.paymerchant.fragment.PayToMerchantFragment;
import com.tornetro.oxigenwallet.paymerchant.fragment.ScanPayFragment;

public class PayMerchantDashboardActivity extends DeepLinkBaseActivity implements View.OnClickListener{
    private TabLayout tabLayout;
    private ViewPager viewPager;
    MyAccountPagerAdapter pagerAdapter;
    public int currentPage;

    /**
     * Each call finds the views again and installs a new adapter with new fragment instances,
     * replacing any pages built by an earlier call.
     */
    private void setupPager(int index) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupAdapter(viewPager);
        // A limit of 5 on each side covers the at most four neighbours any of the five tabs has,
        // so every page stays created once the pager is set up.
        viewPager.setOffscreenPageLimit(5);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentPage changes only here, so it stays 0 until a page is selected. The cast
                // needs every pager item to be a BasePagerFragment, or selection throws.
                currentPage = i;
                ((BasePagerFragment)pagerAdapter.getItem(i)).focusFragment();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // ViewPager fires onPageSelected only when the item changes, and the pager starts on 0, so
        // index 0 gets no callback and is focused by hand below.
        viewPager.setCurrentItem(index, true);

        //notify first
        if (index==0){
            ((BasePagerFragment)pagerAdapter.getItem(0)).focusFragment();
        }
    }

    private void setupAdapter(ViewPager viewPager) {
        pagerAdapter = new MyAccountPagerAdapter(getSupportFragmentManager());
        ScanPayFragment ScanPay = new ScanPayFragment();
        PayToMerchantFragment PayToMerchant = new PayToMerchantFragment();
        Bundle bundle = new Bundle();
        // Only the PayToMerchant tab gets flowFrom 0. PayByQrHolderActivity instead passes its own
        // Intent extras to the same fragment.
        bundle.putInt("flowFrom", 0);

        PayToMerchant.setArguments(bundle);


        GenerateOtpFragment GenerateOtp = new GenerateOtpFragment();
        OnlineMerchantFragment OnlineMerchant = new OnlineMerchantFragment();
        OfflineMerchantFragment OfflineMerchant = new OfflineMerchantFragment();

        // The order of addFragment calls sets tab positions 0 to 4, which setupPager's index and
        // currentPage refer to; for example, currentPage 1 is PayToMerchant.
        pagerAdapter.addFragment(ScanPay, getString(R.string.scan_pay));
        pagerAdapter.addFragment(PayToMerchant, getString(R.string.pay_to_merchant));
        pagerAdapter.addFragment(GenerateOtp,getString(R.string.generate_OTP_upper));
        pagerAdapter.addFragment(OnlineMerchant,"Online");
        pagerAdapter.addFragment(OfflineMerchant,"Offline");
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_merchant);
        trackScreenView("sv_shop");
        findViewById(R.id.llyBalance).setVisibility(View.VISIBLE);
        updateBalance();
        //set view
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txvTitle = (TextView) findViewById(R.id.txvHeader);
        txvTitle.setText("Pay at Shops");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.imgBack).setOnClickListener(this);

        String action = getIntent().getAction();
        // A VIEW action, which a deep link delivers, goes to handleDeepLink. Any other action,
        // including null, opens tab 0.
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            //Called from deep link
            handleDeepLink(true, true, true);
        } else {
            setupPager(0);
        }
    }

    @Override
    public void showDefaultTab() {
        setupPager(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Results for other pages fall through to super. getItem reads the adapter built in
     * setupPager, so a pager must have been set up before a result arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forward the result to the pay-to-merchant fragment when it is the current page
        if(pagerAdapter.getItem(currentPage) instanceof PayToMerchantFragment)
        ((PayToMerchantFragment) pagerAdapter.getItem(currentPage)).onActivityResult(requestCode, resultCode, intent);
        else
            super.onActivityResult(requestCode, resultCode, intent);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // "Pay Mobile" is sent on every resume, separate from the sv_shop view tracked once in
        // onCreate.
        AnalyticsTracker.getInstance(this).trackScreen("Pay Mobile");
    }
}
