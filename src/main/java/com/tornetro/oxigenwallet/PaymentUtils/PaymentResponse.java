/*
 * Pairs the PayuConfig with the PostData built by PaymentManager.getPostParamsData; the post data
 * is null when the payment mode was not recognised or building it failed.
 */
package com.tornetro.oxigenwallet.PaymentUtils;

import com.payu.india.Model.PayuConfig;
import com.payu.paymentparamhelper.PostData;

public class PaymentResponse {

    PayuConfig payuConfig;
    PostData postData;
    public PayuConfig getPayuConfig() {
        return payuConfig;
    }

    public void setPayuConfig(PayuConfig payuConfig) {
        this.payuConfig = payuConfig;
    }

    public PostData getPostData() {
        return postData;
    }

    public void setPostData(PostData postData) {
        this.postData = postData;
    }
}
