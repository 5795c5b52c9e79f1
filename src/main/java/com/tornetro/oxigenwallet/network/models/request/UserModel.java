/*
 * Holds user profile data as six strings: date of birth, email, a logged-in flag, the MDN, a
 * second MDN and a zip code. It has plain accessors and no validation, so any string or null is
 * stored as given.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class UserModel  {

    private String dob;
    private String email;
    /**
     * The logged-in state is a string, not a boolean, so any text can be stored and nothing here
     * interprets it.
     */
    private String is_loggedin;
    private String mdn;
    private String other_mdn;
    private String zip_code;

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getIs_loggedin() {
        return is_loggedin;
    }

    public String getMdn() {
        return mdn;
    }

    /**
     * The accessor pair is named getOthermdn/setOthermdn while the field is other_mdn, so code
     * that relies on accessor names sees a different name from the field.
     */
    public String getOthermdn() {
        return other_mdn;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_loggedin(String is_loggedin) {
        this.is_loggedin = is_loggedin;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public void setOthermdn(String other_mdn) {
        this.other_mdn = other_mdn;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

}
