/*
 * Models the reply to a hotel booking cancellation. The top-level object holds a ServiceResponse
 * with a Hotels node plus response and partner details, whose types are reused from
 * HotelBookingDetailsResponseModel. Hotels wraps a CancelDetailsModel that holds the cancellation
 * date, paid and refund amounts, reference number and status, all as unparsed strings. Every
 * nested class is an inner (non-static) class, so each instance needs an enclosing instance of the
 * class around it.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import java.util.ArrayList;

public class HotelCancelBookingResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    /**
     * Because ResponseInfo and PartnerInfo come from the booking-details model, any change to
     * those types also changes what this model holds.
     */
    public class ServiceResponse{
        private Hotels hotel;
        private HotelBookingDetailsResponseModel.ServiceResponse.ResponseInfo response_info;
        /**
         * partner_info is a list that stays null until set, so callers must check it before
         * iterating.
         */
        private ArrayList<HotelBookingDetailsResponseModel.ServiceResponse.PartnerInfo> partner_info;

        public Hotels getHotel() {
            return hotel;
        }

        public ArrayList<HotelBookingDetailsResponseModel.ServiceResponse.PartnerInfo> getPartner_info() {
            return partner_info;
        }

        public HotelBookingDetailsResponseModel.ServiceResponse.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setHotel(Hotels hotel) {
            this.hotel = hotel;
        }

        public void setPartner_info(ArrayList<HotelBookingDetailsResponseModel.ServiceResponse.PartnerInfo> partner_info) {
            this.partner_info = partner_info;
        }

        public void setResponse_info(HotelBookingDetailsResponseModel.ServiceResponse.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * Hotels sits beside ServiceResponse, not inside it, unlike the confirm-booking model, so it
     * needs an enclosing HotelCancelBookingResponseModel.
     */
    public class Hotels{
        private CancelDetailsModel cancel_details;

        public CancelDetailsModel getCancel_details() {
            return cancel_details;
        }

        public void setCancel_details(CancelDetailsModel cancel_details) {
            this.cancel_details = cancel_details;
        }

        public class CancelDetailsModel{
            /**
             * Amounts stay strings, so any arithmetic on paid_amount or refund_amount needs
             * parsing by the caller.
             */
            private String cancel_date, paid_amount, reference_number, refund_amount, status;

            public String getCancel_date() {
                return cancel_date;
            }

            public String getPaid_amount() {
                return paid_amount;
            }

            public String getReference_number() {
                return reference_number;
            }

            public String getRefund_amount() {
                return refund_amount;
            }

            public String getStatus() {
                return status;
            }

            public void setCancel_date(String cancel_date) {
                this.cancel_date = cancel_date;
            }

            public void setPaid_amount(String paid_amount) {
                this.paid_amount = paid_amount;
            }

            public void setReference_number(String reference_number) {
                this.reference_number = reference_number;
            }

            public void setRefund_amount(String refund_amount) {
                this.refund_amount = refund_amount;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
