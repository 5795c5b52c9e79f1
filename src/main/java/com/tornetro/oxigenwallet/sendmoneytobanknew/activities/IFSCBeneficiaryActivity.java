/*
 * Hosts a two-tab pager with "Add New" and "Added List" tabs, using IFSC fragments when
 * from_screen is "0" and MMID fragments when it is "1", and opens on the tab given by
 * CURRENT_ITEM. The fragment on the opening tab has its focusFragment called at start, and each
 * tab's fragment has it called whenever that tab is selected later. getBeneficiary ends the screen
 * and returns the chosen beneficiary under "SELECTED_BENEFICIARY" with RESULT_OK.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.ui.widget.FragmentViewPagerAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.AddBeneficiaryFragmentIFSC;
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.SelectBeneficiaryFragmentIFSC;
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.mmid.AddBeneficiaryFragmentMMID;
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.mmid.SelectBeneficiaryFragmentMMID;

public class IFSCBeneficiaryActivity extends BaseActivity {

    /**
     * The tab to open on, which stays 0 unless CURRENT_ITEM says otherwise.
     */
    int currentItem = 0;
    ViewPager pager;
    TabLayout tabLayout;

    FragmentViewPagerAdapter fragmentViewPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ifsc_beneficary);
        initviews();

        initialiseToolBar(true, "Beneficiary");

    }

    public void initviews() {

        pager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        try {

            fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager());

            // A missing from_screen makes equalsIgnoreCase throw, and the catch below then leaves
            // the pager with no adapter. Any value other than "0" or "1" adds no fragments.
            if (getIntent() != null && getIntent().getStringExtra("from_screen").equalsIgnoreCase("0")) {
                fragmentViewPagerAdapter.addFragment(new AddBeneficiaryFragmentIFSC(), "Add New");
                fragmentViewPagerAdapter.addFragment(new SelectBeneficiaryFragmentIFSC(), "Added List");
                currentItem = getIntent().getIntExtra("CURRENT_ITEM", 0);

            } else if (getIntent() != null && getIntent().getStringExtra("from_screen").equalsIgnoreCase("1")) {
                fragmentViewPagerAdapter.addFragment(new AddBeneficiaryFragmentMMID(), "Add New");
                fragmentViewPagerAdapter.addFragment(new SelectBeneficiaryFragmentMMID(), "Added List");
                currentItem = getIntent().getIntExtra("CURRENT_ITEM", 0);
            }

            pager.setAdapter(fragmentViewPagerAdapter);
            // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does
            // not recreate either one.
            pager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(pager);
            pager.setCurrentItem(currentItem, true);
            // The listener is added after setCurrentItem, so the selection of the opening tab is
            // not reported here. The code below focuses that tab's fragment directly.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ((BasePagerFragment) fragmentViewPagerAdapter.getItem(position)).focusFragment();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (currentItem == 0) {
                // For the first tab, focus is posted to the main looper with a 300 ms delay
                // instead of being called during onCreate.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((BasePagerFragment) fragmentViewPagerAdapter.getItem(0)).focusFragment();
                    }
                }, 300);

            } else {
                // Any other tab is focused at once, without the delay used for tab 0.
                pager.setCurrentItem(currentItem, true);
                ((BasePagerFragment) fragmentViewPagerAdapter.getItem(currentItem)).focusFragment();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same result key and result code as Transfer now in BeneficiaryAddedSuccessfully, so
     * both screens return the same result shape.
     */
    public void getBeneficiary(VasGetBeneficiariesResponseModel.BeneficiaryDataModel getBeneficiary) {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_BENEFICIARY", getBeneficiary);
        setResult(RESULT_OK, intent);
        finish();
    }

}
