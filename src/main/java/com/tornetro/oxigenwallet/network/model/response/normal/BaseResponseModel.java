/*
 * Holds three top-level codes with getters and setters, plus the nested ResponseInfo, which other
 * reply models reuse, for example GccCategorizationResponseModel for its response_info.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

/**
 * Envelope of the NEW_APIS / LENDING_APIS replies: the top-level codes. ResponseInfo is the
 * service_response.response_info block of the _service replies.
 */
public class BaseResponseModel {
    /**
     * Subclasses such as AccessTokenResponseModel inherit these three codes and add their own
     * response field; the fields are private, so subclasses reach them only through these
     * accessors.
     */
    private String response_code;
    private String response_description;
    private String response_message;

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

    public String getResponse_message() {
        return response_message;
    }

    public void setResponse_message(String response_message) {
        this.response_message = response_message;
    }

    /**
     * Static nested, so it is created or named as BaseResponseModel.ResponseInfo without an outer
     * instance. Besides host_code and host_description, it carries its own response_code and
     * response_description, which are separate fields from the top-level pair and can hold
     * different values.
     */
    public static class ResponseInfo {
        private String host_code;
        private String host_description;
        private String response_code;
        private String response_description;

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
    }
}
