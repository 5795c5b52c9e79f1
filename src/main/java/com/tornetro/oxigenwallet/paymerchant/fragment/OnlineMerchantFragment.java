package com.tornetro.oxigenwallet.paymerchant.fragment;

/** The older pay-a-merchant screen's name for a tab the app has: the online tab lists the online merchants of the shop. */
public class OnlineMerchantFragment extends com.tornetro.oxigenwallet.shopGiftCards.fragments.OnlineMerchantFragment {
}
