/*
 * Holds the onward boarding point response: status, timestamp, row, data source and error strings,
 * a boarding point count, and a nested wrapper for the result list, mostly under renamed Gson
 * keys. It is Parcelable so it can sit inside SeatLayoutDataModel. The Parcel constructor and
 * writeToParcel share one order that starts with timeStamp rather than with status as declared.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatLayoutOnwardBPsModel implements Parcelable {
    String status;

    @SerializedName("timestamp")
    String timeStamp;

    @SerializedName("row_type")
    String rowType;

    @SerializedName("rowid")
    String rowId;

    /**
     * Parsed as an int, so a missing key leaves 0, and a value that is not numeric makes Gson
     * fail. It is stored separately from the list, so nothing here keeps it equal to the list's
     * size.
     */
    @SerializedName("NoOfBPs")
    int noOfBPs;

    @SerializedName("datasource")
    String dataSource;

    @SerializedName("datafrom")
    String dataFrom;

    @SerializedName("CNTR_error")
    String error;

    /**
     * The nested wrapper writes its own presence flag for its list, so a null list inside it comes
     * back as null after parcelling.
     */
    @SerializedName("GetBoardingPointsResult")
    SeatLayoutBoardingPointResultModel boardingPointResultModel;

    /**
     * Reads timeStamp first and status second, matching writeToParcel but not the declared field
     * order. Reorder both sides together, or values will land in the wrong fields.
     */
    protected SeatLayoutOnwardBPsModel(Parcel in) {
        timeStamp = in.readString();
        status = in.readString();
        rowType = in.readString();
        rowId = in.readString();
        // This readInt must sit at the same position as writeInt on the writing side. Reading a
        // string here instead would consume the wrong bytes.
        noOfBPs = in.readInt();
        dataSource = in.readString();
        dataFrom = in.readString();
        error = in.readString();
        boardingPointResultModel = (SeatLayoutBoardingPointResultModel) in.readValue(SeatLayoutBoardingPointResultModel.class.getClassLoader());
    }

    public static final Creator<SeatLayoutOnwardBPsModel> CREATOR = new Creator<SeatLayoutOnwardBPsModel>() {
        @Override
        public SeatLayoutOnwardBPsModel createFromParcel(Parcel in) {
            return new SeatLayoutOnwardBPsModel(in);
        }

        @Override
        public SeatLayoutOnwardBPsModel[] newArray(int size) {
            return new SeatLayoutOnwardBPsModel[size];
        }
    };

    public SeatLayoutBoardingPointResultModel getBoardingPointResultModel() {
        return boardingPointResultModel;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getError() {
        return error;
    }

    public int getNoOfBPs() {
        return noOfBPs;
    }

    public String getRowId() {
        return rowId;
    }

    public String getRowType() {
        return rowType;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setBoardingPointResultModel(SeatLayoutBoardingPointResultModel boardingPointResultModel) {
        this.boardingPointResultModel = boardingPointResultModel;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setNoOfBPs(int noOfBPs) {
        this.noOfBPs = noOfBPs;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setRowType(String rowType) {
        this.rowType = rowType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeStamp);
        dest.writeString(status);
        dest.writeString(rowType);
        dest.writeString(rowId);
        dest.writeInt(noOfBPs);
        dest.writeString(dataSource);
        dest.writeString(dataFrom);
        dest.writeString(error);
        // writeValue records the wrapper's type so the constructor's readValue can rebuild it, or
        // restore null when null was written.
        dest.writeValue(boardingPointResultModel);
    }
}
