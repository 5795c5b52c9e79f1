/*
 * Hosts the send-money screen as tabs in a ViewPager, and acts as the AmountScreenCallback for its
 * pages. onCreate checks the launch intent first. A VIEW deep link sets successRedirectKey and
 * goes through handleRedirect. Any other launch calls setupTabs, which sets the toolbar title,
 * creates the pager adapter, links the tabs to it and may jump to the bank tab. Pages call
 * showProgress and hideProgress to toggle the progress overlay, and refresh to rebuild the whole
 * tab setup.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.sendmoneynew.amount.AmountScreenCallback;
import com.tornetro.oxigenwallet.sendmoneynew.interfaces.SendMoneyPage;

import java.util.HashMap;

public class SendMoneyActivity extends BaseActivity2 implements AmountScreenCallback {

    static final String[] sendModes = {"send", "sendmoneybank"};

    UserSession userSession;
    TabLayout tabLayout;
    ViewPager viewPager;
    String[] sendMoneyOptions;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    /**
     * Replaced with a new empty map on every setupTabs call, so a refresh discards whatever pages
     * were stored in it.
     */
    HashMap<String, SendMoneyPage> fragmentMap;

    /**
     * Chooses between the send-money and ask-money titles in setupTabs and onRestart. Only send
     * mode loads the tab labels into sendMoneyOptions.
     */
    private boolean sendMoneyMode = true;


    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets the title again when the activity comes back from the stopped state, using the same
        // mode test as setupTabs.
        if (sendMoneyMode)
            setToolbar(true, true, getResources().getString(R.string.send_money));
        else
            setToolbar(true, true, getResources().getString(R.string.askmony));
    }

    /**
     * Sets up the title, the pager with its tabs and, for a bank deep link, selects the bank tab.
     */
    private void setupTabs(){

        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        // setupTabs is also reached through refresh, so the map and every view reference below are
        // replaced on each call rather than reused.
        fragmentMap = new HashMap<>();

        if (sendMoneyMode) {
            setToolbar(true, true, getResources().getString(R.string.send_money));
            sendMoneyOptions = getResources().getStringArray(R.array.send_money_array);
        } else {
            setToolbar(true, true, getResources().getString(R.string.askmony));
        }

        userSession = new UserSession(this);
        progressLayout = (RelativeLayout) findViewById(R.id.rlyProgress);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // destroy and recreate the page fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new SendMoneyPagerAdapter(this, getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabSelectionListener(this));


        // A VIEW link whose URI contains "sendmoneybank" opens on the second tab (index 1). Any
        // exception while reading the URI is printed, and the pager stays on the first tab.
        if (appLinkAction != null) {
            try {
                if (appLinkAction.equalsIgnoreCase(Intent.ACTION_VIEW)) {
                    if (appLinkIntent.getData().toString().contains("sendmoneybank")) {
                        viewPager.setCurrentItem(1, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showProgress() {
        // Only progressBar is null-checked. Both views are looked up together in setupTabs, so
        // before that runs, this and hideProgress do nothing.
        if (progressBar != null) {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // Rebuilds the toolbar, adapter and tabs from scratch through setupTabs, which also
        // creates a new UserSession.
        setupTabs();
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_new);
        trackScreenView("sv_send_money");

        try {
            // Picks the redirect key from the link. 5 is for a sendmoneybank link that also
            // contains "mmid", 6 for any other sendmoneybank link, and 1 for every other VIEW
            // link. In this branch the tabs are not built here.
            if (appLinkAction != null && appLinkAction.equalsIgnoreCase(Intent.ACTION_VIEW)) {
                if (appLinkIntent.getData().toString().contains("sendmoneybank")) {
                    if (appLinkIntent.getData().toString().contains("mmid"))
                        successRedirectKey = 5;
                    else
                        successRedirectKey = 6;
                } else {
                    successRedirectKey = 1;
                }
                handleRedirect(true, true, true);
            } else
                setupTabs();
        } catch (Exception e) {
        }
        // Logged on every creation, whether the launch went through the deep-link branch or the
        // tab setup.
        AnalyticsTracker.getInstance(this).trackEvent("Send");
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Send Money Mobile");

    }


}
