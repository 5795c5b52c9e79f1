/*
 * Lets Android rebuild PassengerDataHolder objects from a Parcel through their Parcel constructor;
 * newArray returns a null-filled array of the requested size.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

/** Recreates a {@link PassengerDataHolder} from its parcel. */
class PassengerDataHolderCreator implements Parcelable.Creator<PassengerDataHolder> {
    @Override
    public PassengerDataHolder createFromParcel(Parcel in) {
        return new PassengerDataHolder(in);
    }

    @Override
    public PassengerDataHolder[] newArray(int size) {
        return new PassengerDataHolder[size];
    }
}
