/*
 * Models a VasResponseModel reply. The outer object wraps a ServiceResponseModel that bundles a
 * host status (ResponseInfo), a service number, transaction details and the user's mdn.
 * ResponseInfo and the top-level fields have setters, but User and TransactionInfo expose only
 * getters. ResponseInfo, User and TransactionInfo are non-static inner classes nested inside
 * ServiceResponseModel, so creating any of them with new needs a ServiceResponseModel instance,
 * which in turn needs an outer VasResponseModel.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class VasResponseModel {

    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }


    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponseModel {

        /**
         * Unlike QrCodeResponseInfo, this status type does not extend
         * BaseResponseModel.ResponseInfo, so it carries only the host code and description
         * declared in its own class.
         */
        private ResponseInfo response_info;
        private String service_number;
        private TransactionInfo transaction_info;
        private User user;

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public String getService_number() {
            return service_number;
        }

        public TransactionInfo getTransaction_info() {
            return transaction_info;
        }

        public User getUser() {
            return user;
        }

        public void setResponse_info(ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public void setService_number(String service_number) {
            this.service_number = service_number;
        }

        public void setTransaction_info(TransactionInfo transaction_info) {
            this.transaction_info = transaction_info;
        }

        public void setUser(User user) {
            this.user = user;
        }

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

        public class User {
            /**
             * Package-private with no setter, so code outside this package can read mdn but cannot
             * change it.
             */
            String mdn;

            public String getMdn() {
                return mdn;
            }
        }

        public class TransactionInfo {
            /**
             * All four values are package-private and getter-only and are kept as raw strings;
             * time_stamp is not turned into a date here.
             */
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

    }


}
