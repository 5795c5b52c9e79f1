/*
 * Keeps one recent search's source, destination and date strings and carries them as a Parcelable.
 * The three-argument constructor sets them through the setters. The Parcel constructor reads them
 * back in the same source, destination, date order that writeToParcel uses, so both must change
 * together.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentSearchDataHolder implements Parcelable {
    private String source;
    private String destination;
    private String date;

    /**
     * All three fields are Strings, so swapping two reads here would compile and quietly exchange
     * the values.
     */
    protected RecentSearchDataHolder(Parcel in) {
        source = in.readString();
        destination = in.readString();
        date = in.readString();
    }
    public String getDate() {
        return date;
    }

    public String getDestination() {
        return destination;
    }

    public String getSource() {
        return source;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setSource(String source) {
        this.source = source;
    }
    public RecentSearchDataHolder(String source,String destination,String date){
        setSource(source);
        setDestination(destination);
        setDate(date);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(source);
        parcel.writeString(destination);
        parcel.writeString(date);

    }

    public static final Creator<RecentSearchDataHolder> CREATOR = new RecentSearchDataHolderCreator();

}
