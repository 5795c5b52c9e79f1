/*
 * Hosts the Load Money payment page on the Dortarix PaymentActivity base. onCreate styles the
 * action bar, names the page and registers the activity in BaseActivity's shared stack. onStart
 * checks the "logoutActivity" preference; if it is set, onStart opens Login_Signup and finishes
 * every activity in that stack. onStart then records a start time that onStop turns into whole
 * seconds on screen. Back presses go to the Dortarix browser callback while LoadMoney reports
 * payback as selected.
 */
package com.tornetro.oxigenwallet.dortarix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.LoadMoney;
import com.tornetro.oxigenwallet.Login_Signup;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

import in.dortarix.godel.PaymentActivity;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

/**
 * Payment screen on the Dortarix PaymentActivity. It joins the shared activity stack so a logout can
 * finish it, and it reports how long it was visible.
 */
public class DortaRixLoadMoneyActivity extends PaymentActivity {

    /**
     * Screen-time key read by onStop; while it is null or empty no screen time is sent.
     */
    private String pageName;
    /**
     * Wall-clock milliseconds taken at the end of onStart, so the reported span runs from becoming
     * visible to onStop.
     */
    private long startTime;
    public void initActionBar() {
        try {

            // Any failure while finding or styling the header views is printed, and the remaining
            // styling steps are skipped.
            final ActionBar mActionBar = getSupportActionBar();
            new ActionBarStyler(this).style(mActionBar);

            RelativeLayout header = (RelativeLayout) mActionBar.getCustomView().findViewById(
                    R.id.header);
            header.setBackgroundColor(getResources().getColor(R.color.white_color));
            ImageView backArrow = (ImageView) mActionBar.getCustomView().findViewById(
                    R.id.backArrow);
            TextView titleText = (TextView) findViewById(R.id.title);
            titleText.setText("Load Money");
            backArrow.setVisibility(View.VISIBLE);
            backArrow.setOnClickListener(new BackClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setPageName(String pageName){
        this.pageName=pageName;
    }

    @Override
    public void onBackPressed() {
        try {
            // With payback selected, back does not close the page; it signals the browser callback
            // with an empty end URL instead of calling super.
            if(LoadMoney.isPaybackSelected()){
                 DortarixSafeBrowser.callBack.endUrlReached("");
            } else
                super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setPageName("sv_load_money_pg");
        try {
            // Being in the shared stack lets a logout sweep started from any screen finish this
            // one; the contains check keeps it from being listed twice.
            if (!BaseActivity.getActivityStack().contains(DortaRixLoadMoneyActivity.this))
                BaseActivity.getActivityStack().add(DortaRixLoadMoneyActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageName="sv_load_money_pg";
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Load Money PG");
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The flag is cleared and committed before redirecting, so the next onStart does not
            // repeat the logout.
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("logoutActivity",false)) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putBoolean("logoutActivity",false);
                editor.commit();

                final Intent intent = new Intent(DortaRixLoadMoneyActivity.this, Login_Signup.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Null entries are skipped, and this activity finishes itself after the sweep.
                for (Activity activity : BaseActivity.getActivityStack()) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTime=System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(!TextUtils.isEmpty(pageName)){
            // Elapsed milliseconds are integer-divided by 1000, so 2,999 ms on screen reports 2
            // seconds.
            int time= (int) ((System.currentTimeMillis()-startTime)/1000);
            AnalyticsTracker.getInstance(this).trackScreenTime(pageName,time);
        }
    }
}
