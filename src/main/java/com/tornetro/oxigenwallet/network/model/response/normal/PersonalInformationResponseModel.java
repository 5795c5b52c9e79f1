/*
 * Parcelable holder for a person's gender, date of birth, name, phone and email, all stored as
 * plain strings. Instances are built empty and filled through setters, or rebuilt from a Parcel
 * through CREATOR. ProfileDataResponseModel nests it through writeParcelable.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalInformationResponseModel implements Parcelable {
    /**
     * These fields are package-private, so classes in this package can read or set them directly,
     * bypassing the setters.
     */
    String Gender;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    String Dob;
    String Name;
    String Phone;
    /**
     * Declared below its accessors; Java allows this, and the declaration position has no effect
     * on the parcel layout.
     */
    String Email;

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Gender);
        dest.writeString(this.Dob);
        dest.writeString(this.Name);
        dest.writeString(this.Phone);
        dest.writeString(this.Email);
    }

    public PersonalInformationResponseModel() {
    }

    /**
     * Reads five strings in the order writeToParcel wrote them. A null field reads back as null.
     */
    protected PersonalInformationResponseModel(Parcel in) {
        this.Gender = in.readString();
        this.Dob = in.readString();
        this.Name = in.readString();
        this.Phone = in.readString();
        this.Email = in.readString();
    }

    public static final Parcelable.Creator<PersonalInformationResponseModel> CREATOR = new Parcelable.Creator<PersonalInformationResponseModel>() {
        @Override
        public PersonalInformationResponseModel createFromParcel(Parcel source) {
            return new PersonalInformationResponseModel(source);
        }

        @Override
        public PersonalInformationResponseModel[] newArray(int size) {
            return new PersonalInformationResponseModel[size];
        }
    };
}
