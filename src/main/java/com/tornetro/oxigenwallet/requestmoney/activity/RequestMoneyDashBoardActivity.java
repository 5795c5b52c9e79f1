/*
 * Hosts the request-money flow as a single "Via Mobile" page showing AskMoneyFromMobileFragment.
 * When launched with a true login_required extra, it first starts the login flow and builds its
 * views only when that flow returns to onActivityResult.
 */
package com.tornetro.oxigenwallet.requestmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.widget.tablayout.SlidingTabLayout;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.requestmoney.fragments.AskMoneyFromMobileFragment;

public class RequestMoneyDashBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_to_mobile);

        if (getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("login_required")){
            CommonFunctionsUtil.loginBeforeProceeding(this);
        }else {
            initViews();
        }
    }

    private void initViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        TabLayoutPagerAdapter pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new AskMoneyFromMobileFragment(), "Via Mobile", R.drawable.mobile);
        viewPager.setAdapter(pagerAdapter);


        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        slidingTabLayout.setViewPager(viewPager);
        // With only one page, the tab strip is hidden but still bound to the pager.
        slidingTabLayout.setVisibility(View.GONE);
        initialiseToolBar(true, getResources().getString(R.string.request_money_header));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from the login flow finishes the screen.
        if (resultCode != RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
           finish();
        }
        // Any result for the login request code builds the views, including right after finish()
        // was called on a non-OK result.
        if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE){
            initViews();
        }
    }
}
