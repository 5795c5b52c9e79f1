/*
 * Holds the lender's verify reply: response carries the lender transaction id, the due date, a
 * message and a UserInfo with the eligibility and registration flags.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class PayLaterVerifyResponse extends BaseResponseModel {
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * Response and UserInfo are inner, non-static classes, so each instance needs an enclosing
     * PayLaterVerifyResponse.
     */
    public class Response {
        private String lenderTxnId, dueDate, message;
        private UserInfo userInfo;

        public String getLenderTxnId() {
            return lenderTxnId;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getMessage() {
            return message;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    public class UserInfo {
        /**
         * Primitive booleans, so a flag never set reads as false rather than null.
         */
        private boolean isEligible, isRegistered;

        public boolean getIsEligible() {
            return isEligible;
        }

        public boolean getIsRegistered() {
            return isRegistered;
        }
    }
}
