/*
 * Hosts the travel flows (bus and hotel) in one fragment container, with a right-side drawer for
 * switching mode, recent searches, bookings and loading money. The header, subheader, wallet
 * strip, drawer lock and options menu are all taken from whichever TravelFragment is current
 * whenever refreshHeader runs. A launch with ACTION_VIEW waits for a session check before the
 * drawer, wallet and first fragment are set up. Any other launch sets them up directly in
 * onCreate. Activity results and menu items not handled here are forwarded to the current
 * TravelFragment.
 */
package com.tornetro.oxigenwallet.travel;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.LoadMoney;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.redbus.fragment.RedbusBaseFragment;
import com.tornetro.oxigenwallet.redbus.fragment.RedbusSearchFragment;
import com.tornetro.oxigenwallet.travel.hotel.fragment.BaseTravelFragment;
import com.tornetro.oxigenwallet.travel.hotel.fragment.HotelFragment;
import com.tornetro.oxigenwallet.travel.hotel.fragment.HotelSearchFragment;
import com.tornetro.oxigenwallet.travel.hotel.fragment.MyBookingsFragment;

public class TravelActivity extends BaseActivity2 implements View.OnClickListener {

    private boolean drawerEnabled;
    private DrawerLayout drawerLayout;
    private TextView walletBalance;
    private TextView header, subHeader;
    private LinearLayout balanceLayout;

    /**
     * Wires the drawer, shows the wallet balance and installs TravelSearchFragment as the first
     * screen. The header views it depends on were already bound in onCreate.
     */
    private void setupViews() {
        findViewById(R.id.txvMyBookings).setOnClickListener(this);
        findViewById(R.id.txvLoadMoney).setOnClickListener(this);
        findViewById(R.id.lnrDrawerView).setOnClickListener(this);
        balanceLayout = (LinearLayout) findViewById(R.id.llyBalance);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        String walletBalanceStr = ((ApplicationClass) getApplicationContext()).getWalletBalance();

        // A missing balance is shown as zero. For example, an empty string becomes "0.00" and is
        // displayed after the rupee symbol and a space.
        if (TextUtils.isEmpty(walletBalanceStr))
            walletBalanceStr = "0.00";
        walletBalanceStr = getResources().getString(R.string.rupee_symbol) + " " + walletBalanceStr;

        walletBalance = (TextView) findViewById(R.id.txvWalletBalance);
        walletBalance.setText(walletBalanceStr);

        // A deep-link data string takes priority over any "flow_data" extra: any URI text
        // containing "hotel" selects from=1, anything else selects from=0. With neither present, a
        // null bundle is passed on.
        String dataString = getIntent().getDataString();

        Bundle flow_data;

        if (!TextUtils.isEmpty(dataString)) {

            flow_data = new Bundle();

            if (dataString.contains("hotel"))
                // Start Hotel
                flow_data.putInt("from", 1);
            else
                // Start Bus
                flow_data.putInt("from", 0);

        } else
            flow_data = getIntent().getBundleExtra("flow_data");

        replaceFragment(null, new TravelSearchFragment(), flow_data, false);
        updateWalletBalance();
    }

    /**
     * Picks which recent-searches screen to push from the current fragment's type. Hotel fragments
     * lead to HotelSearchFragment and bus fragments to RedbusSearchFragment. On the combined
     * search screen, the tab it reports as selected decides. Anything else falls back to the hotel
     * history.
     */
    private void showRecentSearches() {
        Fragment mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        TravelFragment recentSearchesFragment = null;

        if (mCurrentFragment instanceof BaseTravelFragment)
            recentSearchesFragment = new HotelSearchFragment();
        else if (mCurrentFragment instanceof RedbusBaseFragment)
            recentSearchesFragment = new RedbusSearchFragment();
        else if (mCurrentFragment instanceof TravelSearchFragment) {

            TravelFragment fragment = ((TravelSearchFragment) mCurrentFragment).getSelectedFragment();

            if (fragment instanceof HotelFragment) {
                recentSearchesFragment = new HotelSearchFragment();
            } else {
                recentSearchesFragment = new RedbusSearchFragment();
            }
        } else
            recentSearchesFragment = new HotelSearchFragment();

        replaceFragment(getCurrentFragment(), recentSearchesFragment, null, true);
    }

    /**
     * The keyboard is hidden first so it is not left open behind the right-hand drawer.
     */
    public void openDrawer() {
        hideKeyboard();
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * LOCKED_CLOSED keeps the drawer shut and blocks swipe opening. Screens that report
     * isDrawerEnabled() false therefore cannot reveal it.
     */
    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
        if (enabled)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        else
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Callback for the startSessionCheck call made in onCreate on ACTION_VIEW launches. Only after
     * it fires does that path get its views and first fragment.
     */
    @Override
    public void onSessionChecked() {
        setupViews();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Re-reads the header state from the current fragment and invalidates the menu, which makes
     * onCreateOptionsMenu ask the same fragment for its items. If the container holds something
     * other than a TravelFragment, the header, wallet strip and drawer lock keep their previous
     * state.
     */
    public void refreshHeader() {
        invalidateOptionsMenu();
        Fragment mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (mCurrentFragment instanceof TravelFragment) {
            header.setText(((TravelFragment) mCurrentFragment).getHeaderTitle());

            String subHeaderStr = ((TravelFragment) mCurrentFragment).getSubHeader();

            // An empty or null subheader removes the second header line entirely rather than
            // leaving a blank row.
            if (TextUtils.isEmpty(subHeaderStr)) {
                subHeader.setVisibility(View.GONE);
            } else {
                subHeader.setVisibility(View.VISIBLE);
                subHeader.setText(subHeaderStr);
            }

            boolean showWallet = ((TravelFragment) mCurrentFragment).showWalletBalance();

            balanceLayout.setVisibility(showWallet ? View.VISIBLE : View.GONE);

            if (showWallet)
                updateWalletBalance();

            setDrawerEnabled(((TravelFragment) mCurrentFragment).isDrawerEnabled());
        }
    }

    /**
     * Results go to the current TravelFragment instead of the activity's super implementation.
     * Fragments that launched activities through this activity receive them here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (mCurrentFragment instanceof TravelFragment) {
            ((TravelFragment) mCurrentFragment).onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back first closes an open drawer, then pops one fragment, and only then leaves the activity.
     * On the ACTION_VIEW path, drawerLayout is still null until setupViews runs, and the catch
     * blocks turn that case into default back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                closeDrawer();
            else if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                getSupportFragmentManager().popBackStack();
            else
                super.onBackPressed();
        } catch (NullPointerException n) {
            super.onBackPressed();
        } catch (Exception npe) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Choosing hotel or bus starts a fresh TravelActivity with "from" set to 1 or 0 and
        // finishes this one, so the mode switch restarts the flow rather than stacking activities.
        switch (v.getId()) {
            case R.id.txvHotel:
                closeDrawer();
                Intent intent1 = new Intent(this, TravelActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", 1);
                intent1.putExtra("flow_data", bundle1);
                startActivity(intent1);
                finish();
                break;

            case R.id.txvRecentSearches:
                closeDrawer();
                showRecentSearches();
                break;

            case R.id.txvMyBookings:
                closeDrawer();
                replaceFragment(getCurrentFragment(), new MyBookingsFragment(), null, true);
                break;

            // The toolbar back arrow pops a fragment or finishes. Unlike the system back key, it
            // does not close the drawer first.
            case R.id.imgBack:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else
                    finish();

                break;

            case R.id.txvBus:
                closeDrawer();

                Intent intent = new Intent(this, TravelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 0);
                intent.putExtra("flow_data", bundle);
                startActivity(intent);
                finish();
                break;

            case R.id.txvLoadMoney:
                Intent in = new Intent(this, LoadMoney.class);
                in.putExtra("returtopage", true);
                startActivity(in);
                closeDrawer();
                break;

            case R.id.imgCloseDrawer:
                closeDrawer();
                break;

            // The drawer panel has a listener that does nothing, so taps on empty drawer space are
            // consumed there instead of reaching the views behind it.
            case R.id.lnrDrawerView:
                break;
        }

    }

    /**
     * The intent action is read up front to choose between the session-checked deep-link start and
     * the immediate setup. The toolbar and header views are bound here so refreshHeader can use
     * them on either path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        String actionstr = getIntent().getAction();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        header = (TextView) findViewById(R.id.txvHeader);
        subHeader = (TextView) findViewById(R.id.txvSubHeader);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        findViewById(R.id.txvBus).setOnClickListener(this);
        findViewById(R.id.txvHotel).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.imgCloseDrawer).setOnClickListener(this);
        if (actionstr != null && actionstr.equalsIgnoreCase(Intent.ACTION_VIEW)) {

            startSessionCheck(true, true, true);
        } else {

            setupViews();
        }

        AnalyticsTracker.getInstance(this).trackEvent("Travel");
    }

    /**
     * The menu comes entirely from the current TravelFragment. Returning false for any other
     * fragment leaves the toolbar without items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Fragment mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (mCurrentFragment instanceof TravelFragment) {
            return ((TravelFragment) mCurrentFragment).createOptionsMenu(menu);
        }
        return false;
    }

    /**
     * Home and exit both finish the activity and "more" opens the drawer. Every other item is
     * offered to the current TravelFragment, and to super when there is none.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_more:
                openDrawer();
                return true;

            case R.id.action_exit:
                finish();
                return true;
        }
        Fragment mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (mCurrentFragment != null && mCurrentFragment instanceof TravelFragment) {
            return ((TravelFragment) mCurrentFragment).onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
