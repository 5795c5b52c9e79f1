package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hotel booking details, Parcelable like the bus entry. Both fields may be null.
 */
public class HotelMyBookingsResponseModel$BookedHotel implements Parcelable{
        private String hotel_name,city_name;

        public HotelMyBookingsResponseModel$BookedHotel() {
        }

        /**
         * Must read hotel_name then city_name, the same order writeToParcel uses, or the two
         * values swap.
         */
        protected HotelMyBookingsResponseModel$BookedHotel(Parcel in) {
            hotel_name = in.readString();
            city_name = in.readString();
        }

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hotel_name);
            dest.writeString(city_name);
        }

        public static final Parcelable.Creator<HotelMyBookingsResponseModel$BookedHotel> CREATOR = new Parcelable.Creator<HotelMyBookingsResponseModel$BookedHotel>() {
            @Override
            public HotelMyBookingsResponseModel$BookedHotel createFromParcel(Parcel in) {
                return new HotelMyBookingsResponseModel$BookedHotel(in);
            }

            @Override
            public HotelMyBookingsResponseModel$BookedHotel[] newArray(int size) {
                return new HotelMyBookingsResponseModel$BookedHotel[size];
            }
        };

        public String getCity_name() {
            return city_name;
        }

        public String getHotel_name() {
            return hotel_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setHotel_name(String hotel_name) {
            this.hotel_name = hotel_name;
        }
    }
