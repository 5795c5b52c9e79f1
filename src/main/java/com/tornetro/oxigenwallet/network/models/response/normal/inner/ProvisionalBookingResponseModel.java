/*
 * Holds the answer to a provisional hotel booking. Its service response bundles the hotel booking
 * details, a list of partner entries and the shared status info. Callers go through
 * getService_response, then getHotel and getBooking_details for the booking, or getPartner_info
 * for the partners.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import com.tornetro.oxigenwallet.network.models.BookingDetailsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;

import java.util.ArrayList;

public class ProvisionalBookingResponseModel  {
    private ProvisionalBookingResponseModel.ServiceResponse service_response;

    public ProvisionalBookingResponseModel.ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ProvisionalBookingResponseModel.ServiceResponse service_response) {
        this.service_response = service_response;
    }

    /**
     * Non-static inner class. Its accessors for response_info are named getResponseInfo and
     * setResponseInfo, not after the field.
     */
    public class ServiceResponse {
        private ProvisionalBookingResponseModel.ServiceResponse.Hotel hotel;
        /**
         * May be null or empty; nothing in this class fills a default list.
         */
        private ArrayList<PartnerInfoModel> partner_info;
        private BaseResponseModel.ResponseInfo response_info;

        public ProvisionalBookingResponseModel.ServiceResponse.Hotel getHotel() {
            return hotel;
        }

        public ArrayList<PartnerInfoModel> getPartner_info() {
            return partner_info;
        }

        public BaseResponseModel.ResponseInfo getResponseInfo() {
            return response_info;
        }

        public void setHotel(ProvisionalBookingResponseModel.ServiceResponse.Hotel hotel) {
            this.hotel = hotel;
        }

        public void setPartner_info(ArrayList<PartnerInfoModel> partner_info) {
            this.partner_info = partner_info;
        }

        public void setResponseInfo(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        /**
         * Nested inside ServiceResponse and also non-static. Building one directly needs a
         * ServiceResponse instance, which in turn needs an outer model.
         */
        public class Hotel {
            private BookingDetailsModel booking_details;

            public BookingDetailsModel getBooking_details() {
                return booking_details;
            }

            public void setBooking_details(BookingDetailsModel booking_details) {
                this.booking_details = booking_details;
            }
        }
    }
}
