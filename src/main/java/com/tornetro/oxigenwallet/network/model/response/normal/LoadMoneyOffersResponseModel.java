/*
 * Holds load-money offers. service_response carries an Offer list and a response_info status.
 * ResponseInfo extends BaseResponseModel and adds discount, fix_benefit, validationError and
 * token, all strings. Each Offers entry has a promo code, a summary and terms text. All nested
 * types are non-static inner classes, so their instances are tied to an enclosing object.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class LoadMoneyOffersResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponse {
        /**
         * The field is named Offer with a capital while its type is a list of Offers; getOffer and
         * setOffer expose it.
         */
        private ArrayList<Offers> Offer;
        private ResponseInfo response_info;

        public ArrayList<Offers> getOffer() {
            return Offer;
        }

        public void setOffer(ArrayList<Offers> offer) {
            Offer = offer;
        }

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(ResponseInfo response_info) {
            this.response_info = response_info;
        }

        /**
         * Extends BaseResponseModel, so it carries the base status fields as well as the four
         * offer-result strings declared here.
         */
        public class ResponseInfo extends BaseResponseModel {
            private String discount;
            private String fix_benefit;
            private String validationError;
            private String token;

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getFix_benefit() {
                return fix_benefit;
            }

            public void setFix_benefit(String fix_benefit) {
                this.fix_benefit = fix_benefit;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getValidationError() {
                return validationError;
            }

            public void setValidationError(String validationError) {
                this.validationError = validationError;
            }
        }

        /**
         * One offer: the promo code to apply, a short summary and the terms and conditions text.
         */
        public class Offers {
            private String Promocode;
            private String summary;
            private String TandC;

            public String getPromocode() {
                return Promocode;
            }

            /**
             * The parameter is named offer_id, but its value is stored as the promo code.
             */
            public void setPromocode(String offer_id) {
                Promocode = offer_id;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTandC() {
                return TandC;
            }

            public void setTandC(String tandC) {
                TandC = tandC;
            }
        }
    }
}
