/*
 * Parcelable.Creator for UserData: UserData's Parcel constructor does all the reading, and
 * newArray returns an array of nulls.
 */
package com.tornetro.oxigenwallet.travel.hotel.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link UserData} from its parcel. */
class UserDataCreator implements Parcelable.Creator<UserData> {
    @Override
    public UserData createFromParcel(Parcel in) {
        return new UserData(in);
    }

    @Override
    public UserData[] newArray(int size) {
        return new UserData[size];
    }
}
