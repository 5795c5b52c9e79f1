/*
 * Holds a credit lending dues result as nested plain data: the outer object wraps a
 * ServiceResponseModel, which pairs one LendDues record with the shared
 * BaseResponseModel.ResponseInfo. Every accessor only reads or writes its own field, with no
 * checks or conversions, so amounts, fees, tax and dates stay strings that callers must parse
 * themselves.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class CreditLendingDuesResponseModel {
    /**
     * Stays null until set, so callers reaching into lend_dues or response_info must check this
     * first.
     */
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * outer.new ServiceResponseModel().
     */
    public class ServiceResponseModel {
        /**
         * Holds a single dues record rather than a list; it is null if never set.
         */
        private LendDues lend_dues;
        private BaseResponseModel.ResponseInfo response_info;

        public LendDues getLend_dues() {
            return lend_dues;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setLend_dues(LendDues lend_dues) {
            this.lend_dues = lend_dues;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * Also non-static and tied to an outer instance; every field starts as null, except
     * payback_points, which starts at 0.
     */
    public class LendDues {
        private String amount;
        private String convenience_fees;
        private String date_purchased;
        private String due_date;
        /**
         * The only numeric field; an unset value reads back as 0, which cannot be told apart from
         * a real zero.
         */
        private int payback_points;
        private String service_tax;
        private String transaction_id;
        private String transaction_status;

        public String getAmount() {
            return amount;
        }

        public String getConvenience_fees() {
            return convenience_fees;
        }

        public String getDate_purchased() {
            return date_purchased;
        }

        public String getDue_date() {
            return due_date;
        }

        public int getPayback_points() {
            return payback_points;
        }

        public String getService_tax() {
            return service_tax;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getTransaction_status() {
            return transaction_status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setConvenience_fees(String convenience_fees) {
            this.convenience_fees = convenience_fees;
        }

        public void setDate_purchased(String date_purchased) {
            this.date_purchased = date_purchased;
        }

        public void setDue_date(String due_date) {
            this.due_date = due_date;
        }

        public void setPayback_points(int payback_points) {
            this.payback_points = payback_points;
        }

        public void setService_tax(String service_tax) {
            this.service_tax = service_tax;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public void setTransaction_status(String transaction_status) {
            this.transaction_status = transaction_status;
        }
    }
}
