/*
 * Holds one gift card's details as strings, from catalogue data such as partner, amount, category
 * and title to issued-card data such as PIN, card number, expiry and message. It implements
 * Parcelable so a card can be passed between Android components. writeToParcel writes all 25
 * fields in a fixed order, the Parcel constructor reads them back in exactly that order, and
 * CREATOR calls that constructor. The accessors only store and return values; amounts and flags
 * are never parsed or checked.
 */
package com.tornetro.oxigenwallet.network.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftCardModel implements Parcelable {
    private String partner;
    /**
     * amount and loaded_amount are separate strings, and nothing here works out one from the
     * other.
     */
    private String amount;
    private String loaded_amount;
    /**
     * is_bonus is reached through getIsBonus and setIsBonus, unlike the snake_case accessors of
     * the other fields.
     */
    private String is_bonus;

    public String getIsBonus() {
        return is_bonus;
    }

    public void setIsBonus(String is_bonus) {
        this.is_bonus = is_bonus;
    }
    /**
     * Fields are declared between accessors all through the class. Their place in the source has
     * no effect; only their order in writeToParcel and in the Parcel constructor matters.
     */
    private String denomination_id;

    public String getDenomination_id() {
        return denomination_id;
    }

    public void setDenomination_id(String denomination_id) {
        this.denomination_id = denomination_id;
    }

    public String getLoaded_amount() {
        return loaded_amount;
    }

    /**
     * is_discount, like is_bonus and wallet_payment_allowed, is a text flag and not a boolean, so
     * its exact string is kept.
     */
    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public void setLoaded_amount(String loaded_amount) {
        this.loaded_amount = loaded_amount;
    }

    private String is_discount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public String getWallet_payment_allowed() {
        return wallet_payment_allowed;
    }

    public void setWallet_payment_allowed(String wallet_payment_allowed) {
        this.wallet_payment_allowed = wallet_payment_allowed;
    }

    private String wallet_payment_allowed;
    private String merchant_id;
    private String product_id;
    private String operator_image_url;
    private String category_id;
    private String subcategory_id;
    private String title;
    private String gc_desc;

    public String getUser_mdn() {
        return user_mdn;
    }

    public void setUser_mdn(String user_mdn) {
        this.user_mdn = user_mdn;
    }

    public String getFriend_mdn() {
        return friend_mdn;
    }

    public void setFriend_mdn(String friend_mdn) {
        this.friend_mdn = friend_mdn;
    }

    public String getRedemption_pin() {
        return redemption_pin;
    }

    public void setRedemption_pin(String redemption_pin) {
        this.redemption_pin = redemption_pin;
    }

    public String getRedemption_url() {
        return redemption_url;
    }

    public void setRedemption_url(String redemption_url) {
        this.redemption_url = redemption_url;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getTrace_number() {
        return trace_number;
    }

    public void setTrace_number(String trace_number) {
        this.trace_number = trace_number;
    }

    public String getCard_insert_id() {
        return card_insert_id;
    }

    public void setCard_insert_id(String card_insert_id) {
        this.card_insert_id = card_insert_id;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String user_mdn;
    private String friend_mdn;
    private String redemption_pin;
    private String redemption_url;
    private String pan;
    private String card_number;
    private String trace_number;
    private String card_insert_id;
    private String expiry_date;
    private String message;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getOperator_image_url() {
        return operator_image_url;
    }

    public void setOperator_image_url(String operator_image_url) {
        this.operator_image_url = operator_image_url;
    }


    /**
     * Leaves every field null, for cards built by hand rather than read from a Parcel.
     */
    public GiftCardModel() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGc_desc() {
        return gc_desc;
    }

    public void setGc_desc(String gc_desc) {
        this.gc_desc = gc_desc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout of the Parcel, and the Parcel constructor must read in
        // exactly this order. A new field has to go in the same position in both methods. For
        // example, inserting a field before amount in this method alone would make the reader load
        // that new value into amount and amount's value into merchant_id, shifting every later
        // field by one.
        dest.writeString(this.partner);
        dest.writeString(this.amount);
        dest.writeString(this.merchant_id);
        dest.writeString(this.product_id);
        dest.writeString(this.operator_image_url);
        dest.writeString(this.category_id);
        dest.writeString(this.subcategory_id);
        dest.writeString(this.title);
        dest.writeString(this.gc_desc);
        dest.writeString(this.user_mdn);
        dest.writeString(this.friend_mdn);
        dest.writeString(this.redemption_pin);
        dest.writeString(this.redemption_url);
        dest.writeString(this.pan);
        dest.writeString(this.card_number);
        dest.writeString(this.trace_number);
        dest.writeString(this.card_insert_id);
        dest.writeString(this.expiry_date);
        dest.writeString(this.message);
        // The last six fields, from wallet_payment_allowed to is_discount, are written after the
        // issued-card fields and must be read back in the same trailing order.
        dest.writeString(this.wallet_payment_allowed);
        dest.writeString(this.id);
        dest.writeString(this.denomination_id);
        dest.writeString(this.loaded_amount);
        dest.writeString(this.is_bonus);
        dest.writeString(this.is_discount);

    }

    /**
     * Protected, so a card is built from a Parcel through CREATOR or by subclasses and
     * same-package code. Each readString pairs with one writeString above, and a null string comes
     * back as null.
     */
    protected GiftCardModel(Parcel in) {
        this.partner = in.readString();
        this.amount = in.readString();
        this.merchant_id = in.readString();
        this.product_id = in.readString();
        this.operator_image_url = in.readString();
        this.category_id = in.readString();
        this.subcategory_id = in.readString();
        this.title = in.readString();
        this.gc_desc = in.readString();
        this.user_mdn = in.readString();
        this.friend_mdn = in.readString();
        this.redemption_pin = in.readString();
        this.redemption_url = in.readString();
        this.pan = in.readString();
        this.card_number = in.readString();
        this.trace_number = in.readString();
        this.card_insert_id = in.readString();
        this.expiry_date = in.readString();
        this.message = in.readString();
        this.wallet_payment_allowed = in.readString();
        this.id = in.readString();
        this.denomination_id = in.readString();
        this.loaded_amount = in.readString();
        this.is_bonus = in.readString();
        this.is_discount = in.readString();
    }

    /**
     * Android looks up this public static final field by name when it rebuilds a GiftCardModel
     * from a Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<GiftCardModel> CREATOR = new Creator<GiftCardModel>() {
        @Override
        public GiftCardModel createFromParcel(Parcel source) {
            return new GiftCardModel(source);
        }

        @Override
        public GiftCardModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel's
            // typed-array reads.
            return new GiftCardModel[size];
        }
    };
}
