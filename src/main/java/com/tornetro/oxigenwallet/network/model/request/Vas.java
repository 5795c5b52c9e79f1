/*
 * Holds a VAS entry's operator, category, plan, BBPS, payment-option and date details as plain
 * strings, plus a list of bill-fetch question data, and lets the record cross Android component
 * boundaries as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * be edited together. The getters and setters do no parsing or validation, so values such as
 * is_bbps, quick_pay or bill_date stay as whatever text was set.
 */
package com.tornetro.oxigenwallet.network.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Vas implements Parcelable {

    /**
     * Every scalar field is a String, including amount, the dates and the fields with flag-like
     * names, so callers must parse them. Unset fields stay null, and a null survives parceling as
     * null.
     */
    private String amount;
    private String operator;
    private String operator_id;
    private String operator_image_url;
    private String region;
    private String category;
    private String category_id;
    private String subcategory;
    private String subcategory_id;
    private String plan_id;
    private String partner;
    private String is_bbps;
    private String routing_key;
    private String date_created;
    private String date_updated;
    private String parent_operator_id;
    private String parent_operator;
    private String bbps_image_url;
    private String bill_date;
    private String bbps_trans_id;
    private String operator_trans_id;
    private String is_bbps_request;
    private String operator_primary_id;
    private String quick_pay;
    private String split_pay;
    private String offus_pay;

    public String getCategory_label() {
        return category_label;
    }

    public void setCategory_label(String category_label) {
        this.category_label = category_label;
    }

    public String getSub_category_label() {
        return sub_category_label;
    }

    public void setSub_category_label(String sub_category_label) {
        this.sub_category_label = sub_category_label;
    }

    public String getQuick_pay() {
        return quick_pay;
    }

    public void setQuick_pay(String quick_pay) {
        this.quick_pay = quick_pay;
    }

    public String getSplit_pay() {
        return split_pay;
    }

    public void setSplit_pay(String split_pay) {
        this.split_pay = split_pay;
    }

    public String getOffus_pay() {
        return offus_pay;
    }

    public void setOffus_pay(String offus_pay) {
        this.offus_pay = offus_pay;
    }

    /**
     * Declared below the accessors but still part of the parcel layout: category_label and
     * sub_category_label are written and read as the 27th and 28th strings, right after offus_pay.
     */
    private String category_label;

    private String sub_category_label;

    public String getParent_operator() {
        return parent_operator;
    }

    public void setParent_operator(String parent_operator) {
        this.parent_operator = parent_operator;
    }

    public String getParent_operator_id() {
        return parent_operator_id;
    }

    public void setParent_operator_id(String parent_operator_id) {
        this.parent_operator_id = parent_operator_id;
    }

    public String getOperator_trans_id() {
        return operator_trans_id;
    }

    public void setOperator_trans_id(String operator_trans_id) {
        this.operator_trans_id = operator_trans_id;
    }

    public String getIs_bbps_request() {
        return is_bbps_request;
    }

    public void setIs_bbps_request(String is_bbps_request) {
        this.is_bbps_request = is_bbps_request;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_updated() {
        return date_updated;
    }

    public void setDate_updated(String date_updated) {
        this.date_updated = date_updated;
    }

    public String getIs_bbps() {
        return is_bbps;
    }

    public void setIs_bbps(String is_bbps) {
        this.is_bbps = is_bbps;
    }

    public String getRouting_key() {
        return routing_key;
    }

    public void setRouting_key(String routing_key) {
        this.routing_key = routing_key;
    }

    public String getOperator_image_url() {
        return operator_image_url;
    }

    public void setOperator_image_url(String operator_image_url) {
        this.operator_image_url = operator_image_url;
    }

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public ArrayList<GetBillFetchRequest.BillFetchQuestionData> getQuestion_data() {
        return question_data;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * record and in any parcel written afterwards.
     */
    public void setQuestion_data(ArrayList<GetBillFetchRequest.BillFetchQuestionData> question_data) {
        this.question_data = question_data;
    }

    /**
     * Elements are BillFetchQuestionData parcelables. The list goes last in the parcel, after all
     * 28 strings, and is rebuilt with that type's CREATOR, so after unparceling its entries are
     * new objects rather than the originals.
     */
    private ArrayList<GetBillFetchRequest.BillFetchQuestionData> question_data;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String getBbps_image_url() {
        return bbps_image_url;
    }

    public void setBbps_image_url(String bbps_image_url) {
        this.bbps_image_url = bbps_image_url;
    }

    public String getBill_date() {
        return bill_date;
    }

    public void setBill_date(String bill_date) {
        this.bill_date = bill_date;
    }

    public String getBbps_trans_id() {
        return bbps_trans_id;
    }

    public void setBbps_trans_id(String bbps_trans_id) {
        this.bbps_trans_id = bbps_trans_id;
    }

    public String getOperator_primary_id() {
        return operator_primary_id;
    }

    public void setOperator_primary_id(String operator_primary_id) {
        this.operator_primary_id = operator_primary_id;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default constructor; it
     * leaves every field null.
     */
    public Vas() {
    }

    /**
     * Returns 0 because nothing written is a file descriptor; only strings and a typed list go
     * into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout: Parcel values carry no names, so the Parcel constructor
        // must read exactly this sequence. For example, inserting a write after region without a
        // matching read shifts every later value by one, so category would receive the new field's
        // text and the list read would start at the wrong position.
        dest.writeString(this.amount);
        dest.writeString(this.operator);
        dest.writeString(this.operator_id);
        dest.writeString(this.operator_image_url);
        dest.writeString(this.region);
        dest.writeString(this.category);
        dest.writeString(this.category_id);
        dest.writeString(this.subcategory);
        dest.writeString(this.subcategory_id);
        dest.writeString(this.plan_id);
        dest.writeString(this.partner);
        dest.writeString(this.is_bbps);
        dest.writeString(this.routing_key);
        dest.writeString(this.date_created);
        dest.writeString(this.date_updated);
        dest.writeString(this.parent_operator_id);
        dest.writeString(this.parent_operator);
        dest.writeString(this.bbps_image_url);
        dest.writeString(this.bill_date);
        dest.writeString(this.bbps_trans_id);
        dest.writeString(this.operator_trans_id);
        dest.writeString(this.is_bbps_request);
        dest.writeString(this.operator_primary_id);
        dest.writeString(this.quick_pay);
        dest.writeString(this.split_pay);
        dest.writeString(this.offus_pay);
        dest.writeString(this.category_label);
        dest.writeString(this.sub_category_label);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output. A null list is written as a count of -1, which createTypedArrayList later turns
        // back into null, while an empty list comes back empty.
        dest.writeTypedList(question_data);
    }

    /**
     * Protected so that CREATOR and subclasses can rebuild a record. It must mirror writeToParcel
     * read for read: 28 readString calls in the same order, then the typed list.
     */
    protected Vas(Parcel in) {
        this.amount = in.readString();
        this.operator = in.readString();
        this.operator_id = in.readString();
        this.operator_image_url = in.readString();
        this.region = in.readString();
        this.category = in.readString();
        this.category_id = in.readString();
        this.subcategory = in.readString();
        this.subcategory_id = in.readString();
        this.plan_id = in.readString();
        this.partner = in.readString();
        this.is_bbps = in.readString();
        this.routing_key = in.readString();
        this.date_created = in.readString();
        this.date_updated = in.readString();
        this.parent_operator_id = in.readString();
        this.parent_operator = in.readString();
        this.bbps_image_url = in.readString();
        this.bill_date = in.readString();
        this.bbps_trans_id = in.readString();
        this.operator_trans_id = in.readString();
        this.is_bbps_request = in.readString();
        this.operator_primary_id = in.readString();
        this.quick_pay = in.readString();
        this.split_pay = in.readString();
        this.offus_pay = in.readString();
        this.category_label = in.readString();
        this.sub_category_label = in.readString();
        this.question_data = in.createTypedArrayList(GetBillFetchRequest.BillFetchQuestionData.CREATOR);
    }

    /**
     * Android looks up this public static field by name when unparceling a Vas, for example from
     * an Intent extra or a Bundle, so it must keep this name and stay non-null.
     */
    public static final Parcelable.Creator<Vas> CREATOR = new Parcelable.Creator<Vas>() {
        @Override
        public Vas createFromParcel(Parcel source) {
            return new Vas(source);
        }

        // Returns an array of the requested size filled with nulls, which Parcel uses when reading
        // a Vas[] before filling each slot.
        @Override
        public Vas[] newArray(int size) {
            return new Vas[size];
        }
    };
}
