/*
 * Wraps three optional parts of a reply: order info, service details and payment info. It carries
 * them through Android Parcels by writing each part with writeValue and reading it back with
 * readValue in the same order.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class Response implements Parcelable {

    private OrderInfo order_info;
    private ServiceDetails service_details;
    private PaymentInfoResponse payment_info;

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public PaymentInfoResponse getPayment_info() {
        return payment_info;
    }

    public void setPayment_info(PaymentInfoResponse payment_info) {
        this.payment_info = payment_info;
    }

    public ServiceDetails getService_details() {
        return service_details;
    }

    public void setService_details(ServiceDetails service_details) {
        this.service_details = service_details;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // writeValue records a type tag before each object, so a null part is written as null and
        // read back as null. These three calls must stay in the order the constructor reads them.
        dest.writeValue(order_info);
        dest.writeValue(service_details);
        dest.writeValue(payment_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each readValue gets the part's own class loader so the tagged object can be rebuilt. The
     * class has no public constructor, so code outside its package and subclasses gets instances
     * only through CREATOR.
     */
    protected Response(Parcel in) {
        order_info = (OrderInfo) in.readValue(OrderInfo.class.getClassLoader());
        service_details = (ServiceDetails) in.readValue(ServiceDetails.class.getClassLoader());
        payment_info = (PaymentInfoResponse) in.readValue(PaymentInfoResponse.class.getClassLoader());
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

}
