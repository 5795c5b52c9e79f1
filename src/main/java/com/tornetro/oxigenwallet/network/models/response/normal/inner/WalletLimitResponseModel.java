/*
 * Models a wallet-limit reply. The outer object wraps a ServiceResponseModel that gathers
 * per-method credit limits (Credit_Limits), a list of named Limits, a host status (ResponseInfo),
 * transaction details and the user's mdn. ServiceResponseModel has getters only, so its parts can
 * be read but not assigned through this class's methods. Only the outer wrapper and ResponseInfo
 * have setters. Every limit figure is a String, so comparing or summing values needs parsing by
 * the caller.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import java.util.ArrayList;

public class WalletLimitResponseModel {


    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponseModel {
        private Credit_Limits credit_limits;
        private ArrayList<Limits> limits;
        private ResponseInfo response_info;
        private TransactionInfo transaction_info;
        private User user;

        public Credit_Limits getCredit_limits() {
            return credit_limits;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
         * object; the result is null if the list was never set.
         */
        public ArrayList<Limits> getLimits() {
            return limits;
        }

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public TransactionInfo getTransaction_info() {
            return transaction_info;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * Four getter-only String values, one each for cc, dc, imps and nb, none of them validated or
     * converted.
     */
    public class Credit_Limits {
        String cc;
        String dc;
        String imps;
        String nb;

        public String getCc() {
            return cc;
        }

        public String getDc() {
            return dc;
        }

        public String getImps() {
            return imps;
        }

        public String getNb() {
            return nb;
        }
    }

    /**
     * One entry of the limits list. counter, max and threshold are kept as text, so a counter of
     * "500" and a max of "1000" must be parsed to numbers before they can be compared.
     */
    public class Limits {
        String counter;
        String max;
        String name;
        String threshold;
        String type;

        public String getCounter() {
            return counter;
        }

        public String getMax() {
            return max;
        }

        public String getName() {
            return name;
        }

        public String getThreshold() {
            return threshold;
        }

        public String getType() {
            return type;
        }
    }

    public class User {
        String mdn;

        public String getMdn() {
            return mdn;
        }
    }

    public class TransactionInfo {
        String request_id;
        String time_stamp;
        String transaction_no;
        String txn_description;

        public String getRequest_id() {
            return request_id;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public String getTransaction_no() {
            return transaction_no;
        }

        public String getTxn_description() {
            return txn_description;
        }
    }

    /**
     * Declared separately from VasResponseModel's ResponseInfo and not derived from
     * BaseResponseModel.ResponseInfo, so it carries only the host code and description.
     */
    public class ResponseInfo {
        private String host_code;
        private String host_description;

        public String getHost_code() {
            return host_code;
        }

        public String getHost_description() {
            return host_description;
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }

        public void setHost_description(String host_description) {
            this.host_description = host_description;
        }
    }


}
