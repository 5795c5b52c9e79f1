/*
 * Hosts the send-money screen as two swipeable tabs, a pay-via-mobile fragment and a QR scan
 * fragment, under a sliding tab strip. onCreate stops early with a network error dialog when
 * offline, may hand off to login, and then builds the pager. A finished login request rebuilds the
 * pager through onActivityResult. On each page change the hidden tab is told it lost focus and the
 * shown tab is focused. Permission results go to the scan fragment.
 */
package com.tornetro.oxigenwallet.sendmoneymobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.ui.widget.tablayout.SlidingTabLayout;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.payAtStore.fragment.PayViaMobileFragment;
import com.tornetro.oxigenwallet.sendmoneymobile.fragments.QRCodeScanerFragment;

public class SendMoneyToMobileDashboard extends BaseActivity {

    ViewPager pager;
    QRCodeScanerFragment fragment;
    PayViaMobileFragment payViaMobileFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_to_mobile);
        initialiseToolBar(true, getResources().getString(R.string.send_money_header), false, false, true);


        // If the connectivity check throws, the exception is printed and setup carries on as if
        // the device were online.
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                // Returning here skips initViews, so pager and both fragments stay null.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getIntent().getExtras() != null) {
            // Hands off to loginBeforeProceeding, but initViews still runs just below; the login
            // result later rebuilds the tabs.
            if (getIntent().getExtras().getBoolean("login_required")) {
                CommonFunctionsUtil.loginBeforeProceeding(this);
            }
        }


        initViews(false);
    }

    private void initViews(boolean state) {
        pager = (ViewPager) findViewById(R.id.view_pager);
        final TabLayoutPagerAdapter tabLayoutPagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());

        payViaMobileFragment = new PayViaMobileFragment();
        Bundle bundle = new Bundle();
        // The same Bundle object is passed to both fragments' setArguments, and STATE is added
        // between the two calls.
        bundle.putInt("flowFrom", 3);
        payViaMobileFragment.setArguments(bundle);
        tabLayoutPagerAdapter.addFragment(payViaMobileFragment, "Via Mobile", R.drawable.mobile);

        fragment = new QRCodeScanerFragment();
        if (state)
            bundle.putString("STATE", "YES");
        else
            bundle.putString("STATE", "NO");
        fragment.setArguments(bundle);
        tabLayoutPagerAdapter.addFragment(fragment, "Scan Code", R.drawable.scan_code);
        pager.setAdapter(tabLayoutPagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last selected position, starting at the first tab. Lost-focus work
            // runs only when the position changes, but the selected page is focused every time.
            int currentItem = 0;

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (currentItem != position)
                    doFragmentLostFocusWork(tabLayoutPagerAdapter,position);
                ((BasePagerFragment)tabLayoutPagerAdapter.getItem(position)).focusFragment();
                currentItem=position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        SlidingTabLayout tabs = findViewById(R.id.tabs);
        tabs.setViewPager(pager);

        // Sets the starting state for tab 0 by hand: the scan fragment is told it lost focus and
        // the mobile fragment is focused, since no page change has happened yet.
        doFragmentLostFocusWork(tabLayoutPagerAdapter,0);
        payViaMobileFragment.focusFragment();
    }

    private void doFragmentLostFocusWork(TabLayoutPagerAdapter tabLayoutPagerAdapter, int currentPosition) {
        // count tracks each fragment's adapter position. For example, currentPosition 1 calls
        // onLostFocus only on item 0. Fragments that are not a BasePagerFragment are skipped but
        // still counted.
        int count = 0;
        for (Fragment fragment : tabLayoutPagerAdapter.getmFragmentList()) {
            if (fragment instanceof BasePagerFragment) {
                if (count !=currentPosition)
                    ((BasePagerFragment)fragment).onLostFocus();
            }

            count++;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any login result other than RESULT_OK finishes the activity; the check below runs either
        // way.
        if (resultCode != Activity.RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE)
            finish();

        // Every login result builds a new adapter and new fragments, with STATE set to NO.
        if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE)
            initViews(false);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the scan fragment receives permission results. Before initViews runs, fragment is
        // null and the results are dropped.
        if (fragment != null && fragment instanceof QRCodeScanerFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {

        try{
            // The Back event is sent only when leaving from the mobile tab. Exceptions, such as a
            // null pager after the offline return, are caught so back navigation still goes ahead.
            if (pager.getCurrentItem()==0){
                payViaMobileFragment.generateNetCoreEvent("","Back");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onBackPressed();
    }
}
