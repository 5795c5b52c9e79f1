/*
 * Lets Android rebuild MyBookingsDataHolder objects from a Parcel through their Parcel
 * constructor; newArray returns a null-filled array of the requested size.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link MyBookingsDataHolder} from its parcel. */
class MyBookingsDataHolderCreator implements Parcelable.Creator<MyBookingsDataHolder> {
    @Override
    public MyBookingsDataHolder createFromParcel(Parcel in) {
        return new MyBookingsDataHolder(in);
    }

    @Override
    public MyBookingsDataHolder[] newArray(int size) {
        return new MyBookingsDataHolder[size];
    }
}
