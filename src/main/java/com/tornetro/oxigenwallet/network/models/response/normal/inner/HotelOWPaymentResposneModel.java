/*
 * Carries the result of a hotel payment. The outer model holds a ServiceResponse with a
 * ResponseInfo status block and a TransactIonDataInner with the payment's identifiers and amounts.
 * All values, amount and remaining_balance included, are kept as strings, so any arithmetic or
 * formatting must parse them first. Both inner classes need the outer model passed to their only
 * constructor, so they can only be built once an outer instance exists.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class HotelOWPaymentResposneModel {
    private ServiceResponse service_response;


    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public static class ServiceResponse {


        private TransactIonDataInner transaction_data;
        private BaseResponseModel.ResponseInfo response_info;
        /**
         * Final and set only by the constructor, so it never changes after construction.
         */
        final HotelOWPaymentResposneModel owner;

        public ServiceResponse(HotelOWPaymentResposneModel model) {
            owner = model;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public TransactIonDataInner getTransaction_data() {
            return transaction_data;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public void setTransaction_data(TransactIonDataInner transaction_data) {
            this.transaction_data = transaction_data;
        }
    }

    public static class TransactIonDataInner{
        /**
         * Stored as raw strings; null means not set, and no number or currency format is checked
         * here.
         */
        private String remaining_balance, transaction_id, booking_id, currency_code, amount;
        /**
         * Same fixed owner link as in ServiceResponse.
         */
        final HotelOWPaymentResposneModel owner;

        public TransactIonDataInner(HotelOWPaymentResposneModel model) {
            owner = model;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBooking_id() {
            return booking_id;
        }

        public void setBooking_id(String booking_id) {
            this.booking_id = booking_id;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public void setCurrency_code(String currency_code) {
            this.currency_code = currency_code;
        }

        public String getRemaining_balance() {
            return remaining_balance;
        }

        public void setRemaining_balance(String remaining_balance) {
            this.remaining_balance = remaining_balance;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }
    }
}
