/*
 * Supplies the bill and recharge dashboard's tab fragments through the base
 * FragmentViewPagerAdapter.
 */
package com.tornetro.oxigenwallet.Pay.adapter;

import androidx.fragment.app.FragmentManager;

import com.tornetro.base.ui.widget.FragmentViewPagerAdapter;

/**
 * The tabs of the bill and recharge dashboard, with their titles, in the order they are added.
 */
public class PayPagerAdapter extends FragmentViewPagerAdapter {
    public PayPagerAdapter(FragmentManager manager) {
        // All tab behaviour comes from the base class.
        super(manager);
    }
}
