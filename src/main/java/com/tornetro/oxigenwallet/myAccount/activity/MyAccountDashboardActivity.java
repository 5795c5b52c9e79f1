/*
 * Shows the account area as a five-page swipe view with tabs: profile, favourite routes, loyalty
 * points, coupons and transaction history. onCreate reads the starting page and a loyalty mode
 * from the intent, falling back to stored preferences, and only then builds the pager, because
 * setupPagerAdapter reads paybackMode to pick the loyalty fragment. The toolbar's extra action
 * exists only on pages 0 and 4. Both menu callbacks read selectedTab to decide what that action
 * shows and does, so the page order and those indexes must change together.
 */
package com.tornetro.oxigenwallet.myAccount.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.myAccount.adapter.MyAccountPagerAdapter;
import com.tornetro.oxigenwallet.myAccount.b.FavouriteRouteFragment;
import com.tornetro.oxigenwallet.myAccount.b.MyCouponsFragment;
import com.tornetro.oxigenwallet.myAccount.b.ProfileFragment;
import com.tornetro.oxigenwallet.myAccount.b.TransactionHistoryFragment;
import com.tornetro.oxigenwallet.paybackpoints.PaybackCardFragment;
import com.tornetro.oxigenwallet.paybackpoints.PaybackOtherFragment;
import com.tornetro.oxigenwallet.paybackpoints.PaybackSummaryFragment;

public class MyAccountDashboardActivity extends BaseActivity implements View.OnClickListener {

    MyAccountPagerAdapter pagerAdapter;
    public int selectedTab;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int paybackMode = 0; // selects the loyalty points fragment: 0, 2 or any other value

    private void initTabs(int defaultTab) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupPagerAdapter(viewPager);
        // A limit of 5 with five pages keeps every page's fragment alive while swiping instead of
        // destroying far-off pages.
        viewPager.setOffscreenPageLimit(5);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        // For tab 0 nothing is selected here; a runnable holding the activity runs on the main
        // thread 300 ms later. Any other value scrolls there with animation, e.g. from=4 opens
        // transaction history; ViewPager clamps an index past the last page to page 4.
        if (defaultTab == 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new InitialTabRunnable(this), 300);
        } else {
            viewPager.setCurrentItem(defaultTab, true);
        }
    }

    private void setupPagerAdapter(ViewPager viewPager) {
        pagerAdapter = new MyAccountPagerAdapter(getSupportFragmentManager());

        Fragment paybackFragment;
        // Mode 0 gives the summary, 2 the card fragment, and anything else, such as 1 from an
        // unrecognised stored status, the other fragment.
        if (paybackMode == 0) {
            paybackFragment = new PaybackSummaryFragment();
        } else if (paybackMode == 2) {
            paybackFragment = new PaybackCardFragment();
        } else {
            paybackFragment = new PaybackOtherFragment();
        }

        // When the intent has extras, all of them are passed to the payback fragment. A missing
        // card number or requestType is filled with the stored card number and "me".
        Bundle b = new Bundle();
        // Extras go in first so the defaults below are added only for keys the caller left out; a
        // caller's own cardNumber or requestType always wins.
        if (getIntent() != null && getIntent().getExtras() != null) {
            b.putAll(getIntent().getExtras());
        }
        if (!b.containsKey("cardNumber")) {
            b.putString("cardNumber", PreferenceStore.getInstance(this).getValue("payback_card_number"));
        }
        if (!b.containsKey("requestType")) {
            b.putString("requestType", "me");
        }
        paybackFragment.setArguments(b);

        // Insertion order fixes page indexes 0 to 4; the menu callbacks assume profile at 0 and
        // transaction history at 4 and cast to those classes.
        pagerAdapter.addFragment(new ProfileFragment(), getString(R.string.profileTitle));
        pagerAdapter.addFragment(new FavouriteRouteFragment(), getResources().getString(R.string.myfavroute));
        pagerAdapter.addFragment(paybackFragment, getResources().getString(R.string.loyality_points));
        pagerAdapter.addFragment(new MyCouponsFragment(), "My Coupons");
        pagerAdapter.addFragment(new TransactionHistoryFragment(), getResources().getString(R.string.transactionHistory));
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Only the back image finishes the screen; other clicks are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        trackScreen("sv_pay");

        findViewById(R.id.llyBalance).setVisibility(View.GONE);
        initToolbar();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.txvHeader);
        title.setText("My Account");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.imgBack).setOnClickListener(this);

        int defaultTab = 0;
        if (getIntent() != null) {
            // A missing "from" extra opens page 0.
            defaultTab = getIntent().getIntExtra("from", 0);
            // -1 marks an absent payback_from extra; the stored payback_status then decides: "0"
            // or empty gives 0, "25" gives 2, any other text gives 1. E.g. a stored "25" selects
            // the card fragment. With no intent, the field default 0 stays.
            paybackMode = getIntent().getIntExtra("payback_from", -1);
            if (paybackMode == -1) {
                String status = PreferenceStore.getInstance(this).getValue("payback_status");
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("0")) {
                        paybackMode = 0;
                    } else if (status.equals("25")) {
                        paybackMode = 2;
                    } else {
                        paybackMode = 1;
                    }
                } else {
                    paybackMode = 0;
                }
            }
        }

        // Must run after paybackMode is settled, because building the pager reads it.
        initTabs(defaultTab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean none = false;
        // Returning true only here shows the menu on pages 0 and 4; false on other pages tells
        // Android not to display it.
        if (selectedTab == 0 || selectedTab == 4) {
            getMenuInflater().inflate(R.menu.menu_my_account, menu);
            MenuItem menuItem = menu.findItem(R.id.action_extra);
            if (selectedTab == 0) {
                menuItem.setTitle(R.string.edit_profile);
                menuItem.setIcon(R.drawable.edit_icon);
            } else if (selectedTab == 4) {
                menuItem.setTitle(R.string.filter);
                menuItem.setIcon(R.drawable.filter_transaction);
            }

            none = true;
        }

        return none;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean none = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                none = true;
                break;
            // Takes the fragment at the current page index and casts it by index, so page 0 must
            // be ProfileFragment and page 4 TransactionHistoryFragment.
            case R.id.action_extra:
                Fragment fragment = pagerAdapter.getItem(selectedTab);
                if (selectedTab == 0) {
                    ((ProfileFragment) fragment).setEditMode(true);
                } else if (selectedTab == 4) {
                    ((TransactionHistoryFragment) fragment).filter();
                }
                none = true;
                break;
        }

        // Returning false for unhandled items lets the framework continue its normal handling.
        return none;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including returns from other screens, not just on first open.
        AnalyticsTracker.getInstance(this).trackEvent("Pay Mobile");
    }
}
