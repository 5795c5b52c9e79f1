/*
 * Models a response envelope whose ServiceResponse holds a ResponseInfo and transaction data typed
 * as GetHashResponse.TransactionData. ResponseInfo carries host and response codes with their
 * descriptions. ResponseInfo is static, so it can be built on its own, while ServiceResponse is an
 * inner class tied to an outer instance.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class OldAppBaseResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponse {

        private ResponseInfo response_info;
        /**
         * Has a getter but no setter, so from outside this file it is only filled by something
         * that writes the field directly.
         */
        private GetHashResponse.TransactionData transaction_data;

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public GetHashResponse.TransactionData getTransaction_data() {
            return transaction_data;
        }
    }

    public static class ResponseInfo {
        private String host_description;
        private String response_description;
        /**
         * Both codes start as "-1", so if they are never set the getters return "-1" rather than
         * null. The two descriptions stay null instead.
         */
        private String host_code = "-1", response_code = "-1";

        public String getResponse_code() {
            return response_code;
        }

        public void setResponse_code(String response_code) {
            this.response_code = response_code;
        }

        public String getResponse_description() {
            return response_description;
        }

        public void setResponse_description(String response_description) {
            this.response_description = response_description;
        }

        public String getHost_code() {
            return host_code;
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }

        public String getHost_description() {
            return host_description;
        }

        public void setHost_description(String host_description) {
            this.host_description = host_description;
        }
    }

}
