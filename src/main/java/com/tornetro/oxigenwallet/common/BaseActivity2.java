/*
 * Gives the older screens shared plumbing on top of BaseActivity: screen-view tracking, fragment
 * swaps in R.id.container, the wallet balance header and the sign-in gate for screens opened by a
 * link. The gate methods all test UserSession's MDN and, when it is empty, fall to handleDeepLink,
 * which pairs with onActivityResult: the log-in screen runs for a result, and the screen reopens
 * itself only when that comes back with RESULT_OK. The empty hook methods are there for subclasses
 * to override.
 */
package com.tornetro.oxigenwallet.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;

/**
 * The app's BaseActivity under its older name, with the members that the older screens use.
 */
public class BaseActivity2 extends BaseActivity {
    /** Seconds a screen may wait for a reply. */
    protected int timeout;
    /** How the screen was opened, as the older screens set it before their onCreate. */
    protected int screenMode;
    /** The key of the screen or tab that a link or a finished step goes on to. */
    public int successRedirectKey;
    /** The link (data of the VIEW intent) that opened the screen. */
    public String aclKey;

    /** Called when the screen's content may be (re)built, e.g. after the user came back signed in. */
    public void onContentReady() {
    }

    /** The screen the user is on, as the analytics session names it. */
    public void setSessionValue(String screenValue) {
        trackScreenView(screenValue);
    }

    /** Called when a page of the screen is ready; screens with pages override it. */
    public void onPageReady() {
    }

    public void trackScreenView(String screenName) {
        // Going through the shared tracker instance also makes the static AnalyticsTracker methods
        // start sending.
        AnalyticsTracker.getInstance(this).trackScreen(screenName);
    }

    /**
     * A link (VIEW intent) into an older screen: a signed-out user logs in first (the welcome
     * screen, as the screens' own log-in detour opens it), then the screen opens again with the
     * link; for a signed-in user the link goes through the app's start screen, which opens the
     * screen that takes it. The flags are the link's needs, which the start screen checks itself.
     */
    public void handleDeepLink(boolean flag1, boolean flag2, boolean flag3) {
        // An empty MDN marks a signed-out user; all the gate methods use the same test.
        if (TextUtils.isEmpty(new UserSession(this).getMdn())) {
            // Started for a result so that onActivityResult below can reopen this screen after a
            // successful log-in.
            startActivityForResult(new Intent(this, LoginSignupActivity.class).putExtra("from_screen", "from_screen"),
                    CommonFunctionsUtil.LOGIN_REQUEST_CODE);
            return;
        }
        // The package's launch intent is the start screen, and setting the current intent's data
        // on it carries the link along; if the package has no launch intent the link is dropped,
        // but this screen still closes.
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (start != null)
            startActivity(start.setData(getIntent().getData()));
        finish();
    }

    /** The log-in that handleDeepLink asked for: signed in, the linked screen opens again; else it closes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets BaseActivity and the fragments receive their results before
        // this check.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CommonFunctionsUtil.LOGIN_REQUEST_CODE) return;
        // getIntent() is the intent that opened this screen, link data included, so the new copy
        // takes the same link; this one finishes either way, so a cancelled log-in leaves the
        // screen.
        if (resultCode == RESULT_OK) startActivity(getIntent());
        finish();
    }

    /** A screen opened by a link goes on only for a signed-in user; without one the link goes through the start screen. */
    public void setDeepLinkFlags(boolean flag1, boolean flag2, boolean flag3) {
        // A signed-in user gets nothing from this call, and the screen goes on with its own setup.
        if (TextUtils.isEmpty(new UserSession(this).getMdn()))
            handleDeepLink(flag1, flag2, flag3);
    }

    /** Builds the screen's content again, e.g. when the network is back; screens that load content override it. */
    public void reload() {
    }

    /** The fragment shown in the screen's R.id.container. */
    public Fragment getCurrentFragment() {
        // Returns null when nothing has been put in the container yet.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Shows a fragment (with its arguments) in R.id.container in place of the current one; with
     * addToBackStack, Back brings the current one back.
     */
    public void replaceFragment(Fragment current, Fragment fragment, Bundle args, boolean addToBackStack) {
        if (args != null)
            fragment.setArguments(args);
        // replace tears down the fragment now in the container, so its state comes back only
        // through the back stack.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        // commit() runs later on the main thread and throws if the activity's state is already
        // saved.
        transaction.commit();
    }

    /** Shows a fragment over the current one, which stays alive hidden; with addToBackStack, Back brings it back. */
    public void addFragment(Fragment current, Fragment fragment, Bundle args, boolean addToBackStack) {
        if (args != null)
            fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.container, fragment);
        // Without a current fragment, the new one is simply added on top of whatever is shown.
        if (current != null)
            transaction.hide(current);
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * A screen opened by a link needs a signed-in user: with one, onSessionChecked runs; without,
     * the link goes through the start screen (handleDeepLink).
     */
    public void startSessionCheck(boolean flag1, boolean flag2, boolean flag3) {
        if (!TextUtils.isEmpty(new UserSession(this).getMdn()))
            onSessionChecked();
        else
            handleDeepLink(flag1, flag2, flag3);
    }

    /** Called when startSessionCheck found the user signed in. */
    public void onSessionChecked() {
    }

    /** A link into a screen that builds itself in refresh(): with a signed-in user it does, else the link goes through the start screen. */
    public void handleRedirect(boolean flag1, boolean flag2, boolean flag3) {
        if (!TextUtils.isEmpty(new UserSession(this).getMdn()))
            refresh();
        else
            handleDeepLink(flag1, flag2, flag3);
    }

    /** As handleRedirect, for a screen that builds itself in initScreen(). */
    public void handleViewIntent(boolean flag1, boolean flag2, boolean flag3) {
        if (!TextUtils.isEmpty(new UserSession(this).getMdn()))
            initScreen();
        else
            handleDeepLink(flag1, flag2, flag3);
    }

    /** (Re)builds the screen's content; screens opened by a link override it. */
    public void refresh() {
    }

    /** Builds the screen's views; screens opened by a link override it. */
    public void initScreen() {
    }

    /** Shows the wallet balance that the app last heard in the screen's R.id.txvWalletBalance. */
    public void updateWalletBalance() {
        TextView balance = findViewById(R.id.txvWalletBalance);
        String value = ((ApplicationClass) getApplicationContext()).getWalletBalance();
        // A layout without R.id.txvWalletBalance makes this do nothing; an empty or null stored
        // balance shows as 0.00, and "120.50" shows as the rupee_symbol string, a space, then
        // 120.50.
        if (balance != null)
            balance.setText(getString(R.string.rupee_symbol) + " " + (TextUtils.isEmpty(value) ? "0.00" : value));
    }

    /** Called when the fragment in R.id.container changed; screens whose header follows it override it. */
    public void refreshHeader() {
    }
}
