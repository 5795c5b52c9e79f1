/*
 * Carries one service_response object, reusing MoneyTransferResponseModel's nested ServiceResponse
 * type instead of declaring its own; it stays null until set.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class UserGenerateOtpResponseModel {
    MoneyTransferResponseModel.ServiceResponse service_response;

    public MoneyTransferResponseModel.ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(MoneyTransferResponseModel.ServiceResponse service_response) {
        this.service_response = service_response;
    }
}
