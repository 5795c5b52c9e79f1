/*
 * Static holders for the parts of a booking reply, so each can be created without an outer
 * instance. CustomerDetailsModel is the only type here with setters, so the app can fill it
 * itself. The other types are read-only.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/** The parts of a hotel booking reply that the booking screens share. */
public class HotelBookingDetailsResponseModel {

    /** The person the rooms are booked for, who gets the booking by mail and SMS. */
    public static class CustomerDetailsModel {
        private String title;
        private String first_name;
        private String last_name;
        private String email;
        private String mobile;

        public String getTitle() {
            return title;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * The setters store values as given, with no checks, so any validation of name, email or
         * mobile must happen in the caller.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Only groups PartnerInfo and ResponseInfo; it has no fields of its own.
     */
    public static class ServiceResponse {

        /** The partner that answered. */
        public static class PartnerInfo {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }

        /** The host's code ("0" for success) and its description. */
        public static class ResponseInfo {
            /**
             * Kept as a string, so a success check compares text. This ResponseInfo is its own
             * type, separate from BaseResponseModel.ResponseInfo, so code that handles both cannot
             * use one variable type.
             */
            private String host_code;
            private String host_description;

            public String getHost_code() {
                return host_code;
            }

            public String getHost_description() {
                return host_description;
            }
        }
    }
}
