/*
 * Holds the reply to a surcharge lookup: service_response wraps a BaseResponseModel.ResponseInfo
 * status and a Transaction_Details with the charges for a payment. Unlike the neighbouring models
 * it does not extend BaseResponseModel. Each field binds by its exact Java name, for example
 * n_charge and ccf.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class Txn_GetSurchargeResponse{

    ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public class ServiceResponse{

        BaseResponseModel.ResponseInfo response_info;

        Transaction_Details transaction_details;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public Transaction_Details getTransaction_details() {
            return transaction_details;
        }
    }

    /**
     * Every charge is a string left for callers to parse. surcharge and payment_mode have getters
     * but no setters, so code outside this package can only read them.
     */
    public class Transaction_Details{
        private String service_tax;

        String surcharge;

        String payment_mode;

        private String n_charge;

        private String ccf;

        public String getService_tax() {
            return service_tax;
        }

        public void setService_tax(String service_tax) {
            this.service_tax = service_tax;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getN_charge() {
            return n_charge;
        }

        public void setN_charge(String n_charge) {
            this.n_charge = n_charge;
        }

        public String getCcf() {
            return ccf;
        }

        public void setCcf(String ccf) {
            this.ccf = ccf;
        }
    }
}
