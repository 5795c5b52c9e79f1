/*
 * Holds one seat of a bus seat layout. Gson fills the annotated fields from the JSON keys named in
 * @SerializedName, and the app's own code fills the rest through the setters. Parcelable lets an
 * instance be passed between Android components. writeToParcel and the Parcel constructor form a
 * pair that must stay in step: both walk the same 21 values in the same order, which is not the
 * field declaration order, and both store the two booleans as single bytes.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class SeatLayoutOnwardSeatsModel implements Parcelable{

    /**
     * Fares, sizes and grid positions are kept as the raw strings from the JSON, so any arithmetic
     * or layout use must parse them first. Each of them is null when its key is absent from the
     * response.
     */
    @SerializedName("ActualSeatFare")
    String actualSeatFare;

    @SerializedName("BaseFare")
    String baseFare;

    @SerializedName("ColumnNo")
    String columnNo;

    @SerializedName("Deck")
    String deck;

    @SerializedName("Height")
    String height;

    /**
     * Unlike the string fields this is a primitive, so a missing "LSeat" key leaves it false, and
     * it is parcelled as one byte.
     */
    @SerializedName("LSeat")
    boolean lSeat;

    @SerializedName("RowNo")
    String rowNo;

    @SerializedName("SeatFare")
    String seatFare;

    @SerializedName("SeatName")
    String seatName;

    @SerializedName("SeatType")
    String seatType;

    @SerializedName("ServiceTaxPercentage")
    String serviceTaxPercentage;

    @SerializedName("Width")
    String width;

    @SerializedName("row_type")
    String rowType;

    /**
     * Two distinct JSON keys feed two fields: "SeatStatus" goes to seatStatusCode and
     * "seat_status" goes to seatStatus, so the two getters must not be confused.
     */
    @SerializedName("SeatStatus")
    String seatStatusCode;

    @SerializedName("seat_status")
    String seatStatus;

    @SerializedName("ServiceTax")
    String serviceTax;

    String serviceCharge;

    String travellerName;

    String dateOfJourney;

    String busType;

    /**
     * Stays false until setEnabled is called; it is the last byte written to the parcel.
     */
    boolean isEnabled;

    public String getActualSeatFare() {
        return actualSeatFare;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public String getBusType() {
        return busType;
    }

    public String getColumnNo() {
        return columnNo;
    }

    public String getDateOfJourney() {
        return dateOfJourney;
    }

    public String getDeck() {
        return deck;
    }

    public String getHeight() {

        return height;
    }

    public String getRowNo() {
        return rowNo;
    }

    public String getRowType() {
        return rowType;
    }

    public String getSeatFare() {
        return seatFare;
    }

    public String getSeatName() {
        return seatName;
    }

    public String getSeatStatus() {
        return seatStatus;
    }

    public String getSeatStatusCode() {
        return seatStatusCode;
    }

    public String getSeatType() {
        return seatType;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public String getServiceTaxPercentage() {
        return serviceTaxPercentage;
    }

    public String getTravellerName() {
        return travellerName;
    }

    public String getWidth() {
        return width;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean islSeat() {
        return lSeat;
    }

    public void setActualSeatFare(String actualSeatFare) {
        this.actualSeatFare = actualSeatFare;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setColumnNo(String columnNo) {
        this.columnNo = columnNo;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }

    public void setDeck(String deck) {
        this.deck = deck;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRowNo(String rowNo) {
        this.rowNo = rowNo;
    }

    public void setRowType(String rowType) {
        this.rowType = rowType;
    }

    public void setSeatFare(String seatFare) {
        this.seatFare = seatFare;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public void setSeatStatusCode(String seatStatusCode) {
        this.seatStatusCode = seatStatusCode;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    public void setServiceTaxPercentage(String serviceTaxPercentage) {
        this.serviceTaxPercentage = serviceTaxPercentage;
    }

    public void setTravellerName(String travellerName) {
        this.travellerName = travellerName;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setlSeat(boolean lSeat) {
        this.lSeat = lSeat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actualSeatFare);
        dest.writeString(this.baseFare);
        dest.writeString(this.columnNo);
        dest.writeString(this.deck);
        dest.writeString(this.height);
        // true is written as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.lSeat ? (byte) 1 : (byte) 0);
        dest.writeString(this.rowNo);
        dest.writeString(this.rowType);
        dest.writeString(this.seatFare);
        dest.writeString(this.seatName);
        // seatStatusCode is written before seatType and seatStatus after it, which matches the
        // read side rather than the field declarations.
        dest.writeString(this.seatStatusCode);
        dest.writeString(this.seatType);
        dest.writeString(this.seatStatus);
        dest.writeString(this.serviceCharge);
        dest.writeString(this.serviceTax);
        dest.writeString(this.serviceTaxPercentage);
        dest.writeString(this.width);
        dest.writeString(this.travellerName);
        dest.writeString(this.dateOfJourney);
        dest.writeString(this.busType);
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * No-argument constructor; every field stays null or false until Gson or the setters fill it.
     */
    public SeatLayoutOnwardSeatsModel() {
    }

    /**
     * Rebuilds an instance by reading the values in the order writeToParcel wrote them; CREATOR
     * below calls it.
     */
    protected SeatLayoutOnwardSeatsModel(Parcel in) {
        this.actualSeatFare = in.readString();
        this.baseFare = in.readString();
        this.columnNo = in.readString();
        this.deck = in.readString();
        this.height = in.readString();
        this.lSeat = in.readByte() != 0;
        this.rowNo = in.readString();
        this.rowType = in.readString();
        this.seatFare = in.readString();
        this.seatName = in.readString();
        this.seatStatusCode = in.readString();
        this.seatType = in.readString();
        this.seatStatus = in.readString();
        this.serviceCharge = in.readString();
        this.serviceTax = in.readString();
        this.serviceTaxPercentage = in.readString();
        this.width = in.readString();
        this.travellerName = in.readString();
        this.dateOfJourney = in.readString();
        this.busType = in.readString();
        // Reads the final byte, the one written for isEnabled: 1 gives true and 0 gives false.
        this.isEnabled = in.readByte() > 0;

    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so its name
     * and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<SeatLayoutOnwardSeatsModel> CREATOR = new Parcelable.Creator<SeatLayoutOnwardSeatsModel>() {
        @Override
        public SeatLayoutOnwardSeatsModel createFromParcel(Parcel source) {
            return new SeatLayoutOnwardSeatsModel(source);
        }

        @Override
        public SeatLayoutOnwardSeatsModel[] newArray(int size) {
            return new SeatLayoutOnwardSeatsModel[size];
        }
    };
}
