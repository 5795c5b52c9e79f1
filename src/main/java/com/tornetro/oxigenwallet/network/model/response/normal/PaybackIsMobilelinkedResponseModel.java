/*
 * Holds the parsed response to a Payback mobile-linked check: a service name, a version and a
 * Service_response with response codes and loyalty details. Only the static Details class is
 * Parcelable; Service_response and Response_info are in-memory inner classes. All values are
 * strings, stored without checks.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class PaybackIsMobilelinkedResponseModel {

    private String _service;
    private String _version;
    /**
     * Null until set, so callers must null-check it before reading nested fields.
     */
    private Service_response service_response;

    public String get_service() {
        return _service;
    }

    public void set_service(String _service) {
        this._service = _service;
    }

    public String get_version() {
        return _version;
    }

    public void set_version(String _version) {
        this._version = _version;
    }

    public Service_response getService_response() {
        return service_response;
    }

    public void setService_response(Service_response service_response) {
        this.service_response = service_response;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * PaybackIsMobilelinkedResponseModel and needs one to be created.
     */
    public class Service_response
    {
        private Response_info response_info;
        private Details details;

        public Response_info getResponse_info() {
            return response_info;
        }

        public void setResponse_info(Response_info response_info) {
            this.response_info = response_info;
        }

        public Details getDetails() {
            return details;
        }

        public void setDetails(Details details) {
            this.details = details;
        }
    }


    /**
     * A separate class from the Details in the account-balance response. It carries only the
     * status and card-number fields, so the two cannot be swapped for one another when parcelling.
     */
    public static class Details implements Parcelable {
        private String Status;
        private String StatusDetails;
        private String LoyCardNumber;
        private String LoyCardNumberFormatted;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStatusDetails() {
            return StatusDetails;
        }

        public void setStatusDetails(String statusDetails) {
            StatusDetails = statusDetails;
        }

        public String getLoyCardNumber() {
            return LoyCardNumber;
        }

        public void setLoyCardNumber(String loyCardNumber) {
            LoyCardNumber = loyCardNumber;
        }

        public String getLoyCardNumberFormatted() {
            return LoyCardNumberFormatted;
        }

        public void setLoyCardNumberFormatted(String loyCardNumberFormatted) {
            LoyCardNumberFormatted = loyCardNumberFormatted;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Status);
            dest.writeString(this.StatusDetails);
            dest.writeString(this.LoyCardNumber);
            dest.writeString(this.LoyCardNumberFormatted);
        }

        public Details() {
        }

        /**
         * Called only through CREATOR. A null written for any field reads back as null.
         */
        protected Details(Parcel in) {
            this.Status = in.readString();
            this.StatusDetails = in.readString();
            this.LoyCardNumber = in.readString();
            this.LoyCardNumberFormatted = in.readString();
        }

        public static final Creator<Details> CREATOR = new Creator<Details>() {
            @Override
            public Details createFromParcel(Parcel source) {
                return new Details(source);
            }

            @Override
            public Details[] newArray(int size) {
                return new Details[size];
            }
        };
    }

    /**
     * Non-static inner class with the host code and description, neither of which is interpreted
     * here.
     */
    public class Response_info
    {
        private String host_code;
        private String host_description;

        public String getHost_code() {
            return host_code;
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }

        public String getHost_description() {
            return host_description;
        }

        public void setHost_description(String host_description) {
            this.host_description = host_description;
        }
    }
}
