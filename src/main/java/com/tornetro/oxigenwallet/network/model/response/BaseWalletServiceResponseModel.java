/*
 * Only getters are declared, with no setters or constructor, so code outside can only read the
 * four fields; each one is null unless something sets it.
 */
package com.tornetro.oxigenwallet.network.model.response;

/**
 * Envelope of the WALLET_SERVICE_TYPE_APIS replies: top-level codes and the KYC date of the wallet.
 */
public class BaseWalletServiceResponseModel {
    private String response_code;
    private String response_message;
    private String response_description;
    private String kyc_date;

    public String getResponse_code() {
        return response_code;
    }

    public String getResponse_message() {
        return response_message;
    }

    public String getResponse_description() {
        return response_description;
    }

    public String getKyc_date() {
        return kyc_date;
    }
}
