/*
 * Result callbacks for KYC API requests, identified by the request id.
 */
package com.tornetro.oxigenwallet.kyc;

public interface KycCallbackListener {
    void onApiSuccess(int id, Object object);
    void onApiFailure(int id, String error, String errorDescription);
}
