/*
 * Supplies the Parcelable.Creator for HotelRoomsData: all reading is left to HotelRoomsData's
 * Parcel constructor, and newArray returns an array of nulls.
 */
package com.tornetro.oxigenwallet.travel.hotel.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link HotelRoomsData} from its parcel. */
class HotelRoomsDataCreator implements Parcelable.Creator<HotelRoomsData> {
    @Override
    public HotelRoomsData createFromParcel(Parcel in) {
        return new HotelRoomsData(in);
    }

    @Override
    public HotelRoomsData[] newArray(int size) {
        return new HotelRoomsData[size];
    }
}
