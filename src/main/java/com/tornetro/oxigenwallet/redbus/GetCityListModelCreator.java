/*
 * Lets Android rebuild GetCityListModel objects from a Parcel through their Parcel constructor;
 * newArray returns a null-filled array of the requested size.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link GetCityListModel} from its parcel. */
class GetCityListModelCreator implements Parcelable.Creator<GetCityListModel> {
    @Override
    public GetCityListModel createFromParcel(Parcel in) {
        return new GetCityListModel(in);
    }

    @Override
    public GetCityListModel[] newArray(int size) {
        return new GetCityListModel[size];
    }
}
