/*
 * Merchant service request adding user, merchant data, channel info and params to the fields
 * inherited from ServiceRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.models.request.ParamsModel;

public class MerchantServiceRequestModel extends ServiceRequestModel {
    private User user;

    private MerchantData merchant_data;

    private ChannelInfoModel channel_info;

    /**
     * ParamsModel comes from the models.request package, not from this one.
     */
    private ParamsModel params;

    /**
     * user has a setter but no getter, so once set it cannot be read back through this class.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public MerchantData getMerchant_data() {
        return merchant_data;
    }

    public void setMerchant_data(MerchantData merchant_data) {
        this.merchant_data = merchant_data;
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
