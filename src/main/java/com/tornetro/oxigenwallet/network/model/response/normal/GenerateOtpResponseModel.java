/*
 * Wraps an OTP generation reply. On top of the BaseResponseModel fields it holds a
 * ServiceResponse, which extends BaseServiceResponse and carries a user's username and reference
 * number.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class GenerateOtpResponseModel extends BaseResponseModel {
  /**
   * Package-private with only a getter, so code outside this package can read it but not replace
   * it; it is null until filled.
   */
  ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public class ServiceResponse extends BaseServiceResponse{
        UserResponseModel user;

        public UserResponseModel getUser() {
            return user;
        }

        public void setUser(UserResponseModel user) {
            this.user = user;
        }

        public class UserResponseModel {
            private String username;
            private String referenceNumber;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getReferenceNumber() {
                return referenceNumber;
            }

            public void setReferenceNumber(String referenceNumber) {
                this.referenceNumber = referenceNumber;
            }
        }
    }
}
