/*
 * Holds the name and age EditText views and the gender Spinner for one passenger; it implements
 * Parcelable but cannot carry the views themselves. writeToParcel always writes three nulls, so a
 * copy rebuilt through the Parcel constructor has all three fields null and its getters return
 * null. Only the original in-memory instance keeps the views.
 */
package com.tornetro.oxigenwallet.redbus;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.Spinner;

public class PassengerDataHolder implements Parcelable {
    private EditText name,age;
    private Spinner gender;

    protected PassengerDataHolder(Parcel in) {
        // readValue returns null for each placeholder, so the casts succeed and the fields end up
        // null.
        name = (EditText) in.readValue(EditText.class.getClassLoader());
        age = (EditText) in.readValue(EditText.class.getClassLoader());
        gender = (Spinner) in.readValue(Spinner.class.getClassLoader());
    }

    public PassengerDataHolder(){

    }
    public EditText getAge() {
        return age;
    }

    public Spinner getGender() {
        return gender;
    }

    public EditText getName() {
        return name;
    }

    public void setAge(EditText age) {
        this.age = age;
    }

    public void setGender(Spinner gender) {
        this.gender = gender;
    }

    public void setName(EditText name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Views cannot be parcelled; write placeholders so the reader's order is kept.
        parcel.writeValue(null);
        parcel.writeValue(null);
        parcel.writeValue(null);
    }

    public static final Creator<PassengerDataHolder> CREATOR = new PassengerDataHolderCreator();
}
