/*
 * Models the contact-us reply. It stands alone instead of extending BaseResponseModel. The top
 * level holds _service and _version Strings and a Service_response. That in turn holds its own
 * Response_info and a Data object with a token. Callers read through getService_response, then
 * getResponse_info or getData. Both steps can return null, so each needs a check.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class ContactUsResponseModel {

    /**
     * The leading underscores belong to the field and accessor names. get_service and get_version
     * keep them as well.
     */
    private String _service;
    private String _version;
    private Service_response service_response;

    public String get_service() {
        return _service;
    }

    public void set_service(String _service) {
        this._service = _service;
    }

    public String get_version() {
        return _version;
    }

    public void set_version(String _version) {
        this._version = _version;
    }

    public Service_response getService_response() {
        return service_response;
    }

    public void setService_response(Service_response service_response) {
        this.service_response = service_response;
    }

    public class Service_response {
        private Response_info response_info;
        private Data data;

        public Response_info getResponse_info() {
            return response_info;
        }

        public void setResponse_info(Response_info response_info) {
            this.response_info = response_info;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * Declared in this class instead of reusing BaseResponseModel.ResponseInfo. It groups three
     * code and description pairs, at the host, class and system levels. Each pair is stored as
     * separate Strings with no link enforced between a code and its description.
     */
    public class Response_info {
        private String host_code;
        private String host_description;
        private String class_code;
        private String class_description;
        private String system_code;
        private String system_description;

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

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public String getClass_description() {
            return class_description;
        }

        public void setClass_description(String class_description) {
            this.class_description = class_description;
        }

        public String getSystem_code() {
            return system_code;
        }

        public void setSystem_code(String system_code) {
            this.system_code = system_code;
        }

        public String getSystem_description() {
            return system_description;
        }

        public void setSystem_description(String system_description) {
            this.system_description = system_description;
        }
    }

    /**
     * Holds one token String. Nothing in this class checks its format or whether it is empty.
     */
    public class Data {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
