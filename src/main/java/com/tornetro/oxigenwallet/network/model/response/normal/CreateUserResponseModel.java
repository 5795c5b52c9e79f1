/*
 * Models the reply to creating a user, on top of BaseResponseModel. Its inner ServiceResponse
 * extends BaseServiceResponse, so it carries transaction info as well as a UserModel.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.tornetro.oxigenwallet.network.model.request.UserModel;

public class CreateUserResponseModel extends BaseResponseModel
{
    private  ServiceResponse response;

    /**
     * Gets getTransaction_info from BaseServiceResponse. getUser adds the user record.
     */
    public class ServiceResponse extends BaseServiceResponse
    {
        private UserModel user;

        public UserModel getUser() {
            return user;
        }
    }
}
