/*
 * Nests the token data two levels deep: getResponse().getToken() gives the TokenModel. Either
 * getter returns null while its field is unset, so each step is checked before reading further.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

/**
 * Reply of the token and user (sign-up) calls. A password grant answers with the auth code and the
 * reference number of the login OTP; an OTP grant and a sign-up answer with the access token.
 */
public class AccessTokenResponseModel extends BaseResponseModel {
    private ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public class ServiceResponse {
        private TokenModel token;

        public TokenModel getToken() {
            return token;
        }
    }

    /**
     * Inner, non-static class whose fields have getters only; expires_in is a primitive long, so
     * it reads 0 rather than null when unset.
     */
    public class TokenModel {
        private String token;
        private String username;
        private long expires_in;
        private String oxiface_token;
        private String code;
        private String referenceNumber;

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public long getExpires_in() {
            return expires_in;
        }

        public String getOxiface_token() {
            return oxiface_token;
        }

        public String getCode() {
            return code;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }
    }
}
