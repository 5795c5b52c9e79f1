/*
 * Holds the four string fields of an add-money order, set one by one, and can travel between
 * Android components as a Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.tornetro.oxigenwallet.network.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The add-money part of an order: the amount and the category, sub category and product it is filed
 * under.
 */
public class LoadOW implements Parcelable {
    private String amount, category_id, subcategory_id, product_id;

    public LoadOW() {
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Reads amount, category_id, subcategory_id and product_id in exactly the order writeToParcel
     * writes them; swapping or adding a field on only one side shifts every later value into the
     * wrong field.
     */
    protected LoadOW(Parcel in) {
        amount = in.readString();
        category_id = in.readString();
        subcategory_id = in.readString();
        product_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(category_id);
        dest.writeString(subcategory_id);
        dest.writeString(product_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a LoadOW from a Parcel; it hands the
     * work to the Parcel constructor.
     */
    public static final Creator<LoadOW> CREATOR = new Creator<LoadOW>() {
        @Override
        public LoadOW createFromParcel(Parcel in) {
            return new LoadOW(in);
        }

        @Override
        public LoadOW[] newArray(int size) {
            return new LoadOW[size];
        }
    };
}
