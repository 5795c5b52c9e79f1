/*
 * Models the reply to a hotel booking confirmation. A ServiceResponse holds its own ResponseInfo
 * with a host code and description, plus a Hotels node whose BookingDetails carries the booking
 * id, provider booking id, email, message and status as strings. All nested types are inner
 * classes declared inside ServiceResponse, so creating one needs an enclosing instance at each
 * level, down to BookingDetails inside Hotels.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

public class HotelConfirmBookingResponseModel {
    private ServiceResponse service_response;

    /**
     * These accessors use the camel-case names getServiceResponse and setServiceResponse, unlike
     * the snake-case getters in the other models, even though the field is still named
     * service_response.
     */
    public ServiceResponse getServiceResponse() {
        return service_response;
    }

    public void setServiceResponse(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponse{
        /**
         * This ResponseInfo is the nested class declared in this file, not the one from
         * HotelBookingDetailsResponseModel that the cancel model uses.
         */
        private ResponseInfo response_info;
        private Hotels hotel;

        public Hotels getHotel() {
            return hotel;
        }

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setHotel(Hotels hotel) {
            this.hotel = hotel;
        }

        public void setResponse_info(ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public class Hotels{
            private BookingDetails booking_details;

            public BookingDetails getBooking_details() {
                return booking_details;
            }

            public void setBooking_details(BookingDetails booking_details) {
                this.booking_details = booking_details;
            }

            public class BookingDetails{
                /**
                 * Two identifiers are kept, booking_id and prov_booking_id, both plain strings
                 * with no format checks.
                 */
                private String booking_id, email, message, prov_booking_id, status;

                public String getBooking_id() {
                    return booking_id;
                }

                public String getEmail() {
                    return email;
                }

                public String getMessage() {
                    return message;
                }

                public String getProv_booking_id() {
                    return prov_booking_id;
                }

                public String getStatus() {
                    return status;
                }

                public void setBooking_id(String booking_id) {
                    this.booking_id = booking_id;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setProv_booking_id(String prov_booking_id) {
                    this.prov_booking_id = prov_booking_id;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }
        }

        public class ResponseInfo{
            /**
             * host_code and host_description are stored as they arrive, and nothing here checks or
             * converts them.
             */
            private String host_code, host_description;

            public String getHost_code() {
                return host_code;
            }

            public String getHost_description() {
                return host_description;
            }

            public void setHost_code(String host_code) {
                this.host_code = host_code;
            }

            public void setHost_description(String host_description) {
                this.host_description = host_description;
            }
        }
    }
}
