/*
 * Holds one order's summary: ids, descriptions, labels, amounts, fees, statuses, promo and payback
 * details, refund details, a rating and feedback, almost all kept as strings as received. It
 * implements Parcelable, so an order can be written to a Parcel and rebuilt through CREATOR, which
 * calls the protected Parcel constructor. That constructor and writeToParcel must list the same 31
 * values in the same order, because a Parcel carries no field names. No value here is parsed or
 * checked except input_rating, which crosses the Parcel as a string.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable{
    /**
     * Amounts such as order_total_amount, promo_amount and refund_amount, and dates such as
     * order_created_date, are stored as the strings received; nothing in this class converts or
     * validates them.
     */
    private String order_id, order_desc, service_type, service_logo_url, title, consumer_id, consumer_id_label,
    order_created_date, order_total_amount, total_surcharge, convenience_fee, order_status,
    mdn, payment_status, fulfilment_status, promo_code, promo_code_status, promo_amount, payback_points,
    payback_status, refund_status,refund_amount,refund_initiated_date,category_label,sub_category_label,
    total_service_tax;
    /**
     * The only int field. It is 0 until set and is the one value converted on its way through a
     * Parcel.
     */
    private int input_rating;
    /**
     * max_rating is a string even though input_rating is an int, so comparing the two needs a
     * conversion by the caller.
     */
    private String max_rating,feedback, total_ccf, total_n_charge;

    /**
     * total_service_tax is the 26th value on both Parcel sides, read and written just before the
     * rating.
     */
    public String getTotal_service_tax() {
        return total_service_tax;
    }

    public void setTotal_service_tax(String total_service_tax) {
        this.total_service_tax = total_service_tax;
    }
    /**
     * feedback is carried through the Parcel right after max_rating; null is allowed, since
     * writeString and readString both handle null.
     */
    public String getFeedback() {
        return feedback;
    }
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    /**
     * Reads 31 values in the exact order writeToParcel writes them, each readString taking the
     * next string. One missing or extra entry on either side shifts every later field, for example
     * putting max_rating's value into input_rating.
     */
    protected OrderInfo (Parcel source) {
        order_id = source.readString();
        order_desc = source.readString();
        service_type = source.readString();
        service_logo_url = source.readString();
        title = source.readString();
        consumer_id = source.readString();
        consumer_id_label = source.readString();
        order_created_date = source.readString();
        order_total_amount = source.readString();
        total_surcharge = source.readString();
        convenience_fee = source.readString();
        order_status = source.readString();
        mdn = source.readString();
        payment_status = source.readString();
        fulfilment_status = source.readString();
        promo_code = source.readString();
        promo_code_status = source.readString();
        promo_amount = source.readString();
        payback_points = source.readString();
        payback_status = source.readString();
        refund_status = source.readString();
        refund_amount = source.readString();
        refund_initiated_date = source.readString();
        category_label = source.readString();
        sub_category_label = source.readString();
        total_service_tax = source.readString();
        // Reverses String.valueOf on the write side: a rating of 4 is written as "4" and parsed
        // back to 4. If the order drifts and a non-numeric string lands here, parseInt throws
        // NumberFormatException, and a null string does too.
        input_rating = Integer.parseInt(source.readString());
        max_rating = source.readString();
        feedback = source.readString();
        total_ccf=source.readString();
        total_n_charge = source.readString();
    }

    public int getInput_rating() {
        return input_rating;
    }

    public String getMax_rating() {
        return max_rating;
    }

    public void setMax_rating(String max_rating) {
        this.max_rating = max_rating;
    }

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getConsumer_id_label() {
        return consumer_id_label;
    }

    public void setConsumer_id_label(String consumer_id_label) {
        this.consumer_id_label = consumer_id_label;
    }

    public String getTotal_surcharge() {
        return total_surcharge;
    }

    public void setTotal_surcharge(String total_surcharge) {
        this.total_surcharge = total_surcharge;
    }

    public String getConvenience_fee() {
        return convenience_fee;
    }

    public void setConvenience_fee(String convenience_fee) {
        this.convenience_fee = convenience_fee;
    }

    public String getFulfilment_status() {
        return fulfilment_status;
    }

    public void setFulfilment_status(String fulfilment_status) {
        this.fulfilment_status = fulfilment_status;
    }

    public String getMdn() {
        return mdn;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public String getOrder_created_date() {
        return order_created_date;
    }

    public void setOrder_created_date(String order_created_date) {
        this.order_created_date = order_created_date;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_total_amount() {
        return order_total_amount;
    }

    public void setOrder_total_amount(String order_total_amount) {
        this.order_total_amount = order_total_amount;
    }

    public String getPayback_points() {
        return payback_points;
    }

    public void setPayback_points(String payback_points) {
        this.payback_points = payback_points;
    }

    public String getPayback_status() {
        return payback_status;
    }

    public void setPayback_status(String payback_status) {
        this.payback_status = payback_status;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getPromo_amount() {
        return promo_amount;
    }

    public void setPromo_amount(String promo_amount) {
        this.promo_amount = promo_amount;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getPromo_code_status() {
        return promo_code_status;
    }

    public void setPromo_code_status(String promo_code_status) {
        this.promo_code_status = promo_code_status;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getRefund_initiated_date() {
        return refund_initiated_date;
    }

    public void setRefund_initiated_date(String refund_initiated_date) {
        this.refund_initiated_date = refund_initiated_date;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getService_logo_url() {
        return service_logo_url;
    }

    public void setService_logo_url(String service_logo_url) {
        this.service_logo_url = service_logo_url;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getTotal_ccf() {
        return total_ccf;
    }

    public void setTotal_ccf(String total_ccf) {
        this.total_ccf = total_ccf;
    }

    public String getTotal_n_charge() {
        return total_n_charge;
    }

    public void setTotal_n_charge(String total_n_charge) {
        this.total_n_charge = total_n_charge;
    }

    /**
     * Public no-arg constructor for building an order in code. It is needed because declaring the
     * Parcel constructor removes Java's implicit default one.
     */
    public OrderInfo() {}

    /**
     * Takes an int, so a caller holding the rating as a string must parse it before calling.
     */
    public void setInput_rating(int input_rating) {
        this.input_rating = input_rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(order_desc);
        dest.writeString(service_type);
        dest.writeString(service_logo_url);
        dest.writeString(title);
        dest.writeString(consumer_id);
        dest.writeString(consumer_id_label);
        dest.writeString(order_created_date);
        dest.writeString(order_total_amount);
        dest.writeString(total_surcharge);
        dest.writeString(convenience_fee);
        dest.writeString(order_status);
        dest.writeString(mdn);
        dest.writeString(payment_status);
        dest.writeString(fulfilment_status);
        dest.writeString(promo_code);
        dest.writeString(promo_code_status);
        dest.writeString(promo_amount);
        dest.writeString(payback_points);
        dest.writeString(payback_status);
        dest.writeString(refund_status);
        dest.writeString(refund_amount);
        dest.writeString(refund_initiated_date);
        dest.writeString(category_label);
        dest.writeString(sub_category_label);
        dest.writeString(total_service_tax);
        // The int rating is written as a string so that every entry is a string. For an
        // input_rating of 3 this writes "3", which the constructor parses back with
        // Integer.parseInt.
        dest.writeString(String.valueOf(input_rating));
        dest.writeString(max_rating);
        dest.writeString(feedback);
        dest.writeString(total_ccf);
        // The last write, matching the last read in the constructor; a value written after it must
        // also be read after total_n_charge.
        dest.writeString(total_n_charge);
    }
    /**
     * Static field named CREATOR that Android uses to rebuild OrderInfo objects from a Parcel
     * through the protected constructor, and to make typed arrays of them.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
