/*
 * Describes the channel a request comes from. channel and requester default to "11", while
 * intrument and instrument both default to "3". requestid and wallet_owner start null.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class ChannelInfo {
    String channel="11";
    String requester="11";
    /**
     * intrument and instrument are two separate fields, each with its own getter and setter, so
     * setting one leaves the other at its own value.
     */
    String intrument="3";

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getIntrument() {
        return intrument;
    }

    public void setIntrument(String intrument) {
        this.intrument = intrument;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    /**
     * The fields are package-private, so ChannelInfoModel and any other class in this package can
     * reach them directly as well as through the accessors.
     */
    String requestid;
   String wallet_owner;

    public String getWallet_owner() {
        return wallet_owner;
    }

    public void setWallet_owner(String wallet_owner) {
        this.wallet_owner = wallet_owner;
    }

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    String instrument="3";
}
