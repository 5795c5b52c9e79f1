/*
 * Holds the reply to a password update. The response field carries a ServiceResponse that adds a
 * user record to the fields of BaseServiceResponse, typed as the same UserResponseModel that the
 * OTP-generation reply uses.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class UpdatePasswordResponseModel extends BaseResponseModel {

    private ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public void setResponse(ServiceResponse response) {
        this.response = response;
    }

    private class ServiceResponse extends BaseServiceResponse{
        GenerateOtpResponseModel.ServiceResponse.UserResponseModel user;

        public GenerateOtpResponseModel.ServiceResponse.UserResponseModel getUser() {
            return user;
        }

        public void setUser(GenerateOtpResponseModel.ServiceResponse.UserResponseModel user) {
            this.user = user;
        }
    }
}
