/*
 * Picks a payment wrapper for the option given at construction. PhonePe gets a new wrapper on each
 * call, while Samsung Pay reuses the wrapper held by BrowserBean.SINGLETON when one is set.
 */
package com.payu.custombrowser.factory;

import com.payu.custombrowser.bean.BrowserBean;
import com.payu.custombrowser.wrapper.PaymentWrapper;
import com.payu.custombrowser.wrapper.PhonePeWrapper;
import com.payu.custombrowser.wrapper.SamsungPayWrapper;
import com.payu.custombrowser.util.PaymentOption;

public class WrapperFactory {

    private PaymentOption paymentOption;
    private PaymentWrapper wrapper;

    public WrapperFactory(PaymentOption paymentOption){
        this.paymentOption = paymentOption;
    }

    public PaymentWrapper getWrapper(){
        switch (paymentOption){
            case PHONEPE:wrapper = createPhonePeWrapper();
                break;
            case SAMSUNGPAY:wrapper = createSamsungPayWrapper();
                break;
            default:
                break;
        }

        // For any option other than these two, the switch leaves wrapper unchanged, so the result
        // is whatever an earlier call on this factory produced, or null on the first call.
        return wrapper;
    }

    private PaymentWrapper createPhonePeWrapper() {
        return new PhonePeWrapper();
    }

    private PaymentWrapper createSamsungPayWrapper() {
        if (BrowserBean.SINGLETON.getSamsungPayWrapper() == null) {
            return new SamsungPayWrapper();
        } else {
            return BrowserBean.SINGLETON.getSamsungPayWrapper();
        }
    }
}
