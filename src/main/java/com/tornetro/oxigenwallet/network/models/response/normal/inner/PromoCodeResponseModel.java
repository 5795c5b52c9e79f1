/*
 * The reply pairs response_info with a discount. Both nested types are static, and discount reads
 * null when it was never filled, so callers check it before use.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

/** Reply of OXIEXTEND_PROMOCODE: whether the code applies, and the discount it gives. */
public class PromoCodeResponseModel {

    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public static class ServiceResponse {
        private BaseResponseModel.ResponseInfo response_info;
        private Discount discount;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public Discount getDiscount() {
            return discount;
        }
    }

    /** The discount in paise and the token that the VAS payment quotes it with. */
    public static class Discount {
        /**
         * A string of paise: "5000" means Rs. 50.00 once it is parsed and divided by 100.
         */
        private String amount;
        private String token;

        public String getAmount() {
            return amount;
        }

        public String getToken() {
            return token;
        }
    }
}
