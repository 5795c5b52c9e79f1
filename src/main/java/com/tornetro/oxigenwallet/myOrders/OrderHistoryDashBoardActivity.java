/*
 * Shows the user's orders as swipeable tabs, one OrderHistoryFragment per order category from the
 * stored configuration. onCreate requires a login: with no stored access token it hands off to the
 * login flow. onActivityResult then builds the tabs once login returns RESULT_OK, or closes the
 * screen on a cancelled result. initViews reads the categories through OrderCategoriesManager, and
 * setupViewPager adds one page per category with its service code. The TabLayout then takes its
 * titles from the pager adapter.
 */
package com.tornetro.oxigenwallet.myOrders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryDashBoardActivity extends BaseActivity {

    ArrayList<GetConfigResponseModel.OrderCategoriesListModel> orderCategoriesListModels;
    ViewPager viewPager;
    TabLayout tabs;
    ViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_dashboard);
        initialiseToolBar(true, getString(R.string.my_orders));

        // An empty access token means no signed-in user, so the views are built only after login
        // succeeds.
        if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
            CommonFunctionsUtil.loginBeforeProceeding(OrderHistoryDashBoardActivity.this);

        } else {
            initViews();
        }

    }

    public void initViews() {


        getIntent();


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // getInstance re-parses the category list from preferences on every call, so the null
        // check and the read here each parse it once.
        if(OrderCategoriesManager.getInstance(this).getOrderCategoriesLists()!=null)
        {
            orderCategoriesListModels = OrderCategoriesManager.getInstance(this).getOrderCategoriesLists();

        }

        setupViewPager(viewPager);
        tabs.setupWithViewPager(viewPager);


    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // With no stored categories no adapter is set, so the pager and the tabs stay empty.
        if (orderCategoriesListModels != null) {
            for (GetConfigResponseModel.OrderCategoriesListModel model : orderCategoriesListModels
            ) {

                OrderHistoryFragment myOrders = new OrderHistoryFragment();
                Bundle bundle=new Bundle();
                // Each fragment receives its category's service code under "service_code", and the
                // category's display name becomes the tab title.
                bundle.putString("service_code",model.getService_code());
                myOrders.setArguments(bundle);

                LoggerUtil.d("---activity","--"+model.getService_code());

                pagerAdapter.addFragment(myOrders, model.getDisplay_name());

            }
            viewPager.setAdapter(pagerAdapter);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled result closes this screen, whatever request it answers.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }

        if (resultCode == RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
                initViews();

            }
        }

    }

    /**
     * Keeps pages and titles in two lists that addFragment fills together, so index n of each list
     * describes the same tab. setupViewPager adds all pages before attaching the adapter to the
     * pager.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
