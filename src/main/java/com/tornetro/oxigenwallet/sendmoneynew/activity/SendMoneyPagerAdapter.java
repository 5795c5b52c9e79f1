/*
 * Builds the send-money pager: the tab count and titles come from sendMoneyOptions. Each page is
 * an AmountFragment whose "flag" argument is the send mode at that position. Pages are recorded in
 * fragmentMap by mode, so TabSelectionListener can reach them. sendModes must have at least as
 * many entries as sendMoneyOptions.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tornetro.oxigenwallet.sendmoneynew.amount.AmountFragment;
import com.tornetro.oxigenwallet.sendmoneynew.interfaces.SendMoneyPage;

/** The send-money tabs: one amount page per send mode (to a mobile number, to a bank), titled from send_money_array. */
class SendMoneyPagerAdapter extends FragmentPagerAdapter {
    private final SendMoneyActivity activity;

    SendMoneyPagerAdapter(SendMoneyActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", SendMoneyActivity.sendModes[position]);
        AmountFragment page = new AmountFragment();
        page.setArguments(bundle);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        // getItem is skipped when the FragmentManager already holds the page, as after a restore,
        // so registering here records whichever fragment is actually shown.
        activity.fragmentMap.put(SendMoneyActivity.sendModes[position], (SendMoneyPage) page);
        return page;
    }

    @Override
    public int getCount() {
        return activity.sendMoneyOptions.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.sendMoneyOptions[position];
    }
}
