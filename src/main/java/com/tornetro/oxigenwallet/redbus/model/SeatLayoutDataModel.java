/*
 * Carries the seat layout payload: four Max strings for return and onward, the onward seat list,
 * the onward boarding point block, and trip strings (traveller, date, bus type, cities, sKey and
 * time). None of its fields has @SerializedName, so when Gson fills it through the data key of
 * SeatLayoutDataCollectionModel, each JSON key must equal the Java field name. The Parcel
 * constructor and writeToParcel handle the same thirteen fields in the same order, using a
 * presence byte for the list and writeValue for the nested block.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SeatLayoutDataModel implements Parcelable {

    /**
     * The four Max fields are strings, so any numeric use needs parsing by the caller. A key
     * missing from the JSON leaves its field null.
     */
    String returnflightsMaxR;

    String returnflightsMaxC;

    String onwardflightsMaxC;

    String onwardflightsMaxR;

    ArrayList<SeatLayoutOnwardSeatsModel> onwardSeats;

    SeatLayoutOnwardBPsModel onwardBPs;

    /**
     * The no-argument constructor leaves every field null. A caller building one by hand must set
     * whatever it needs before reading or parcelling it.
     */
    public SeatLayoutDataModel() {

    }

    /**
     * These trip fields are declared after the constructor but are parcelled after onwardBPs, in
     * this order: traveller name, date, bus type, source, destination, sKey, time.
     */
    String travellerName;

    String dateOfJourney;

    String busType;

    String sourceCity;

    String destinationCity;

    String sKey;

    String timeOfJourney;

    /**
     * The read order mirrors writeToParcel exactly: returnflightsMaxR, then returnflightsMaxC,
     * then onwardflightsMaxC, then onwardflightsMaxR, then the seat list, the boarding point block
     * and the seven trip strings. The onward pair goes C before R, unlike the return pair, and
     * both sides must keep that order.
     */
    protected SeatLayoutDataModel(Parcel in) {
        returnflightsMaxR = in.readString();
        returnflightsMaxC = in.readString();
        onwardflightsMaxC = in.readString();
        onwardflightsMaxR = in.readString();
        // Byte 1 means a list follows, and readList fills a new ArrayList using the seat model
        // class loader. Byte 0 restores null, so an empty list and null stay distinct.
        if (in.readByte() == 1) {
            onwardSeats = new ArrayList<SeatLayoutOnwardSeatsModel>();
            in.readList(onwardSeats, SeatLayoutOnwardSeatsModel.class.getClassLoader());
        } else {
            onwardSeats = null;
        }
        // readValue rebuilds the boarding point block from the type written by writeValue, and
        // yields null when null was written.
        onwardBPs = (SeatLayoutOnwardBPsModel) in.readValue(SeatLayoutOnwardBPsModel.class.getClassLoader());
        travellerName = in.readString();
        dateOfJourney = in.readString();
        busType = in.readString();
        sourceCity = in.readString();
        destinationCity = in.readString();
        sKey = in.readString();
        timeOfJourney = in.readString();
    }

    public static final Creator<SeatLayoutDataModel> CREATOR = new Creator<SeatLayoutDataModel>() {
        @Override
        public SeatLayoutDataModel createFromParcel(Parcel in) {
            return new SeatLayoutDataModel(in);
        }

        @Override
        public SeatLayoutDataModel[] newArray(int size) {
            return new SeatLayoutDataModel[size];
        }
    };

    public String getBusType() {
        return busType;
    }

    public String getDateOfJourney() {
        return dateOfJourney;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public SeatLayoutOnwardBPsModel getOnwardBPs() {
        return onwardBPs;
    }

    public ArrayList<SeatLayoutOnwardSeatsModel> getOnwardSeats() {
        return onwardSeats;
    }

    public String getOnwardflightsMaxC() {
        return onwardflightsMaxC;
    }

    public String getOnwardflightsMaxR() {
        return onwardflightsMaxR;
    }

    public String getReturnflightsMaxC() {
        return returnflightsMaxC;
    }

    public String getReturnflightsMaxR() {
        return returnflightsMaxR;
    }

    public String getSourceCity() {
        return sourceCity;
    }

    public String getTimeOfJourney() {
        return timeOfJourney;
    }

    public String getTravellerName() {
        return travellerName;
    }

    public String getsKey() {
        return sKey;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public void setOnwardBPs(SeatLayoutOnwardBPsModel onwardBPs) {
        this.onwardBPs = onwardBPs;
    }

    public void setOnwardSeats(ArrayList<SeatLayoutOnwardSeatsModel> onwardSeats) {
        this.onwardSeats = onwardSeats;
    }

    public void setOnwardflightsMaxC(String onwardflightsMaxC) {
        this.onwardflightsMaxC = onwardflightsMaxC;
    }

    public void setOnwardflightsMaxR(String onwardflightsMaxR) {
        this.onwardflightsMaxR = onwardflightsMaxR;
    }

    public void setReturnflightsMaxC(String returnflightsMaxC) {
        this.returnflightsMaxC = returnflightsMaxC;
    }

    public void setReturnflightsMaxR(String returnflightsMaxR) {
        this.returnflightsMaxR = returnflightsMaxR;
    }

    public void setSourceCity(String sourceCity) {
        this.sourceCity = sourceCity;
    }

    public void setTimeOfJourney(String timeOfJourney) {
        this.timeOfJourney = timeOfJourney;
    }

    public void setTravellerName(String travellerName) {
        this.travellerName = travellerName;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnflightsMaxR);
        dest.writeString(returnflightsMaxC);
        dest.writeString(onwardflightsMaxC);
        dest.writeString(onwardflightsMaxR);
        // The presence flag comes first. For an empty list the flag is 1 and writeList stores a
        // count of zero, so the reader gets an empty list back.
        if (onwardSeats == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(onwardSeats);
        }
        dest.writeValue(onwardBPs);
        dest.writeString(travellerName);
        dest.writeString(dateOfJourney);
        dest.writeString(busType);
        dest.writeString(sourceCity);
        dest.writeString(destinationCity);
        dest.writeString(sKey);
        dest.writeString(timeOfJourney);
    }
}
