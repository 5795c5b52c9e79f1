/*
 * Hosts the bank-transfer screen as two swipeable tabs, IFSC and MMID, each handled as a
 * BasePagerFragment. onCreate stops early with a network dialog when offline. Otherwise it reads
 * the starting tab from "p2atype" and checks "login_required". When login is required, the tabs
 * are built only after onActivityResult reports success; a failed or cancelled login closes the
 * screen. initviews reuses fragments the fragment manager restored, fills the pager and tab strip,
 * and focuses the starting page. Page selections and back presses are passed on to the fragment of
 * the current page.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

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
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.TransferToBankIFSC;
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.mmid.TransferToBankMMID;

public class TransferToBankDashboard extends BaseActivity {

    TabLayoutPagerAdapter tabLayoutPagerAdapter;
    SlidingTabLayout tabs;
    ViewPager pager;
    /**
     * Index of the page to open first, taken from "p2atype"; it stays 0 when the extra is absent.
     */
    int currentItem = 0;
    boolean loginRequired = false;
    /**
     * These fresh instances are used only when the fragment manager has no restored ones;
     * initviews may swap them out.
     */
    TransferToBankIFSC sendMoneyToBankIFSCFragment = new TransferToBankIFSC();
    TransferToBankMMID sendMoneyToBankMMIDFragment = new TransferToBankMMID();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_send_money_to_bank);
            pager = (ViewPager) findViewById(R.id.viewpager);
            tabs = (SlidingTabLayout) findViewById(R.id.tabs);
            initialiseToolBar(true, getString(R.string.send_money_to_bank), false, false, true);
            try {
                if (!ConnectivityUtils.isNetworkEnabled(this)) {
                    showNetworkErrorDialog(true);
                    // Returning here skips reading the extras and adding the page listener, and
                    // the pager gets no adapter.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (getIntent() != null) {
                    if (getIntent().getExtras() != null)
                        currentItem = getIntent().getExtras().getInt("p2atype");
                    loginRequired = getIntent().getExtras().getBoolean("login_required");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With login required, nothing is built now; onActivityResult calls initviews after a
            // successful login.
            if (loginRequired) {
                CommonFunctionsUtil.loginBeforeProceeding(this);
            } else {
                initviews();
            }

            // Each newly selected page gets focusFragment called on the fragment the adapter holds
            // at that position.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ((BasePagerFragment) tabLayoutPagerAdapter.getItem(position)).focusFragment();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // 122: returning from the login screen
            if (resultCode != RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
                // Any result other than RESULT_OK from login closes the screen; RESULT_OK builds
                // the tabs.
                finish();
            } else if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE)
                initviews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initviews() {
        try {
            // After a recreation the fragment manager holds the pages it restored; those are the
            // ones the pager shows.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TransferToBankIFSC) {
                    sendMoneyToBankIFSCFragment = (TransferToBankIFSC) fragment;
                } else if (fragment instanceof TransferToBankMMID) {
                    sendMoneyToBankMMIDFragment = (TransferToBankMMID) fragment;
                }
            }
            tabLayoutPagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());
            // Page 0 is IFSC, page 1 MMID (p2atype 1 and the back event count on this order).
            tabLayoutPagerAdapter.addFragment(sendMoneyToBankIFSCFragment, "IFSC", R.drawable.ifsc);
            tabLayoutPagerAdapter.addFragment(sendMoneyToBankMMIDFragment, "MMID", R.drawable.mmid);
            pager.setAdapter(tabLayoutPagerAdapter);
            tabs.setViewPager(pager);
            // Page 0 is focused by a main-thread post delayed 300 ms. Any other starting page is
            // smooth-scrolled to instead, and this code makes no direct focus call for it.
            if (currentItem == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((BasePagerFragment) tabLayoutPagerAdapter.getItem(0)).focusFragment();
                    }
                }, 300);
            } else {
                pager.setCurrentItem(currentItem, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // super.onBackPressed runs first. The "Back" event then goes to whichever fragment
            // matches the pager's current page.
            if (pager.getCurrentItem() == 0)
                sendMoneyToBankIFSCFragment.generateNetcoreEvent("Back");
            else if (pager.getCurrentItem() == 1)
                sendMoneyToBankMMIDFragment.generateNetcoreEvent("Back");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
