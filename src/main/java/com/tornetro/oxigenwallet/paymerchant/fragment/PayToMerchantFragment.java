/*
 * Points the older pay-to-merchant tab at the shared pay-by-mobile fragment, forcing that
 * fragment's merchant flow before its view is built.
 */
package com.tornetro.oxigenwallet.paymerchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The older pay-a-merchant screen's name for a tab the app has: the pay-to-merchant tab is the
 * pay-by-mobile-number fragment in its merchant flow (flowFrom 4: the merchant is looked up by its
 * number and paid). Its openers hand their own flowFrom (the dashboard 0), which that fragment knows
 * no flow for.
 */
public class PayToMerchantFragment extends com.tornetro.oxigenwallet.payAtStore.fragment.PayViaMobileFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment opened without arguments has none, so an empty bundle is made first to hold
        // the flow.
        if (getArguments() == null) setArguments(new Bundle());
        // Written before super.onCreateView so the parent reads 4 and not the opener's value,
        // which is overwritten.
        getArguments().putInt("flowFrom", 4);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
