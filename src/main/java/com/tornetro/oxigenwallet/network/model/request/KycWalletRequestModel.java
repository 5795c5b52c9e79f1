/*
 * Extends the KYC base request with a reference id, a token and an OTP, plus short fixed values
 * that have no setters.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class KycWalletRequestModel extends KycBaseRequestModel {
    String Data_type = "X", KUA_RefID, UidToken, lr = "N", pfr = "N", de = "N", ver = "2.5", ra = "O", rc = "Y", OTP;

    /**
     * getTxn and setTxn work on KUA_RefID, and getTkn and setTkn work on UidToken, so the accessor
     * names differ from the field names.
     */
    public String getTxn() {
        return KUA_RefID;
    }

    public void setTxn(String txn) {
        this.KUA_RefID = txn;
    }

    public String getTkn() {
        return UidToken;
    }

    public void setTkn(String tkn) {
        this.UidToken = tkn;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }
}
