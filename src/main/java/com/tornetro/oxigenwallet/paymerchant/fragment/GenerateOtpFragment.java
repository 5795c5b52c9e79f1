package com.tornetro.oxigenwallet.paymerchant.fragment;

/** The older pay-a-merchant screen's name for a tab the app has: the generate-OTP tab is the pay-by-one-time-code fragment. */
public class GenerateOtpFragment extends com.tornetro.oxigenwallet.payAtStore.fragment.PayViaOTPFragment {
}
