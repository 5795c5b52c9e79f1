/*
 * Wraps one UpdatePasswordUserModel on top of the ServiceRequestModel fields; the caller fills the
 * nested model first and then passes it to setUser.
 */
package com.tornetro.oxigenwallet.network.model.request;

/** Body of update-password: FORGOT (with the OTP) or RESET (with the old password, signed in). */
public class UpdatePasswordRequestModel extends ServiceRequestModel {
    private UpdatePasswordUserModel user;

    public UpdatePasswordUserModel getUser() {
        return user;
    }

    public void setUser(UpdatePasswordUserModel user) {
        this.user = user;
    }

    /**
     * Inner, non-static class, built as request.new UpdatePasswordUserModel(). It holds the fields
     * of both flows, so a caller sets otp for one flow and old_password for the other, and the
     * unused field stays null.
     */
    public class UpdatePasswordUserModel {
        private String username;
        private String type;
        private String otp;
        private String old_password;
        private String new_password;
        private String referenceNumber;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public String getOld_password() {
            return old_password;
        }

        public void setOld_password(String old_password) {
            this.old_password = old_password;
        }

        public String getNew_password() {
            return new_password;
        }

        public void setNew_password(String new_password) {
            this.new_password = new_password;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }
    }
}
