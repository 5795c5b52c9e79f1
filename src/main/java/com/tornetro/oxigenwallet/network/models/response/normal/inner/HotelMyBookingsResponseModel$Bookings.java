package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * One booking entry, holding the hotel or bus details. Nothing here ties booking_type to which of
 * hotel or bus is set, so check each for null. Unlike its hotel and bus parts, this class is not
 * Parcelable.
 */
public class HotelMyBookingsResponseModel$Bookings{
        private String booking_date;
        private String booking_type;
        private String booking_status;
        private String prov_booking_id;
        private String booking_id;
        /**
         * status and booking_status are separate fields with their own accessors, and nothing
         * keeps them in sync.
         */
        private String status;
        private HotelMyBookingsResponseModel$BookedHotel hotel;
        private HotelMyBookingsResponseModel$BookedBus bus;
        /**
         * Fixed at construction. There is no no-argument constructor, so an instance always starts
         * from a HotelMyBookingsResponseModel, which may be null if null is passed.
         */
        final HotelMyBookingsResponseModel owner;

        public HotelMyBookingsResponseModel$Bookings(HotelMyBookingsResponseModel model) {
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

        public HotelMyBookingsResponseModel$BookedBus getBus() {
            return bus;
        }

        public HotelMyBookingsResponseModel$BookedHotel getHotel() {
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

        public void setBus(HotelMyBookingsResponseModel$BookedBus bus) {
            this.bus = bus;
        }

        public void setHotel(HotelMyBookingsResponseModel$BookedHotel hotel) {
            this.hotel = hotel;
        }

        public void setProv_booking_id(String prov_booking_id) {
            this.prov_booking_id = prov_booking_id;
        }

        public void setStatus(String status) {
            this.status= status;
        }

    }
