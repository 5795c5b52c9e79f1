/*
 * Extends WalletModel with string fields for coupon, bus, SMS/email, tone tag and gift card
 * requests, plus service type, request type and aggregator name. Each setter stores its argument
 * unchanged.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class OffersWalletModel extends WalletModel {

    private String CouponRequest;
    private String ServiceType;
    private String BusRequest;
    private String RequestType;
    private String SMSEmailRequest;
    private String toneTagRequest;
    private String AggregatorName;
    private String giftCard;
    private String Requester;

    public String getAggregatorName() {
        return AggregatorName;
    }

    public String getBusRequest() {
        return BusRequest;
    }

    public String getCouponRequest() {
        return CouponRequest;
    }

    public String getGiftCard() {
        return giftCard;
    }

    public String getRequestType() {
        return RequestType;
    }

    public String getSMSEmailRequest() {
        return SMSEmailRequest;
    }

    public String getServiceType() {
        return ServiceType;
    }
    public String getToneTagRequest() {
        return toneTagRequest;
    }

    public void setAggregatorName(String aggregatorName) {
        // Capitalised fields such as AggregatorName differ from their lowercase parameters, so
        // these setters assign without this.
        AggregatorName = aggregatorName;
    }

    public void setBusRequest(String busRequest) {
        BusRequest = busRequest;
    }

    public void setCouponRequest(String couponRequest) {
        CouponRequest = couponRequest;
    }

    public void setGiftCard(String giftCard) {
        // Here the parameter and the field share the exact name giftCard, so this. is required;
        // without it the parameter would be assigned to itself and the field would stay null.
        this.giftCard = giftCard;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }

    public void setSMSEmailRequest(String SMSEmailRequest) {
        this.SMSEmailRequest = SMSEmailRequest;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public void setToneTagRequest(String toneTagRequest) {
        this.toneTagRequest = toneTagRequest;
    }
}
