/*
 * Holds one bus search's source, destination, departure date, skey and arrival date as strings,
 * and moves them between Android components as a Parcelable.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

public class BusRequest implements Parcelable {

    String source;
    String destination;
    String departuredate;
    String skey;
    String arrivaldate;

    public BusRequest(){
    }

    public String getArrivaldate() {
        return arrivaldate;
    }

    public String getDeparturedate() {
        return departuredate;
    }

    public String getDestination() {
        return destination;
    }

    public String getSkey() {
        return skey;
    }

    public String getSource() {
        return source;
    }

    public void setArrivaldate(String arrivaldate) {
        this.arrivaldate = arrivaldate;
    }

    public void setDeparturedate(String departuredate) {
        this.departuredate = departuredate;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written in a fixed order, and the Parcel constructor reads them
        // back in that same order. Adding or reordering a field means changing both places
        // together; otherwise values land in the wrong fields.
        dest.writeString(source);
        dest.writeString(destination);
        dest.writeString(departuredate);
        dest.writeString(skey);
        dest.writeString(arrivaldate);
    }

    /**
     * Android looks up this static field to rebuild BusRequest objects from a Parcel.
     */
    public static final Parcelable.Creator<BusRequest> CREATOR = new BusRequestCreator();


    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected BusRequest(Parcel in){
        source = in.readString();
        destination = in.readString();
        departuredate = in.readString();
        skey = in.readString();
        arrivaldate = in.readString();

    }
}
