package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * Reply of MONEYTRANSFER_PROCESS / MONEYTRANSFER_REJECT: host_code "0" when the request was paid
 * or declined, else host_description tells why.
 */
public class MoneyTransferProcessResponse {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public static class ServiceResponse {
        private ResponseInfo response_info;

        public ResponseInfo getResponse_info() {
            return response_info;
        }
    }

    public static class ResponseInfo {
        private String host_code;
        private String host_description;

        public String getHost_code() {
            return host_code;
        }

        public String getHost_description() {
            return host_description;
        }
    }
}
