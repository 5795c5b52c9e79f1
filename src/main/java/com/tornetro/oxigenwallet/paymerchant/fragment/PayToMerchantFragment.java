package com.tornetro.oxigenwallet.paymerchant.fragment;

/** The older pay-a-merchant screen's name for a tab the app has: the pay-to-merchant tab is the pay-by-mobile-number fragment (flowFrom in its arguments). */
public class PayToMerchantFragment extends com.tornetro.oxigenwallet.payAtStore.fragment.PayViaMobileFragment {
}
