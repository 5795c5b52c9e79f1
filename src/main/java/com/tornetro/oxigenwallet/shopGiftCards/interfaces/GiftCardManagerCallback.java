/*
 * Callback pair for an API call: success with the request type and response, or failure with a
 * code and message.
 */
package com.tornetro.oxigenwallet.shopGiftCards.interfaces;

public interface GiftCardManagerCallback {

    void onApiSuccess(int requestType, Object responseObject);

    void onApiFailure(int errorCode, String errorMessage);
}
