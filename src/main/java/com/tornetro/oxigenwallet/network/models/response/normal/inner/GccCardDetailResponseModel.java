/*
 * Holds a gift card detail result: the outer object wraps a ServiceResponse that pairs one
 * GiftCard with the shared BaseResponseModel.ResponseInfo. GiftCard and denominations are static
 * nested classes implementing Android's Parcelable, so they can be written to a Parcel and rebuilt
 * from one, for example to pass them between components. In each class, writeToParcel writes the
 * fields in a fixed order and the Parcel constructor reads them back in that same order, so the
 * two must be changed together. A card's denominations list goes through writeList and readList,
 * which hand each element to the denominations class's own writeToParcel and CREATOR.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class GccCardDetailResponseModel{
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    /**
     * Unlike the two Parcelable classes, this one is non-static and needs an enclosing
     * GccCardDetailResponseModel instance to be created in code.
     */
    public class ServiceResponse {
        private GiftCard gift_card;
        private BaseResponseModel.ResponseInfo response_info;

        public GiftCard getGift_card() {
            return gift_card;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setGift_card(GiftCard gift_card) {
            this.gift_card = gift_card;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * Static, so CREATOR can build instances without an outer object, which a Parcel needs when it
     * recreates the card.
     */
    public static class GiftCard implements Parcelable {
        /**
         * All of these, including the amount, the expiry date and the multiple-redeem flag and
         * count, are kept as strings and are never parsed here.
         */
        private String amount, card_expiry_date, merchant_name, card_number, merchant_id, category_name, partner, name, partner_name,
                retailer_id, payment_type, status, is_multiple_redeemable, no_of_multiple_codes_redeemable, image, product_id,
                product_name, redemption_pin, redemption_url, id;
        /**
         * These counts are stored apart from headings and denominations; nothing here keeps them
         * equal to the sizes of those collections.
         */
        private int heading_count, denomination_count;
        /**
         * A raw HashMap with no type arguments, so callers must cast its keys and values; it is
         * written to a Parcel with Java serialization, which only works if its contents are
         * Serializable.
         */
        private HashMap headings;
        /**
         * The element type is the nested class named denominations, and this field carries the
         * same name.
         */
        private ArrayList<denominations> denominations;

        /**
         * Android finds this object by its exact name CREATOR, so it must stay public static
         * final; createFromParcel hands the Parcel to the protected constructor.
         */
        public static final Parcelable.Creator<GiftCard> CREATOR = new Parcelable.Creator<GiftCard>() {
            @Override
            public GiftCard createFromParcel(Parcel source) {
                return new GiftCard(source);
            }

            @Override
            public GiftCard[] newArray(int size) {
                return new GiftCard[size];
            }
        };

        /**
         * Leaves every String and map field null and both counts at 0, ready for the setters.
         */
        public GiftCard() {

        }

        /**
         * Reads values in exactly the order writeToParcel wrote them: heading_count is the 11th
         * value and is read as an int, so moving one read or write shifts every value after it
         * onto the wrong field.
         */
        protected GiftCard(Parcel in) {
            this.merchant_id = in.readString();
            this.merchant_name = in.readString();
            this.name = in.readString();
            this.partner = in.readString();
            this.retailer_id = in.readString();
            this.payment_type = in.readString();
            this.status = in.readString();
            this.is_multiple_redeemable = in.readString();
            this.no_of_multiple_codes_redeemable = in.readString();
            this.image = in.readString();
            this.heading_count = in.readInt();
            this.card_number = in.readString();
            this.denomination_count = in.readInt();
            this.id = in.readString();
            this.partner_name = in.readString();
            this.category_name = in.readString();
            this.product_id = in.readString();
            this.product_name = in.readString();
            this.amount = in.readString();
            this.redemption_pin = in.readString();
            this.redemption_url = in.readString();
            this.card_expiry_date = in.readString();
            // readSerializable returns a Serializable, so the result is cast back to HashMap; a
            // null map that was written comes back as null.
            this.headings = (HashMap) in.readSerializable();
            // A fresh list is needed because readList adds to an existing list; if the written
            // list was null, writeList stored a length of -1, so this yields an empty list instead
            // of null.
            this.denominations = new ArrayList<denominations>();
            // The class loader lets the Parcel find denominations.CREATOR for each stored element.
            in.readList(this.denominations, denominations.class.getClassLoader());
        }

        public String getAmount() {
            return amount;
        }

        public String getCard_expiry_date() {
            return card_expiry_date;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getDenomination_count() {
            return denomination_count;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made by the caller show up
         * in this card.
         */
        public ArrayList<denominations> getDenominations() {
            return denominations;
        }

        public int getHeading_count() {
            return heading_count;
        }

        public HashMap getHeadings() {
            return headings;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIs_multiple_redeemable() {
            return is_multiple_redeemable;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getName() {
            return name;
        }

        public String getNo_of_multiple_codes_redeemable() {
            return no_of_multiple_codes_redeemable;
        }

        public String getPartner() {
            return partner;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getRedemption_pin() {
            return redemption_pin;
        }

        public String getRedemption_url() {
            return redemption_url;
        }

        public String getRetailer_id() {
            return retailer_id;
        }

        public String getStatus() {
            return status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCard_expiry_date(String card_expiry_date) {
            this.card_expiry_date = card_expiry_date;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setDenomination_count(int denomination_count) {
            this.denomination_count = denomination_count;
        }

        public void setDenominations(ArrayList<denominations> denominations) {
            this.denominations = denominations;
        }

        public void setHeading_count(int heading_count) {
            this.heading_count = heading_count;
        }

        public void setHeadings(HashMap headings) {
            this.headings = headings;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_multiple_redeemable(String is_multiple_redeemable) {
            this.is_multiple_redeemable = is_multiple_redeemable;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo_of_multiple_codes_redeemable(String no_of_multiple_codes_redeemable) {
            this.no_of_multiple_codes_redeemable = no_of_multiple_codes_redeemable;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setRedemption_pin(String redemption_pin) {
            this.redemption_pin = redemption_pin;
        }

        public void setRedemption_url(String redemption_url) {
            this.redemption_url = redemption_url;
        }

        public void setRetailer_id(String retailer_id) {
            this.retailer_id = retailer_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns 0 because neither class puts file descriptors into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.merchant_id);
            dest.writeString(this.merchant_name);
            dest.writeString(this.name);
            dest.writeString(this.partner);
            dest.writeString(this.retailer_id);
            dest.writeString(this.payment_type);
            dest.writeString(this.status);
            dest.writeString(this.is_multiple_redeemable);
            dest.writeString(this.no_of_multiple_codes_redeemable);
            dest.writeString(this.image);
            dest.writeInt(this.heading_count);
            dest.writeString(this.card_number);
            dest.writeInt(this.denomination_count);
            dest.writeString(this.id);
            dest.writeString(this.partner_name);
            dest.writeString(this.category_name);
            dest.writeString(this.product_id);
            dest.writeString(this.product_name);
            dest.writeString(this.amount);
            dest.writeString(this.redemption_pin);
            dest.writeString(this.redemption_url);
            dest.writeString(this.card_expiry_date);
            // Uses Java serialization for the map, which throws at run time if a key or value
            // cannot be serialized.
            dest.writeSerializable(this.headings);
            // Each element is written with its class name followed by its own writeToParcel
            // output, which is what readList needs to rebuild it.
            dest.writeList(this.denominations);
        }
    }

    /**
     * The lowercase class name matches the field that holds the list; the minimum, maximum and
     * denomination values are strings that callers must parse before using them as numbers.
     */
    public static class denominations implements Parcelable {
        private String product_id, min_value, max_value, denomination_type, denomination;

        /**
         * Must keep this exact name, since readList on a GiftCard Parcel looks it up to rebuild
         * each element.
         */
        public static final Creator<denominations> CREATOR = new Creator<denominations>() {
            @Override
            public denominations createFromParcel(Parcel source) {
                return new denominations(source);
            }

            @Override
            public denominations[] newArray(int size) {
                return new denominations[size];
            }
        };

        public denominations() {
        }

        /**
         * Reads the five strings in the same order writeToParcel writes them; any null that was
         * written comes back as null.
         */
        protected denominations(Parcel in) {
            this.product_id = in.readString();
            this.min_value = in.readString();
            this.max_value = in.readString();
            this.denomination_type = in.readString();
            this.denomination = in.readString();
        }

        public String getDenomination() {
            return denomination;
        }

        public String getDenomination_type() {
            return denomination_type;
        }

        public String getMax_value() {
            return max_value;
        }

        public String getMin_value() {
            return min_value;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setDenomination(String denomination) {
            this.denomination = denomination;
        }

        public void setDenomination_type(String denomination_type) {
            this.denomination_type = denomination_type;
        }

        public void setMax_value(String max_value) {
            this.max_value = max_value;
        }

        public void setMin_value(String min_value) {
            this.min_value = min_value;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order, product_id, min_value, max_value, denomination_type and then
         * denomination, must match the order in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.product_id);
            dest.writeString(this.min_value);
            dest.writeString(this.max_value);
            dest.writeString(this.denomination_type);
            dest.writeString(this.denomination);
        }
    }
}
