/*
 * Asks for an OTP to be generated, carrying a UserOtp, an OtpInfoModel and a ChannelInfo.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.payAtStore.fragment.UserOtp;

public class UserGenerateOtpRequestModel extends ServiceRequestModel {
    UserOtp user;
    OtpInfoModel otp_info;

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    ChannelInfo channel_info;


    /**
     * Returns the UserOtp field as the wider User type, which compiles only because UserOtp is a
     * subtype of User; callers that need UserOtp members must cast.
     */
    public User getUser() {
        return user;
    }

    public void setUser(UserOtp user) {
        this.user = user;
    }


    public OtpInfoModel getOtp_info() {
        return otp_info;
    }

    public void setOtp_info(OtpInfoModel otp_info) {
        this.otp_info = otp_info;
    }
}
