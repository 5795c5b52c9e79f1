package com.tornetro.oxigenwallet.paymerchant.fragment;

/** The older pay-a-merchant screen's name for a tab the app has: the scan-and-pay tab is the QR scanner of the send and pay screens. */
public class ScanPayFragment extends com.tornetro.oxigenwallet.sendmoneymobile.fragments.QRCodeScanerFragment {
}
