/*
 * Shows the pay-at-store screen as three swipeable tabs: pay via mobile, scan code and via OTP.
 * Each time a page is selected, every other BasePagerFragment tab is told it lost focus and the
 * selected one is focused. Without a network the screen stops at an error dialog and never builds
 * the tabs. A login requested through the launch extras, or returned in a result, leads to the
 * tabs being rebuilt.
 */
package com.tornetro.oxigenwallet.payAtStore.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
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
import com.tornetro.oxigenwallet.payAtStore.fragment.PayViaOTPFragment;
import com.tornetro.oxigenwallet.sendmoneymobile.fragments.QRCodeScanerFragment;

import java.util.List;

public class PayAtStoreActivity extends BaseActivity {

    /**
     * Holds the scan-code tab, so that permission results can be forwarded to it. It is replaced
     * every time initViews runs and stays null if the tabs were never built.
     */
    QRCodeScanerFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_at_store);

        initialiseToolBar(true, getString(R.string.pay_at_store), false, false, true);

        try {
            // Returning here skips initViews, so no tabs exist. An exception from the check is
            // only printed and setup carries on.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                return;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if (getIntent().getExtras() != null) {
            // A login is started when the extra is true, and the tabs are still built straight
            // away.
            if (getIntent().getExtras().getBoolean("login_required")) {
                CommonFunctionsUtil.loginBeforeProceeding(this);
            }
        }
        initViews(false);
    }

    private void initViews(boolean showState) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        final TabLayoutPagerAdapter tabLayoutPagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());

        PayViaMobileFragment payViaMobileFragment = new PayViaMobileFragment();
        Bundle bundle = new Bundle();
        // Both the mobile and scan tabs get this same bundle, with flowFrom set to 4 and STATE set
        // to "YES" or "NO" depending on showState.
        bundle.putInt("flowFrom", 4);
        payViaMobileFragment.setArguments(bundle);
        // The order of addFragment calls sets the page indices: 0 is Via Mobile, 1 is Scan Code
        // and 2 is Via OTP.
        tabLayoutPagerAdapter.addFragment(payViaMobileFragment, "Via Mobile", R.drawable.mobile);
        fragment = new QRCodeScanerFragment();
        if(showState) {
            bundle.putString("STATE", "YES");
        } else {
            bundle.putString("STATE", "NO");
        }
        fragment.setArguments(bundle);
        tabLayoutPagerAdapter.addFragment(fragment, "Scan Code", R.drawable.scan_code);
        tabLayoutPagerAdapter.addFragment(new PayViaOTPFragment(), "Via OTP", R.drawable.otp);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tracks the last selected page so that focus loss is only signalled when the page
            // really changes.
            int currentItem = 0;
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // For example, swiping from page 0 to page 2 calls onLostFocus on pages 0 and 1,
                // then focusFragment on page 2. Selecting the same page again only refocuses it.
                if (currentItem != i) {

                    doFragmentLostFocusWork(tabLayoutPagerAdapter, i);
                }

                ((BasePagerFragment) tabLayoutPagerAdapter.getItem(i)).focusFragment();

                currentItem = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(tabLayoutPagerAdapter);

        // Starts with page 0 active, so pages 1 and 2 are told they lost focus before the first
        // swipe.
        doFragmentLostFocusWork(tabLayoutPagerAdapter, 0);

        SlidingTabLayout mTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        mTabLayout.setViewPager(viewPager);

        // the 'Via Mobile' tab is focused by default
        payViaMobileFragment.focusFragment();
    }

    private void doFragmentLostFocusWork(TabLayoutPagerAdapter tabLayoutPagerAdapter, int i) {
        // j counts every fragment, including those that are not a BasePagerFragment, so it always
        // matches the adapter position i.
        List<Fragment> fragments = tabLayoutPagerAdapter.getmFragmentList();

        int j = 0;
        for (Fragment fragment : fragments) {
            if (fragment instanceof BasePagerFragment) {
                if (j != i) {
                    ((BasePagerFragment) fragment).onLostFocus();
                }
            }
            j++;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The instanceof test is false while fragment is null, so results that arrive before the
        // tabs exist are dropped.
        if (fragment instanceof QRCodeScanerFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A login result that is not OK closes the screen.
        if(resultCode != RESULT_OK) {
            if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
                finish();
            }
        }
        // For any login result, OK or not, the tabs are rebuilt without the STATE flag.
        if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            initViews(false);
        }
    }
}
