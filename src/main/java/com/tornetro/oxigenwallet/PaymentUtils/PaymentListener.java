/*
 * Callbacks for PayU results: fetched payment details and a stored-card deletion response.
 */
package com.tornetro.oxigenwallet.PaymentUtils;

import com.payu.india.Model.PayuResponse;

public interface PaymentListener {
    void onPayDetailsReceived(PayuResponse payuResponse, PayuResponse payDetails);
    void onDeleteCard(PayuResponse deleteCardApiResponse);
}
