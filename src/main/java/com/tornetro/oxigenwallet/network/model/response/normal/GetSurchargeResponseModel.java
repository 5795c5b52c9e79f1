/*
 * Holds a surcharge quote on top of BaseResponseModel. service_response carries the echoed
 * transaction info, which reuses the request-side TransactionInfoModel, along with a data block
 * wrapping the surcharge and a nested BaseResponseModel.ResponseInfo. So status fields can appear
 * both on the top object and inside service_response. SurchargeModel keeps amount, percentage and
 * minimum_fixed as strings and does not combine them.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;

public class GetSurchargeResponseModel extends com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel {

    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponseModel {
        /**
         * The request model type TransactionInfoModel is reused here, so a change to that request
         * class also changes how this response is read.
         */
        com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel transaction_info;

        public com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel getTransaction_info() {
            return transaction_info;
        }

        public void setTransaction_info(TransactionInfoModel transaction_info) {
            this.transaction_info = transaction_info;
        }

        DataModel data;
        /**
         * This nested status is separate from the fields inherited at the top level, so callers
         * reading status must pick which level they read.
         */
        com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel.ResponseInfo response_info;

        public DataModel getData() {
            return data;
        }

        public void setData(DataModel data) {
            this.data = data;
        }

        public com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * Only wraps the surcharge, so the path to the values is service_response.data.surcharge.
     */
    public class DataModel {
        SurchargeModel surcharge;

        public SurchargeModel getSurcharge() {
            return surcharge;
        }

        public void setSurcharge(SurchargeModel surcharge) {
            this.surcharge = surcharge;
        }
    }

    public class SurchargeModel {
        /**
         * All three are Strings kept exactly as received; this class does not work out a fee from
         * the percentage and the minimum.
         */
        private String amount,percentage,minimum_fixed;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getMinimum_fixed() {
            return minimum_fixed;
        }

        public void setMinimum_fixed(String minimum_fixed) {
            this.minimum_fixed = minimum_fixed;
        }
    }
}
