/*
 * Describes one service category with these fields: id, label, type, operator label, promotional
 * text, image, sequence, amount threshold, authentication type, routing key, two flag strings and
 * a list of SubCatergories. Every value except that list is a String. The class is Parcelable.
 * writeToParcel and the Parcel constructor exchange twelve strings plus the sub-category list,
 * which sits right after amount_threshold, and both must keep that exact order.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ServiceResponseCategory implements Parcelable {
    private String category_id;
    private String category_label;
    private String category_type;
    private String operator_label;
    private String promotional_message;
    private String image_url;
    private String sequence;
    private String amount_threshold;
    private String authentication_type;
    private String routing_key;

    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
    }

    public String getIs_datacard() {
        return is_datacard;
    }

    public void setIs_datacard(String is_datacard) {
        this.is_datacard = is_datacard;
    }

    /**
     * These are declared below their accessors. Where a field sits in the source does not affect
     * parcel order, which only writeToParcel and the constructor set.
     */
    private String is_mobile;
    private String is_datacard;

    public String getRouting_key() {
        return routing_key;
    }

    public void setRouting_key(String routing_key) {
        this.routing_key = routing_key;
    }


    /**
     * Nested sub-categories, each a Parcelable SubCatergories. The list may be null, and a null
     * list round-trips as null.
     */
    private ArrayList<SubCatergories> sub_categories;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_label() {
        return category_label;
    }

    public void setCategory_label(String category_label) {
        this.category_label = category_label;
    }

    public String getOperator_label() {
        return operator_label;
    }

    public void setOperator_label(String operator_label) {
        this.operator_label = operator_label;
    }

    public String getPromotional_message() {
        return promotional_message;
    }

    public void setPromotional_message(String promotional_message) {
        this.promotional_message = promotional_message;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns the stored list itself, so edits made through it also change this category.
     */
    public ArrayList<SubCatergories> getSub_categories() {
        return sub_categories;
    }

    public void setSub_categories(ArrayList<SubCatergories> sub_categories) {
        this.sub_categories = sub_categories;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getAmount_threshold() {
        return amount_threshold;
    }

    public void setAmount_threshold(String amount_threshold) {
        this.amount_threshold = amount_threshold;
    }

    public String getAuthentication_type() {
        return authentication_type;
    }

    public void setAuthentication_type(String authentication_type) {
        this.authentication_type = authentication_type;
    }

    /**
     * The order here is eight strings, then the sub-category list, then authentication_type,
     * routing_key, is_mobile and is_datacard. A field appended here must also be read last in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(category_id);
        dest.writeString(category_label);
        dest.writeString(category_type);
        dest.writeString(operator_label);
        dest.writeString(promotional_message);
        dest.writeString(image_url);
        dest.writeString(sequence);
        dest.writeString(amount_threshold);
        // writeTypedList writes the element count and then calls each
        // SubCatergories.writeToParcel. A null list is written as -1.
        dest.writeTypedList(sub_categories);
        dest.writeString(authentication_type);
        dest.writeString(routing_key);
        dest.writeString(is_mobile);
        dest.writeString(is_datacard);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ServiceResponseCategory() {

    }

    /**
     * Mirrors writeToParcel step by step. If the list were read anywhere but ninth,
     * createTypedArrayList would consume string data and every later field would be garbled.
     */
    protected ServiceResponseCategory(Parcel in) {
        category_id = in.readString();
        category_label = in.readString();
        category_type = in.readString();
        operator_label = in.readString();
        promotional_message = in.readString();
        image_url = in.readString();
        sequence = in.readString();
        amount_threshold = in.readString();
        sub_categories = in.createTypedArrayList(SubCatergories.CREATOR);
        authentication_type = in.readString();
        routing_key = in.readString();
        is_mobile = in.readString();
        is_datacard = in.readString();
    }

    /**
     * Android looks this static field up by name to unparcel a category.
     */
    public static final Creator<ServiceResponseCategory> CREATOR = new Creator<ServiceResponseCategory>() {
        @Override
        public ServiceResponseCategory createFromParcel(Parcel in) {
            return new ServiceResponseCategory(in);
        }

        @Override
        public ServiceResponseCategory[] newArray(int size) {
            return new ServiceResponseCategory[size];
        }
    };
}
