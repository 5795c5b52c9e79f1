/*
 * Holds one retailer outlet's details as strings: name, service type, address, email, contact
 * number, two status values, coordinates, timing and distance. It is Parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor handle the eleven fields in
 * one fixed order, and that order must match on both sides for a round trip to work.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class RoModel implements Parcelable {
    private String retailer_name;
    private String service_type;
    private String address;
    private String email;
    private String mobile_POC;
    private String status;
    /**
     * Coordinates and distance are plain text. Callers must parse them before any numeric use.
     */
    private String RO_longitude;
    private String RO_latitude;
    private String timing;
    private String current_status;
    private String distance;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_POC() {
        return mobile_POC;
    }

    public void setMobile_POC(String mobile_POC) {
        this.mobile_POC = mobile_POC;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public void setRetailer_name(String retailer_name) {
        this.retailer_name = retailer_name;
    }

    public String getRO_latitude() {
        return RO_latitude;
    }

    public void setRO_latitude(String RO_latitude) {
        this.RO_latitude = RO_latitude;
    }

    public String getRO_longitude() {
        return RO_longitude;
    }

    public void setRO_longitude(String RO_longitude) {
        this.RO_longitude = RO_longitude;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    /**
     * Writes retailer_name first and distance last, with RO_longitude before RO_latitude.
     * writeString accepts null and readString returns it as null, so unset fields survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(retailer_name);
        dest.writeString(service_type);
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(mobile_POC);
        dest.writeString(status);
        dest.writeString(RO_longitude);
        dest.writeString(RO_latitude);
        dest.writeString(timing);
        dest.writeString(current_status);
        dest.writeString(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public RoModel() {

    }

    /**
     * Reads the strings back in write order. All eleven fields are strings, so swapping two lines
     * here would not fail. It would quietly swap values such as longitude and latitude or status
     * and current_status.
     */
    protected RoModel(Parcel in) {
        retailer_name = in.readString();
        service_type = in.readString();
        address = in.readString();
        email = in.readString();
        mobile_POC = in.readString();
        status = in.readString();
        RO_longitude = in.readString();
        RO_latitude = in.readString();
        timing = in.readString();
        current_status = in.readString();
        distance = in.readString();
    }

    /**
     * Android looks this static field up by name to unparcel RoModel.
     */
    public static final Creator<RoModel> CREATOR = new Creator<RoModel>() {
        @Override
        public RoModel createFromParcel(Parcel in) {
            return new RoModel(in);
        }

        @Override
        public RoModel[] newArray(int size) {
            return new RoModel[size];
        }
    };
}
