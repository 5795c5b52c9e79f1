/*
 * Models a user's past bookings. The outer model holds one ServiceResponseModel, which carries a
 * ResponseInfo status block and a list of Bookings. Each Bookings entry has string fields and can
 * hold a BookedHotel and a BookedBus. BookedHotel and BookedBus implement Parcelable, so they can
 * travel inside an Android Parcel; Bookings and the wrappers do not. The nested wrapper and
 * booking classes take the outer model in their only constructor, so they cannot be created
 * without one, and every accessor reads or writes exactly one field.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;

public class HotelMyBookingsResponseModel {
    private ServiceResponseModel service_response;


    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    public static class ServiceResponseModel {
        private BaseResponseModel.ResponseInfo response_info;
        /**
         * Package-private, so other classes in this package can reach it directly. The getter
         * hands back this same list, so changes a caller makes to it show up here; it stays null
         * until setBookings runs.
         */
        ArrayList<Bookings> bookings;
        /**
         * Assigned once by the constructor and never reassigned. Because there is no no-argument
         * constructor, whoever builds this object must supply the outer model.
         */
        final HotelMyBookingsResponseModel owner;

        public ServiceResponseModel(HotelMyBookingsResponseModel model) {
            owner = model;
        }

        public ArrayList<Bookings> getBookings() {
            return bookings;
        }

        public void setBookings(ArrayList<Bookings> bookings) {
            this.bookings = bookings;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    public static class BookedHotel implements Parcelable{
        private String hotel_name,city_name;

        /**
         * Leaves both names null; the setters fill them in afterwards.
         */
        public BookedHotel() {
        }

        /**
         * Reads the strings in the same order writeToParcel writes them, hotel_name then
         * city_name. Reordering either side would swap the two values when the object is unpacked.
         */
        protected BookedHotel(Parcel in) {
            hotel_name = in.readString();
            city_name = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 says the flattened form holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor. A new field has to be added at the
            // same position on both sides.
            dest.writeString(hotel_name);
            dest.writeString(city_name);
        }

        /**
         * Android looks up this static field by name to rebuild instances. createFromParcel
         * delegates to the protected Parcel constructor, and newArray returns an array of the
         * given size filled with nulls.
         */
        public static final Parcelable.Creator<BookedHotel> CREATOR = new Parcelable.Creator<BookedHotel>() {
            @Override
            public BookedHotel createFromParcel(Parcel in) {
                return new BookedHotel(in);
            }

            @Override
            public BookedHotel[] newArray(int size) {
                return new BookedHotel[size];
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

    /**
     * One booking record. It is not Parcelable, so only its hotel and bus parts can be written to
     * a Parcel as they stand.
     */
    public static class Bookings{
        private String booking_date;
        private String booking_type;
        private String booking_status;
        private String prov_booking_id;
        private String booking_id;
        /**
         * Stored separately from booking_status; nothing in this class keeps the two in step.
         */
        private String status;
        private BookedHotel hotel;
        private BookedBus bus;
        /**
         * Set once through the only constructor, like the owner field of ServiceResponseModel.
         */
        final HotelMyBookingsResponseModel owner;

        public Bookings(HotelMyBookingsResponseModel model) {
            owner = model;
        }

        public String getBooking_status() {
            return booking_status;
        }

        public String getBooking_date() {
            return booking_date;
        }

        public String getBooking_id() {
            return booking_id;
        }

        public String getBooking_type() {
            return booking_type;
        }

        public BookedBus getBus() {
            return bus;
        }

        public BookedHotel getHotel() {
            return hotel;
        }

        public String getProv_booking_id() {
            return prov_booking_id;
        }

        public String getStatus() {
            return status;
        }

        public void setBooking_date(String booking_date) {
            this.booking_date = booking_date;
        }

        public void setBooking_id(String booking_id) {
            this.booking_id = booking_id;
        }

        public void setBooking_status(String booking_status) {
            this.booking_status = booking_status;
        }

        public void setBooking_type(String booking_type) {
            this.booking_type = booking_type;
        }

        public void setBus(BookedBus bus) {
            this.bus = bus;
        }

        public void setHotel(BookedHotel hotel) {
            this.hotel = hotel;
        }

        public void setProv_booking_id(String prov_booking_id) {
            this.prov_booking_id = prov_booking_id;
        }

        public void setStatus(String status) {
            this.status= status;
        }

    }

    public static class BookedBus implements Parcelable{
        private String wallet_id,travel_name,return_travel_name,source,destination,skey,return_skey;

        /**
         * Leaves all seven strings null until the setters run.
         */
        public BookedBus() {
        }

        /**
         * Reads seven strings in the exact order writeToParcel emits them: wallet_id, travel_name,
         * return_travel_name, source, destination, skey, return_skey.
         */
        protected BookedBus(Parcel in) {
            wallet_id = in.readString();
            travel_name = in.readString();
            return_travel_name = in.readString();
            source= in.readString();
            destination= in.readString();
            skey= in.readString();
            return_skey= in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the read order in the Parcel constructor. A string written out of place
            // would land in the wrong field when read back, for example source in destination.
            dest.writeString(wallet_id);
            dest.writeString(travel_name);
            dest.writeString(return_travel_name);
            dest.writeString(source);
            dest.writeString(destination);
            dest.writeString(skey);
            dest.writeString(return_skey);
        }

        /**
         * Rebuilds BookedBus instances the same way BookedHotel's CREATOR does.
         */
        public static final Parcelable.Creator<BookedBus> CREATOR = new Parcelable.Creator<BookedBus>() {
            @Override
            public BookedBus createFromParcel(Parcel in) {
                return new BookedBus(in);
            }

            @Override
            public BookedBus[] newArray(int size) {
                return new BookedBus[size];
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
}
