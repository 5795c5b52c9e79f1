/*
 * Holds the bus-list filter choices (two price ints, an optional Float rating, bus and seater type
 * strings, two time strings and three string lists) and moves them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in lockstep, since the reader
 * takes fields in exactly the order the writer emits them. The Float and the lists may be null, so
 * each is preceded by a one-byte presence flag. The list getters and setters log the list size
 * through DebugLog on every call.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.tornetro.oxigenwallet.core.DebugLog;

import java.util.ArrayList;

public class FilterDataHolder implements Parcelable {
    /**
     * These two times and the three lists are public, so callers may assign them directly;
     * assigning a list this way skips the setter's size logging.
     */
    public String time1_filter,time2_filter;
    private int price1_filter,price2_filter;
    /**
     * Boxed so that null stays distinct from 0.0 through a parcel round trip.
     */
    private Float star_rating_filter;
    private String bus_type_filter,seater_type_filter;
    public ArrayList<String> BPList,DPList,TravelList;

    public FilterDataHolder(){

    }
    protected FilterDataHolder(Parcel in) {
        price1_filter=in.readInt();
        price2_filter=in.readInt();
        // A 0 flag means writeToParcel saw a null rating and wrote no float; any other value means
        // one float follows.
        if (in.readByte() == 0) {
            star_rating_filter = null;
        } else {
            star_rating_filter = in.readFloat();
        }
        bus_type_filter = in.readString();
        seater_type_filter = in.readString();
        time1_filter = in.readString();
        time2_filter = in.readString();

        // A flag other than 0x01 leaves the list null rather than empty; a list that was written
        // empty comes back as an empty list.
        if (in.readByte() == 0x01) {
            BPList = new ArrayList<String>();
            in.readList(BPList, String.class.getClassLoader());
        } else {
            BPList = null;
        }
        if (in.readByte() == 0x01) {
            DPList = new ArrayList<String>();
            in.readList(DPList, String.class.getClassLoader());
        } else {
            DPList = null;
        }
        if (in.readByte() == 0x01) {
            TravelList = new ArrayList<String>();
            in.readList(TravelList, String.class.getClassLoader());
        } else {
            TravelList = null;
        }
    }

    public static final Creator<FilterDataHolder> CREATOR = new FilterDataHolderCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getBPList() {
        // Logs "null" instead of throwing when the list is unset, and returns the stored list
        // itself, so changes the caller makes show up here.
        DebugLog.log("message","BPList size>>>"+(BPList == null ? null : BPList.size()));
        return BPList;
    }

    public String getBus_type_filter() {
        return bus_type_filter;
    }

    public ArrayList<String> getDPList() {
        DebugLog.log("message","DPList size>>>"+(DPList == null ? null : DPList.size()));
        return DPList;
    }

    public int getPrice1_filter() {
        return price1_filter;
    }

    public int getPrice2_filter() {
        return price2_filter;
    }

    public String getSeater_type_filter() {
        return seater_type_filter;
    }

    public Float getStar_rating_filter() {
        return star_rating_filter;
    }

    public String getTime1_filter() {
        return time1_filter;
    }

    public String getTime2_filter() {
        return time2_filter;
    }

    public ArrayList<String> getTravelList() {
        DebugLog.log("message","TravelList size>>>"+(TravelList == null ? null : TravelList.size()));
        return TravelList;
    }

    public void setBPList(ArrayList<String> bPList) {
        // size() is evaluated on the argument before it is stored, so passing null throws
        // NullPointerException; the other two list setters behave the same way.
        DebugLog.log("message","bPList size>>>"+bPList.size());
        this.BPList = bPList;
        DebugLog.log("message","BPList size>>>"+BPList.size());

    }

    public void setBus_type_filter(String bus_type_filter) {
        this.bus_type_filter = bus_type_filter;
    }

    public void setDPList(ArrayList<String> dPList) {
        DebugLog.log("message","dPList size>>>"+dPList.size());
        this.DPList = dPList;
        DebugLog.log("message","DPList size>>>"+DPList.size());
    }

    public void setPrice1_filter(int price1_filter) {
        this.price1_filter = price1_filter;
    }

    public void setPrice2_filter(int price2_filter) {
        this.price2_filter = price2_filter;
    }

    public void setSeater_type_filter(String seater_type_filter) {
        this.seater_type_filter = seater_type_filter;
    }

    public void setStar_rating_filter(Float star_rating_filter) {
        this.star_rating_filter = star_rating_filter;
    }

    public void setTime1_filter(String time1_filter) {
        this.time1_filter = time1_filter;
    }

    public void setTime2_filter(String time2_filter) {
        this.time2_filter = time2_filter;
    }

    public void setTravelList(ArrayList<String> travelList) {
        DebugLog.log("message","TravelList size>>>"+travelList.size());
        this.TravelList = travelList;
        DebugLog.log("message","TravelList size>>>"+TravelList.size());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null rating writes flag 0x00 and nothing else, so the reader must not expect a float
        // in that case; for example, 4.5f writes 0x01 followed by 4.5.
        parcel.writeInt(price1_filter);
        parcel.writeInt(price2_filter);
        if (star_rating_filter == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeFloat(star_rating_filter);
        }
        parcel.writeString(bus_type_filter);
        parcel.writeString(seater_type_filter);
        parcel.writeString(time1_filter);
        parcel.writeString(time2_filter);
        if (BPList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            // writeList tags each element's type, and readList decodes the elements using the
            // String class loader passed in the constructor.
            parcel.writeList(BPList);
        }
        if (DPList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(DPList);
        }
        if (TravelList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(TravelList);
        }

    }

}
