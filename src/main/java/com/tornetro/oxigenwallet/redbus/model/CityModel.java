/*
 * Holds a city name and a count, both as strings, and implements Parcelable so the pair can pass
 * between Android components.
 */
package com.tornetro.oxigenwallet.redbus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityModel implements Parcelable {
    private String cityName;

    private String count;

    public CityModel() {
    }

    /**
     * Reads cityName and then count, the same order writeToParcel writes them. Swapping the order
     * on either side alone would put the count into the name.
     */
    protected CityModel(Parcel in) {
        cityName = in.readString();
        count = in.readString();
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };

    public String getCityName ()
    {
        return cityName;
    }

    public void setCityName (String cityName)
    {
        this.cityName = cityName;
    }

    public String getCount ()
    {
        return count;
    }

    public void setCount (String count)
    {
        this.count = count;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(count);
    }
}
