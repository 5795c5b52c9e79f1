/*
 * Pairs a kycWalletResponseModel with an RRN string. Both fields are package-private, so classes
 * in this package can read or assign them without the accessors.
 */
package com.tornetro.oxigenwallet.kyc.models;

import com.tornetro.oxigenwallet.network.model.response.normal.kycWalletResponseModel;

public class UserDataResponseModel {
kycWalletResponseModel userData;

public kycWalletResponseModel getUserData() {
    return userData;
}

public void setUserData(kycWalletResponseModel userData) {
    this.userData = userData;
}

public String getRRN() {
    return RRN;
}

public void setRRN(String RRN) {
    this.RRN = RRN;
}

String RRN;
}
