/*
 * Holds the parsed reply for one gift card's details. The top-level object holds a
 * ServiceResponse, which pairs a BaseResponseModel.ResponseInfo with a single GiftCard, and that
 * card holds a list of denominations entries. GiftCard and denominations both implement
 * Parcelable, so a card and its amount options can be passed between Android components. Each
 * class writes its fields in a fixed order that its Parcel constructor reads back in the same
 * order. Because the GiftCard Parcel form nests the denominations list, the two layouts must stay
 * in step for a card to be rebuilt. denominations also renders itself as display text through
 * toString.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GccCardDetailResponseModel {


    /**
     * Top of the object tree; it stays null until set, and the getter hands back the stored
     * reference itself.
     */
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }




    /**
     * One amount option of a card: either a fixed value in denomination, or a min/max span when
     * denomination_type is "range". toString picks between the two forms.
     */
    public static class denominations implements Parcelable{


        /**
         * Amounts are kept as text exactly as stored; none of the getters convert or check them,
         * so any numeric use must parse them first.
         */
        private String product_id;
        private String min_value;
        private String max_value;
        private String denomination_type;
        private String denomination;

        private String id;
        private String loaded_amount;
        private String is_bonus;
        private String is_discount;
        private String discount_percentage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoaded_amount() {
            return loaded_amount;
        }

        public void setLoaded_amount(String loaded_amount) {
            this.loaded_amount = loaded_amount;
        }

        public String getIs_bonus() {
            return is_bonus;
        }

        public void setIs_bonus(String is_bonus) {
            this.is_bonus = is_bonus;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
        }

        public String getDiscount_percentage() {
            return discount_percentage;
        }

        public void setDiscount_percentage(String discount_percentage) {
            this.discount_percentage = discount_percentage;
        }

        public String getDenomination() {
            return denomination;
        }

        public void setDenomination(String denomination) {
            this.denomination = denomination;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getMin_value() {
            return min_value;
        }

        public void setMin_value(String min_value) {
            this.min_value = min_value;
        }

        public String getMax_value() {
            return max_value;
        }

        public void setMax_value(String max_value) {
            this.max_value = max_value;
        }

        public String getDenomination_type() {
            return denomination_type;
        }

        public void setDenomination_type(String denomination_type) {
            this.denomination_type = denomination_type;
        }

        /**
         * Returns 0 because no field holds a file descriptor, which is the only content flag
         * Parcelable defines.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes five strings in the order product_id, min_value, max_value,
            // denomination_type, denomination. The Parcel constructor reads them in that same
            // order, so adding or moving a field means changing both at the same position;
            // otherwise every later value shifts into the wrong field.
            parcel.writeString(product_id);
            parcel.writeString(min_value);
            parcel.writeString(max_value);
            parcel.writeString(denomination_type);
            parcel.writeString(denomination);

        }

        /**
         * Android looks up this static field by name to rebuild instances from a Parcel.
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * empty array of the given size.
         */
        public static final Parcelable.Creator<denominations> CREATOR = new Parcelable.Creator<denominations>() {
            @Override
            public denominations createFromParcel(Parcel in) {
                return new denominations(in);
            }

            @Override
            public denominations[] newArray(int size) {
                return new denominations[size];
            }
        };

        /**
         * Reads the strings back in the exact order writeToParcel wrote them; fields not read here
         * keep their default null.
         */
        protected denominations(Parcel in) {
            product_id = in.readString();
            min_value = in.readString();
            max_value = in.readString();
            denomination_type = in.readString();
            denomination = in.readString();

        }

        /**
         * Empty constructor for building an instance and filling it through the setters.
         */
        public denominations(){}

        @Override
        public String toString() {
            // denomination_type must be non-null here, since equalsIgnoreCase is called on it. The
            // match ignores case, so "range" and "RANGE" both take this branch: min_value "100"
            // and max_value "500" give "100-500".
            if(denomination_type.equalsIgnoreCase("range")){
                return min_value + "-" + max_value;
            }else{
                // Any other type shows the single denomination value as is; this returns null if
                // that field was never set.
                return denomination;
            }
        }
    }



    /**
     * The card itself: identity, merchant, partner and category names, redemption data, an image
     * reference, a headings map and its denomination options. Its Parcel form embeds the
     * denominations list, so its layout depends on the denominations layout.
     */
    public static  class GiftCard implements Parcelable{


        /**
         * status, heading_count and denomination_count are ints, so they default to 0 when never
         * set, where the string fields default to null.
         */
        private int status;
        private String is_bonus;
        private String is_discount;
        private String loaded_amount;
        private String merchant_id;
        private String merchant_name;
        private String name;
        private String partner;
        private String retailer_id;
        private String payment_type;
        private String is_multiple_redeemable;
        private String no_of_multiple_codes_redeemable;
        private String image;
        private int heading_count;
        private String card_number;
        private int denomination_count;
        private String id;
        private String partner_name;
        private String category_id;
        private String category_name;
        private String product_id;
        private String product_name;
        private String amount;
        private String redemption_pin;
        private String redemption_url;
        private String card_expiry_date;


        /**
         * A raw LinkedHashMap keeps heading entries in insertion order. It crosses a Parcel
         * through Java serialization, so its keys and values must be serializable.
         */
        private LinkedHashMap headings;
        /**
         * Amount options for this card; the list may be null until set.
         */
        private ArrayList<denominations> denominations;


        public String getIs_bonus() {
            return is_bonus;
        }

        public void setIs_bonus(String is_bonus) {
            this.is_bonus = is_bonus;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
        }

        public String getLoaded_amount() {
            return loaded_amount;
        }

        public void setLoaded_amount(String loaded_amount) {
            this.loaded_amount = loaded_amount;
        }

        public String getCard_expiry_date() {
            return card_expiry_date;
        }

        public void setCard_expiry_date(String card_expiry_date) {
            this.card_expiry_date = card_expiry_date;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returned without type parameters, so callers must cast the keys and values themselves.
         */
        public LinkedHashMap getHeadings() {
            return headings;
        }

        public void setHeadings(LinkedHashMap headings) {
            this.headings = headings;
        }

        /**
         * The element type is the nested denominations class written out in full. The stored list
         * is returned as is, so changes made by a caller show in this card.
         */
        public ArrayList<com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel.denominations> getDenominations() {
            return denominations;
        }

        public void setDenominations(ArrayList<com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel.denominations> denominations) {
            this.denominations = denominations;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public String getRetailer_id() {
            return retailer_id;
        }

        public void setRetailer_id(String retailer_id) {
            this.retailer_id = retailer_id;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getIs_multiple_redeemable() {
            return is_multiple_redeemable;
        }

        public void setIs_multiple_redeemable(String is_multiple_redeemable) {
            this.is_multiple_redeemable = is_multiple_redeemable;
        }

        public String getNo_of_multiple_codes_redeemable() {
            return no_of_multiple_codes_redeemable;
        }

        public void setNo_of_multiple_codes_redeemable(String no_of_multiple_codes_redeemable) {
            this.no_of_multiple_codes_redeemable = no_of_multiple_codes_redeemable;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getHeading_count() {
            return heading_count;
        }

        public void setHeading_count(int heading_count) {
            this.heading_count = heading_count;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public int getDenomination_count() {
            return denomination_count;
        }

        public void setDenomination_count(int denomination_count) {
            this.denomination_count = denomination_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes the card as a fixed sequence of strings and ints, then the headings map, then
            // the denominations list last. The Parcel constructor must read exactly the same types
            // in the same order, because a Parcel carries no field names and one mismatch shifts
            // every value after it.
            parcel.writeString(merchant_id);
            parcel.writeString(merchant_name);
            parcel.writeString(name);
            parcel.writeString(partner);
            parcel.writeString(retailer_id);
            parcel.writeString(payment_type);
            // status goes out with writeInt between two strings, so it must be read back with
            // readInt at this same position.
            parcel.writeInt(status);
            parcel.writeString(is_multiple_redeemable);
            parcel.writeString(no_of_multiple_codes_redeemable);
            parcel.writeString(image);
            parcel.writeInt(heading_count);
            parcel.writeString(card_number);
            parcel.writeInt(denomination_count);
            parcel.writeString(id);
            parcel.writeString(partner_name);
            parcel.writeString(category_name);
            parcel.writeString(product_id);
            parcel.writeString(product_name);
            parcel.writeString(amount);
            parcel.writeString(redemption_pin);
            parcel.writeString(redemption_url);
            parcel.writeString(card_expiry_date);
            // writeSerializable stores the map as a Java-serialized blob, so the write fails if
            // any key or value cannot be serialized.
            parcel.writeSerializable(headings);
            // writeList writes each element by its runtime type; denominations entries go out as
            // Parcelables through their own writeToParcel.
            parcel.writeList(denominations);
        }

        public static final Parcelable.Creator<GiftCard> CREATOR = new Parcelable.Creator<GiftCard>() {
            @Override
            public GiftCard createFromParcel(Parcel in) {
                return new GiftCard(in);
            }

            @Override
            public GiftCard[] newArray(int size) {
                return new GiftCard[size];
            }
        };

        /**
         * Mirrors writeToParcel step for step: the same strings and ints in the same order, then
         * the serialized headings map, then the list.
         */
        protected GiftCard(Parcel in) {
            merchant_id = in.readString();
            merchant_name = in.readString();
            name = in.readString();
            partner = in.readString();
            retailer_id = in.readString();
            payment_type = in.readString();
            status = in.readInt();
            is_multiple_redeemable = in.readString();
            no_of_multiple_codes_redeemable = in.readString();
            image = in.readString();
            heading_count = in.readInt();
            card_number = in.readString();
            denomination_count = in.readInt();
            id = in.readString();
            partner_name = in.readString();
            category_name = in.readString();
            product_id = in.readString();
            product_name = in.readString();
            amount = in.readString();
            redemption_pin = in.readString();
            redemption_url = in.readString();
            card_expiry_date = in.readString();
            // The cast holds because writeSerializable wrote a LinkedHashMap here, or null when
            // headings was null.
            headings = (LinkedHashMap) in.readSerializable();
            // A fresh list is created first because readList fills an existing list rather than
            // returning one. A null list on the writing side therefore arrives as an empty list.
            denominations = new ArrayList<>();
            // The class loader of denominations lets the Parcel find that class's CREATOR when it
            // rebuilds each element.
            in.readList(denominations,denominations.class.getClassLoader());


        }

        /**
         * Empty constructor so the card can be filled through setters.
         */
        public GiftCard(){}

        /**
         * These two fields are declared after the constructors but are used like the other fields;
         * the Parcel layout above does not include them.
         */
        private String service;
        private String mobile_allowed;

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getMobile_allowed() {
            return mobile_allowed;
        }

        public void setMobile_allowed(String mobile_allowed) {
            this.mobile_allowed = mobile_allowed;
        }
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing GccCardDetailResponseModel.
     * It pairs the status block with one GiftCard.
     */
    public class ServiceResponse{


        /**
         * Uses the shared ResponseInfo type nested in BaseResponseModel, not a local copy.
         */
        private BaseResponseModel.ResponseInfo response_info;
        private GiftCard gift_card;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public GiftCard getGift_card() {
            return gift_card;
        }

        public void setGift_card(GiftCard gift_card) {
            this.gift_card = gift_card;
        }
    }
}
