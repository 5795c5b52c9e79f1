package com.tornetro.oxigenwallet.paymerchant.fragment;

/** The older pay-a-merchant screen's name for a tab the app has: the offline tab lists the stores of the shop. */
public class OfflineMerchantFragment extends com.tornetro.oxigenwallet.shopGiftCards.fragments.OfflineMerchantFragment {
}
