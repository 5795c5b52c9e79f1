/*
 * Adds a retrieval reference and profile data to the wallet KYC request, and fixes IsUpdate at
 * "1".
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.model.response.normal.ProfileDataResponseModel;

public class KycWalletAcceptRequestModel extends KycWalletRequestModel {
    /**
     * IsUpdate has no accessor, so every instance keeps "1" unless code in this package assigns
     * the field directly.
     */
    String RRN, IsUpdate = "1";
    ProfileDataResponseModel ProfileData;

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public ProfileDataResponseModel getProfileData() {
        return ProfileData;
    }

    public void setProfileData(ProfileDataResponseModel profileData) {
        ProfileData = profileData;
    }
}
