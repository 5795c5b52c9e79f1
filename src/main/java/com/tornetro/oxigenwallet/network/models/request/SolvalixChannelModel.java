/*
 * Fixed at construction: channel has no setter, so a new object is needed per channel.
 */
package com.tornetro.oxigenwallet.network.models.request;

/**
 * The social channel (solvalix block) of a friends request, e.g. "email" or "whatsapp".
 */
public class SolvalixChannelModel {
    private String channel;

    public SolvalixChannelModel(String channel) {
        this.channel = channel;
    }
}
