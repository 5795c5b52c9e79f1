/*
 * Carries a bank-list request, holding only channel settings and the user on top of
 * ServiceRequestModel. Both start null.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class GetBanksRequestModel extends ServiceRequestModel {
    private ChannelInfo channel_info;
    private User user;

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
