/*
 * Adds a channel instance id and a channel consumer id, both starting null, to ChannelInfo. It
 * keeps that class's defaults for channel, requester and both instrument fields.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class ChannelInfoModel extends ChannelInfo{

    String channel_instance_id;


    public String getChannel_instance_id() {
        return channel_instance_id;
    }

    public void setChannel_instance_id(String channel_instance_id) {
        this.channel_instance_id = channel_instance_id;
    }

    public String getChannel_consumer_id() {
        return channel_consumer_id;
    }

    public void setChannel_consumer_id(String channel_consumer_id) {
        this.channel_consumer_id = channel_consumer_id;
    }

    String channel_consumer_id;

}
