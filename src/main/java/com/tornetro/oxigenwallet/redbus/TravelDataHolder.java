/*
 * Carries one bus listing's details between Android components as a Parcelable: several text
 * fields, a nullable Float rating and six lists (Travel_BPList, Travel_DPList, fares, seat types,
 * seats available and availability statuses). Values come in through the constructor or the
 * setters, which store the given references as they are. They are read back through the public
 * fields or the getters. writeToParcel and the Parcel constructor must walk the fields in the same
 * order, and CREATOR lets the framework call that constructor when the object is rebuilt on the
 * other side.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TravelDataHolder implements Parcelable {
    /**
     * Fields are public as well as behind getters and setters, so any caller may change them
     * directly; whatever they hold when writeToParcel runs is what gets sent.
     */
    public String Travel_name;
    public String Travel_type;
    /**
     * Boxed Float so a missing rating can be null; the parcel code writes a marker byte ahead of
     * it for that reason.
     */
    public Float Travel_rating_star;
    public String Travel_time1;
    public String Travel_time2;
    public String Travel_duration;
    public String Skey;
    public String Gps;
    public String Travel_busCondition;
    /**
     * Each list may be null; it is parcelled behind a marker byte, so a null list and an empty
     * list stay distinct after the round trip.
     */
    public ArrayList<String> Travel_BPList;
    public ArrayList<String> Travel_DPList;
    public ArrayList<Integer> SellFareList;
    public ArrayList<String> seatTypeList;
    public ArrayList<Integer> SeatsAvailableList;
    public ArrayList<String> availabilityStatusList;


    /**
     * Every argument goes through its setter, which stores the reference without copying, so later
     * changes to a passed list also show up in this holder.
     */
    public TravelDataHolder(String Travel_name, String Travel_type,
                            Float Travel_rating_star, String Travel_time1,
                            String Travel_time2, String Travel_duration,
                            String Skey, String Gps, String Travel_busCondition,
                            ArrayList<String> Travel_BPList,
                            ArrayList<String> Travel_DPList,
                            ArrayList<Integer> SellFareList,
                            ArrayList<String> seatTypeList,
                            ArrayList<Integer> SeatsAvailableList,
                            ArrayList<String> availabilityStatusList) {
        setTravel_name(Travel_name);
        setTravel_type(Travel_type);
        setTravel_rating_star(Travel_rating_star);
        setTravel_time1(Travel_time1);
        setTravel_time2(Travel_time2);
        setTravel_duration(Travel_duration);
        setSkey(Skey);
        setGps(Gps);
        setTravel_busCondition(Travel_busCondition);
        setTravel_BPList(Travel_BPList);
        setTravel_DPList(Travel_DPList);
        setSellFareList(SellFareList);
        setSeatTypeList(seatTypeList);
        setSeatsAvailableList(SeatsAvailableList);
        setAvailabilityStatusList(availabilityStatusList);
    }

    public ArrayList<String> getAvailabilityStatusList() {
        return availabilityStatusList;
    }

    public String getGps() {
        return Gps;
    }

    public ArrayList<String> getSeatTypeList() {
        return seatTypeList;
    }

    public ArrayList<Integer> getSeatsAvailableList() {
        return SeatsAvailableList;
    }

    public ArrayList<Integer> getSellFareList() {
        return SellFareList;
    }

    public String getSkey() {
        return Skey;
    }

    public ArrayList<String> getTravel_BPList() {
        return Travel_BPList;
    }

    public ArrayList<String> getTravel_DPList() {
        return Travel_DPList;
    }

    public String getTravel_busCondition() {
        return Travel_busCondition;
    }

    public String getTravel_duration() {
        return Travel_duration;
    }

    public String getTravel_name() {
        return Travel_name;
    }

    public Float getTravel_rating_star() {
        return Travel_rating_star;
    }

    public String getTravel_time1() {
        return Travel_time1;
    }

    public String getTravel_time2() {
        return Travel_time2;
    }

    public String getTravel_type() {
        return Travel_type;
    }

    public void setAvailabilityStatusList(
            ArrayList<String> availabilityStatusList) {
        this.availabilityStatusList = availabilityStatusList;
    }

    public void setGps(String gps) {
        Gps = gps;
    }

    public void setSeatTypeList(ArrayList<String> seatTypeList) {
        this.seatTypeList = seatTypeList;
    }

    public void setSeatsAvailableList(ArrayList<Integer> seatsAvailableList) {
        SeatsAvailableList = seatsAvailableList;
    }

    public void setSellFareList(ArrayList<Integer> sellFareList) {
        SellFareList = sellFareList;
    }

    public void setSkey(String skey) {
        Skey = skey;
    }

    public void setTravel_BPList(ArrayList<String> travel_BPList) {
        Travel_BPList = travel_BPList;
    }

    public void setTravel_DPList(ArrayList<String> travel_DPList) {
        Travel_DPList = travel_DPList;
    }

    public void setTravel_busCondition(String travel_busCondition) {
        Travel_busCondition = travel_busCondition;
    }

    public void setTravel_duration(String travel_duration) {
        Travel_duration = travel_duration;
    }

    public void setTravel_name(String travel_name) {
        Travel_name = travel_name;
    }

    public void setTravel_rating_star(Float travel_rating_star) {
        Travel_rating_star = travel_rating_star;
    }

    public void setTravel_time1(String travel_time1) {
        Travel_time1 = travel_time1;
    }

    public void setTravel_time2(String travel_time2) {
        Travel_time2 = travel_time2;
    }

    public void setTravel_type(String travel_type) {
        Travel_type = travel_type;
    }

    /**
     * Rebuilds the holder from a parcel written by writeToParcel; each read must match the write
     * order exactly, or every later field is read from the wrong position.
     */
    protected TravelDataHolder(Parcel in) {
        Travel_name = in.readString();
        Travel_type = in.readString();
        // A zero marker byte means the rating was null; any other byte is followed by the float,
        // so bytes 1 then 4.5 give 4.5f.
        Travel_rating_star = in.readByte() == 0x00 ? null : in.readFloat();
        Travel_time1 = in.readString();
        Travel_time2 = in.readString();
        Travel_duration = in.readString();
        Skey = in.readString();
        Gps = in.readString();
        Travel_busCondition = in.readString();
        // Marker 1 means a list follows, and readList appends its elements into the fresh list
        // using the element class's loader; any other marker leaves the field null.
        if (in.readByte() == 0x01) {
            Travel_BPList = new ArrayList<>();
            in.readList(Travel_BPList, String.class.getClassLoader());
        } else {
            Travel_BPList = null;
        }
        if (in.readByte() == 0x01) {
            Travel_DPList = new ArrayList<>();
            in.readList(Travel_DPList, String.class.getClassLoader());
        } else {
            Travel_DPList = null;
        }
        // Fare and seat-count lists hold Integers, so they use Integer's class loader instead of
        // String's.
        if (in.readByte() == 0x01) {
            SellFareList = new ArrayList<>();
            in.readList(SellFareList, Integer.class.getClassLoader());
        } else {
            SellFareList = null;
        }
        if (in.readByte() == 0x01) {
            seatTypeList = new ArrayList<>();
            in.readList(seatTypeList, String.class.getClassLoader());
        } else {
            seatTypeList = null;
        }
        if (in.readByte() == 0x01) {
            SeatsAvailableList = new ArrayList<>();
            in.readList(SeatsAvailableList, Integer.class.getClassLoader());
        } else {
            SeatsAvailableList = null;
        }
        if (in.readByte() == 0x01) {
            availabilityStatusList = new ArrayList<>();
            in.readList(availabilityStatusList, String.class.getClassLoader());
        } else {
            availabilityStatusList = null;
        }
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them; a new field has to
     * be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so the plain text fields need no marker byte.
        dest.writeString(Travel_name);
        dest.writeString(Travel_type);
        // writeFloat takes a primitive, so unboxing a null rating would throw; a 0 byte stands for
        // null and a 1 byte comes before a real value.
        if (Travel_rating_star == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeFloat(Travel_rating_star);
        }
        dest.writeString(Travel_time1);
        dest.writeString(Travel_time2);
        dest.writeString(Travel_duration);
        dest.writeString(Skey);
        dest.writeString(Gps);
        dest.writeString(Travel_busCondition);
        // Same marker scheme for each list: 0 for null, or 1 followed by writeList, which writes
        // the size and then each element.
        if (Travel_BPList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Travel_BPList);
        }
        if (Travel_DPList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Travel_DPList);
        }
        if (SellFareList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(SellFareList);
        }
        if (seatTypeList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(seatTypeList);
        }
        if (SeatsAvailableList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(SeatsAvailableList);
        }
        if (availabilityStatusList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(availabilityStatusList);
        }
    }

    /**
     * Android looks up this static field by name to recreate holders from a parcel; newArray sizes
     * arrays of them.
     */
    public static final Parcelable.Creator<TravelDataHolder> CREATOR = new Parcelable.Creator<TravelDataHolder>() {
        @Override
        public TravelDataHolder createFromParcel(Parcel in) {
            return new TravelDataHolder(in);
        }

        @Override
        public TravelDataHolder[] newArray(int size) {
            return new TravelDataHolder[size];
        }
    };
}
