/*
 * Payback service request adding user, payback info, channel info and params to
 * ServiceRequestModel's fields.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.models.request.ParamsModel;

public class PaybackServiceRequestModel extends ServiceRequestModel {
    private User user;

    /**
     * Unlike the other fields, payback is public, so it can be set directly as well as through
     * setPayback.
     */
    public PaybackInfoModel payback;

    private ChannelInfoModel channel_info;

    private ParamsModel params;

    /**
     * user has only a setter; nothing in this class reads it back.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public PaybackInfoModel getPayback() {
        return payback;
    }

    public void setPayback(PaybackInfoModel payback) {
        this.payback = payback;
    }

    public ChannelInfoModel getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfoModel channel_info) {
        this.channel_info = channel_info;
    }

    public ParamsModel getParams() {
        return params;
    }

    public void setParams(ParamsModel params) {
        this.params = params;
    }
}
