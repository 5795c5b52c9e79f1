/*
 * Wraps the list of boarding point details and parcels it behind a one-byte presence flag. The
 * flag keeps a null list and an empty list distinct through the round trip.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SeatLayoutBoardingPointResultModel implements Parcelable {

    ArrayList<SeatLayoutBoardingPointDetailModel> list;

    protected SeatLayoutBoardingPointResultModel(Parcel in) {
        // Flag 1 means a list follows: a new ArrayList is created and readList fills it with
        // elements rebuilt through the detail class loader. Flag 0 restores null.
        if (in.readByte() == 1) {
            list = new ArrayList<SeatLayoutBoardingPointDetailModel>();
            in.readList(list, SeatLayoutBoardingPointDetailModel.class.getClassLoader());
        } else {
            list = null;
        }
    }

    public static final Creator<SeatLayoutBoardingPointResultModel> CREATOR = new Creator<SeatLayoutBoardingPointResultModel>() {
        @Override
        public SeatLayoutBoardingPointResultModel createFromParcel(Parcel in) {
            return new SeatLayoutBoardingPointResultModel(in);
        }

        @Override
        public SeatLayoutBoardingPointResultModel[] newArray(int size) {
            return new SeatLayoutBoardingPointResultModel[size];
        }
    };

    public ArrayList<SeatLayoutBoardingPointDetailModel> getList() {
        return list;
    }

    public void setList(ArrayList<SeatLayoutBoardingPointDetailModel> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An empty list still gets flag 1, and writeList then stores a count of zero. The reader
        // therefore gets back an empty list, not null.
        if (list == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(list);
        }
    }
}
