/*
 * Contact-us request adding a ContactUsDataRequestModel, channel info, params and user to
 * ServiceRequestModel's fields.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.models.request.ParamsModel;

public class ServiceRequestModelContactUs extends ServiceRequestModel{
    private ContactUsDataRequestModel data;

    private ChannelInfoModel channel_info;

    /**
     * ParamsModel from the models.request package, the same type that the merchant and payback
     * requests use.
     */
    private ParamsModel params;

    private User user;

    /**
     * user has only a setter; there is no getter here, so it cannot be read back through this
     * class.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public ContactUsDataRequestModel getData() {
        return data;
    }

    public void setData(ContactUsDataRequestModel data) {
        this.data = data;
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
