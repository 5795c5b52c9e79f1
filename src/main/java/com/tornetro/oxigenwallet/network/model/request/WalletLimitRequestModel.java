/*
 * Carries the user, channel info and a list of limit entities for a wallet limit request, on top
 * of ServiceRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

import java.util.ArrayList;

public class WalletLimitRequestModel extends ServiceRequestModel {

    private User user;

    private ChannelInfo channel_info;

    public ArrayList<LimitEntities> getLimit_entities() {
        return limit_entities;
    }

    /**
     * Stores the caller's list itself, not a copy, so later adds or removes on that list change
     * this request; null is accepted.
     */
    public void setLimit_entities(ArrayList<LimitEntities> limit_entities) {
        this.limit_entities = limit_entities;
    }

    private ArrayList<LimitEntities> limit_entities;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }
}
