package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bus booking details, made Parcelable so an instance can travel in a Bundle. All seven fields are
 * strings and any of them may be null.
 */
public class HotelMyBookingsResponseModel$BookedBus implements Parcelable{
        private String wallet_id,travel_name,return_travel_name,source,destination,skey,return_skey;

        public HotelMyBookingsResponseModel$BookedBus() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field on only one side shifts every later value into the wrong field.
         */
        protected HotelMyBookingsResponseModel$BookedBus(Parcel in) {
            wallet_id = in.readString();
            travel_name = in.readString();
            return_travel_name = in.readString();
            source= in.readString();
            destination= in.readString();
            skey= in.readString();
            return_skey= in.readString();
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null string is written and read back as null, so unset fields survive the round
            // trip.
            dest.writeString(wallet_id);
            dest.writeString(travel_name);
            dest.writeString(return_travel_name);
            dest.writeString(source);
            dest.writeString(destination);
            dest.writeString(skey);
            dest.writeString(return_skey);
        }

        /**
         * Parcelable requires this to rebuild instances from a Parcel.
         */
        public static final Parcelable.Creator<HotelMyBookingsResponseModel$BookedBus> CREATOR = new Parcelable.Creator<HotelMyBookingsResponseModel$BookedBus>() {
            @Override
            public HotelMyBookingsResponseModel$BookedBus createFromParcel(Parcel in) {
                return new HotelMyBookingsResponseModel$BookedBus(in);
            }

            @Override
            public HotelMyBookingsResponseModel$BookedBus[] newArray(int size) {
                return new HotelMyBookingsResponseModel$BookedBus[size];
            }
        };

        public String getWallet_id() {
            return wallet_id;
        }

        public String getTravel_name() {
            return travel_name;
        }

        public String getReturn_travel_name() {
            return return_travel_name;
        }

        public String getDestination() {
            return destination;
        }

        public String getReturn_skey() {
            return return_skey;
        }

        public String getSkey() {
            return skey;
        }

        public String getSource() {
            return source;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setReturn_skey(String return_skey) {
            this.return_skey = return_skey;
        }

        public void setReturn_travel_name(String return_travel_name) {
            this.return_travel_name = return_travel_name;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTravel_name(String travel_name) {
            this.travel_name = travel_name;
        }

        public void setWallet_id(String wallet_id) {
            this.wallet_id = wallet_id;
        }
    }
