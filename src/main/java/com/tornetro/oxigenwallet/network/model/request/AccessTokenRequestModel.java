/*
 * Request body for the token endpoint: a ServiceRequestModel that carries one token object. The
 * token's fields are plain strings that start as null, so unset grant fields stay null.
 */
package com.tornetro.oxigenwallet.network.model.request;

/** Body of the token call: a password grant (for an OTP) or an OTP grant (for the access token). */
public class AccessTokenRequestModel extends ServiceRequestModel {
    private TokenRequestModel token;

    public TokenRequestModel getToken() {
        return token;
    }

    public void setToken(TokenRequestModel token) {
        this.token = token;
    }

    /**
     * Inner, non-static class, so a TokenRequestModel can only be created through an enclosing
     * instance, e.g. outer.new TokenRequestModel(); a reflection-based reader needs that enclosing
     * instance too.
     */
    public class TokenRequestModel {
        private String grant_type;
        private String username;
        private String password;
        private String otp;
        /**
         * Unlike the snake_case fields, this one is camelCase; renaming any field changes the key
         * that a reflection-based serializer would emit.
         */
        private String referenceNumber;
        private String scope;
        private String redirect_uri;
        private String code;

        public String getGrant_type() {
            return grant_type;
        }

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getRedirect_uri() {
            return redirect_uri;
        }

        public void setRedirect_uri(String redirect_uri) {
            this.redirect_uri = redirect_uri;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
