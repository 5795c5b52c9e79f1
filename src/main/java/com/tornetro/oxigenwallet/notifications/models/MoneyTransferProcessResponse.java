/*
 * Read-only holder for the result of acting on a money request. The static ServiceResponse carries
 * only the shared response_info, and either level reads null if it was never filled.
 */
package com.tornetro.oxigenwallet.notifications.models;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

/** Reply of MONEYTRANSFER_PROCESS / _REJECT: service_response.response_info. */
public class MoneyTransferProcessResponse {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public static class ServiceResponse {
        private BaseResponseModel.ResponseInfo response_info;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }
    }
}
