/*
 * Builds a two-tab screen. It inflates a layout holding a ViewPager and a TabLayout, fills the
 * pager with two OffersFragment pages titled "recent" and "offers", then links the tabs to the
 * pager so each tab label comes from its page title.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.loadMoney.OffersFragment;

public class OffersRecentFavouriteFragment extends BaseFragment {

    ViewPagerAdapter pagerAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_abovefragment, container, false);
        ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        // The pager gets its adapter here, before the tabs are linked, so the pages and their
        // titles already exist when the tab strip reads them.
        setupViewPager(viewPager);
        TabLayout tabLayout =  rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }


    private void setupViewPager(ViewPager viewPager) {

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment, not inside the activity.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        OffersFragment recentFragment = new OffersFragment();

        pagerAdapter.addFragment(recentFragment,"recent");
        OffersFragment offersFragment = new OffersFragment();

        pagerAdapter.addFragment(offersFragment,"offers");

        viewPager.setAdapter(pagerAdapter);

    }
}
