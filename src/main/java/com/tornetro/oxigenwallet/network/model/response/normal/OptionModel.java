/*
 * Wraps one option label and moves it between Android components as a Parcel: writeToParcel writes
 * the name, and CREATOR rebuilds it through the protected constructor, which reads it back.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a question whose answer is picked from a list.
 */
public class OptionModel implements Parcelable {
    private String name;

    public String getName() {
        return name;
    }

    /**
     * The only constructor takes a Parcel and reads exactly the one string that writeToParcel
     * writes.
     */
    protected OptionModel(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionModel> CREATOR = new Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(Parcel in) {
            return new OptionModel(in);
        }

        @Override
        public OptionModel[] newArray(int size) {
            return new OptionModel[size];
        }
    };
}
