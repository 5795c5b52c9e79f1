/*
 * Holds one offer and writes it to a Parcel so it can travel in arguments and intents.
 */
package com.tornetro.oxigenwallet.loadMoney.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One offer: its promo code, its summary, and the lines shown under it (terms).
 */
public class OffersModel implements Parcelable {
    public String promocode;
    public String summary;
    /**
     * Final and filled in place, so the Parcel constructor can read the terms into it.
     */
    public final List<String> children = new ArrayList<>();

    public OffersModel(String promocode, String summary) {
        this.promocode = promocode;
        this.summary = summary;
    }

    /**
     * Must read in the same order writeToParcel writes: code, summary, then the term list.
     */
    protected OffersModel(Parcel in) {
        promocode = in.readString();
        summary = in.readString();
        in.readStringList(children);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promocode);
        dest.writeString(summary);
        dest.writeStringList(children);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this field to rebuild offers from a Parcel.
     */
    public static final Creator<OffersModel> CREATOR = new Creator<OffersModel>() {
        @Override
        public OffersModel createFromParcel(Parcel in) {
            return new OffersModel(in);
        }

        @Override
        public OffersModel[] newArray(int size) {
            return new OffersModel[size];
        }
    };
}
