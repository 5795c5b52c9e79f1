/*
 * Extends BaseUserResponseModel with four more optional profile values, each a plain String that
 * is stored and returned unchanged and is null until set.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

public class UserResponseModel extends BaseUserResponseModel {

    private String dob;
    private String middle_Name;
    private String user_profile_type;
    private String zipcode;

    public String getDob() {
        return dob;
    }

    public String getMiddle_Name() {
        return middle_Name;
    }

    public String getUser_profile_type() {
        return user_profile_type;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * Date of birth is stored as free text with no format enforced, so any parsing is left to the
     * caller.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setMiddle_Name(String middle_Name) {
        this.middle_Name = middle_Name;
    }

    public void setUser_profile_type(String user_profile_type) {
        this.user_profile_type = user_profile_type;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
