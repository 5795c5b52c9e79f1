/*
 * Wraps a user-verification reply: the outer object holds a ServiceResponse whose only content is
 * a VerifyUserResponseInfo, which adds is_bind and key to the shared status fields of
 * BaseResponseModel.ResponseInfo. Both nested classes are non-static inner classes, so
 * constructing them needs an outer instance.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class VerifyUserResponseModel {

    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponse {
        private VerifyUserResponseInfo response_info;

        public VerifyUserResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(VerifyUserResponseInfo response_info) {
            this.response_info = response_info;
        }
    }


    public class VerifyUserResponseInfo extends BaseResponseModel.ResponseInfo {
        /**
         * is_bind is a String rather than a boolean, so callers must compare its text themselves;
         * it is null if it was never set.
         */
        private String is_bind;
        private String key;

        public String getIs_bind() {
            return is_bind;
        }

        public String getKey() {
            return key;
        }

        public void setIs_bind(String is_bind) {
            this.is_bind = is_bind;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
