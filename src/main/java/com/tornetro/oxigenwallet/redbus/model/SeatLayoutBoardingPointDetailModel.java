/*
 * Describes one boarding point as five Gson-mapped strings (address, contact number, location,
 * name and time) plus an isChecked flag that has no JSON key annotation. It is Parcelable so that
 * SeatLayoutBoardingPointResultModel can parcel a list of these. The Parcel constructor and
 * writeToParcel share one fixed field order.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatLayoutBoardingPointDetailModel implements Parcelable {

    @SerializedName("BPAddress")
    String bpAddress;

    @SerializedName("BPContactNumber")
    String bpContactNumber;

    @SerializedName("BPLocation")
    String bpLocation;

    @SerializedName("BPName")
    String bpName;

    @SerializedName("BPTime")
    String bpTime;

    boolean isChecked;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so reordering one side alone shifts every later value into the wrong field.
     */
    protected SeatLayoutBoardingPointDetailModel(Parcel in) {
        bpAddress = in.readString();
        bpContactNumber = in.readString();
        bpLocation = in.readString();
        bpName = in.readString();
        bpTime = in.readString();
        // The boolean is stored as one byte, and any positive byte reads as true: 1 gives true and
        // 0 gives false.
        isChecked = in.readByte() > 0;
    }

    public static final Creator<SeatLayoutBoardingPointDetailModel> CREATOR = new Creator<SeatLayoutBoardingPointDetailModel>() {
        @Override
        public SeatLayoutBoardingPointDetailModel createFromParcel(Parcel in) {
            return new SeatLayoutBoardingPointDetailModel(in);
        }

        @Override
        public SeatLayoutBoardingPointDetailModel[] newArray(int size) {
            return new SeatLayoutBoardingPointDetailModel[size];
        }
    };

    public String getBpAddress() {
        return bpAddress;
    }

    public String getBpContactNumber() {
        return bpContactNumber;
    }

    public String getBpLocation() {
        return bpLocation;
    }

    public String getBpName() {
        return bpName;
    }

    public String getBpTime() {
        return bpTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBpAddress(String bpAddress) {
        this.bpAddress = bpAddress;
    }

    public void setBpContactNumber(String bpContactNumber) {
        this.bpContactNumber = bpContactNumber;
    }

    public void setBpLocation(String bpLocation) {
        this.bpLocation = bpLocation;
    }

    public void setBpName(String bpName) {
        this.bpName = bpName;
    }

    public void setBpTime(String bpTime) {
        this.bpTime = bpTime;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bpAddress);
        dest.writeString(bpContactNumber);
        dest.writeString(bpLocation);
        dest.writeString(bpName);
        dest.writeString(bpTime);
        // Writes 1 or 0 to match the positive-byte check in the Parcel constructor.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
