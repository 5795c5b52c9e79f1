/*
 * Describes one booking with eleven strings, including a booking id, route, date, status, skey,
 * returnSkey and waletId, and carries it between components as a Parcelable. Instances come only
 * from the eleven-argument constructor, which routes every value through its setter, or from a
 * parcel. The Parcel constructor reads the strings in the same order writeToParcel writes them, so
 * both must change together. getReturnSkey is the one accessor that alters its value.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MyBookingsDataHolder implements Parcelable {
    private String bookingId;
    private String travel_name;
    private String source;
    private String date;
    private String status;
    private String destination;
    private String txnNo, skey, returnSkey, returnTravelName, waletId;

    /**
     * The field order here mirrors writeToParcel exactly; a swapped pair would silently put one
     * string into the other's field, because all eleven are Strings.
     */
    protected MyBookingsDataHolder(Parcel in) {
        bookingId = in.readString();
        travel_name = in.readString();
        source = in.readString();
        date = in.readString();
        status = in.readString();
        destination = in.readString();
        txnNo = in.readString();
        skey = in.readString();
        returnSkey = in.readString();
        returnTravelName = in.readString();
        waletId = in.readString();
    }

    public static final Creator<MyBookingsDataHolder> CREATOR = new MyBookingsDataHolderCreator();

    public String getBookingId() {
        return bookingId;
    }

    public String getDate() {
        return date;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Turns both null and "" into "", so callers need no null check; no other getter does this,
     * and a null stored field still parcels as null.
     */
    public String getReturnSkey() {
        return TextUtils.isEmpty(returnSkey) ? "" : returnSkey;
    }

    public String getReturnTravelName() {
        return returnTravelName;
    }

    public String getSkey() {
        return skey;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getTravel_name() {
        return travel_name;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getWaletId() {
        return waletId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Stores the value as given, null included; the mapping to "" happens only on read, in
     * getReturnSkey.
     */
    public void setReturnSkey(String returnSkey) {
        this.returnSkey = returnSkey;
    }

    public void setReturnTravelName(String returnTravelName) {
        this.returnTravelName = returnTravelName;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTravel_name(String travel_name) {
        this.travel_name = travel_name;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }


    public void setWaletId(String waletId) {
        this.waletId = waletId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bookingId);
        parcel.writeString(travel_name);
        parcel.writeString(source);
        parcel.writeString(date);
        parcel.writeString(status);
        parcel.writeString(destination);
        parcel.writeString(txnNo);
        parcel.writeString(skey);
        parcel.writeString(returnSkey);
        parcel.writeString(returnTravelName);
        parcel.writeString(waletId);

    }

    /**
     * The argument order matches the parcel order, which keeps the two easy to check against each
     * other; with eleven adjacent String parameters, a swapped argument still compiles.
     */
    public MyBookingsDataHolder(String bookingId, String travel_name, String source, String date, String status, String destination, String txnNo, String skey, String returnSkey, String returnTravelName, String waletId) {
        setBookingId(bookingId);
        setTravel_name(travel_name);
        setSource(source);
        setDate(date);
        setStatus(status);

        setDestination(destination);
        setTxnNo(txnNo);
        setSkey(skey);
        setReturnSkey(returnSkey);
        setReturnTravelName(returnTravelName);
        setWaletId(waletId);


    }

}
