/*
 * Gathers what an order request can carry on top of ServiceRequestModel: lender and payback
 * details, channel settings, a LoadOW object, payment and promo data, the user, VAS data and a
 * gift card. Each part is its own nested object that starts null. Nothing here requires any part
 * to be set or checks that the parts agree with each other.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class CreateOrderRequestModel extends ServiceRequestModel{

    private Lender lender;
    private PaybackInfo payback_info;

    public Lender getLender() {
        return lender;
    }

    public void setLender(Lender lender) {
        this.lender = lender;
    }

    public PaybackInfo getPayback_info() {
        return payback_info;
    }

    public void setPayback_info(PaybackInfo payback_info) {
        this.payback_info = payback_info;
    }

    private ChannelInfo channel_info;
    private LoadOW loadow;
    private PaymentInfo payment_info;
    /**
     * The field is named promo_info but holds a Promocode object.
     */
    private Promocode promo_info;
    private User user;
    private Vas vas;
    /**
     * giftcard holds a GiftCardModel, which is Parcelable and so can also be passed between
     * Android components on its own.
     */
    private GiftCardModel giftcard;

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public LoadOW getLoadow() {
        return loadow;
    }

    public void setLoadow(LoadOW loadow) {
        this.loadow = loadow;
    }

    public PaymentInfo getPayment_info() {
        return payment_info;
    }

    public void setPayment_info(PaymentInfo payment_info) {
        this.payment_info = payment_info;
    }

    public Promocode getPromo_info() {
        return promo_info;
    }

    public void setPromo_info(Promocode promo_info) {
        this.promo_info = promo_info;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Vas getVas() {
        return vas;
    }

    public void setVas(Vas vas) {
        this.vas = vas;
    }

    public GiftCardModel getGiftcard() {
        return giftcard;
    }

    public void setGiftcard(GiftCardModel giftcard) {
        this.giftcard = giftcard;
    }
}
