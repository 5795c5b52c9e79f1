/*
 * The key sits inside response_info, not beside it: LoginResponseInfo extends the shared
 * ResponseInfo, so the host code and the key are read from one object. Both nested types are inner
 * classes and need an enclosing instance if built by hand.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

/** Reply of USER_CHECKMOBILE: host code 0 (new number) or 38 (wallet exists) and the binding key. */
public class LoginResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public class ServiceResponse {
        private LoginResponseInfo response_info;

        public LoginResponseInfo getResponse_info() {
            return response_info;
        }
    }

    public class LoginResponseInfo extends BaseResponseModel.ResponseInfo {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
