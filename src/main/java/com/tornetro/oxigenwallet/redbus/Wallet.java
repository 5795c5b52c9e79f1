/*
 * Wraps a single WalletModel so it can travel in a parcel, and offers a static helper that turns
 * any object into JSON text with Gson.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tornetro.oxigenwallet.core.DebugLog;

public class Wallet implements Parcelable {

    /**
     * Package-private and named like the class; getWalletModel and setWalletModel read and replace
     * it.
     */
    WalletModel Wallet;

    public Wallet() {
    }

    /**
     * Serializes with a new Gson instance, logs the result through DebugLog and returns an empty
     * string if Gson throws.
     */
    public static String getJson(Object object) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(object);
            DebugLog.log("msg****", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * readValue rebuilds the model with WalletModel's class loader; writeValue tags the value's
     * type, so a null model comes back as null.
     */
    protected Wallet(Parcel in) {
        Wallet = (WalletModel) in.readValue(WalletModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Wallet);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Wallet> CREATOR = new Parcelable.Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel in) {
            return new Wallet(in);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };

    public WalletModel getWalletModel() {
        return Wallet;
    }

    public void setWalletModel(WalletModel wallet) {
        this.Wallet = wallet;
    }

}
