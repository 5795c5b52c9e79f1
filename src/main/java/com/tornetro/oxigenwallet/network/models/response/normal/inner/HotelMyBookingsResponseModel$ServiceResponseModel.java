package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import java.util.ArrayList;

public class HotelMyBookingsResponseModel$ServiceResponseModel {
        private BaseResponseModel.ResponseInfo response_info;
        /**
         * getBookings returns this list itself, not a copy. It is null when no list was set, so
         * check it before iterating.
         */
        ArrayList<HotelMyBookingsResponseModel$Bookings> bookings;
        final HotelMyBookingsResponseModel owner;

        public HotelMyBookingsResponseModel$ServiceResponseModel(HotelMyBookingsResponseModel model) {
            owner = model;
        }

        public ArrayList<HotelMyBookingsResponseModel$Bookings> getBookings() {
            return bookings;
        }

        public void setBookings(ArrayList<HotelMyBookingsResponseModel$Bookings> bookings) {
            this.bookings = bookings;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }
