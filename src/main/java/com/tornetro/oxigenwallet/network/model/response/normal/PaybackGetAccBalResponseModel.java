/*
 * Holds the parsed response to a Payback account-balance request, as a tree of plain getter/setter
 * objects. The top-level object carries a service name, a version and one Service_response, which
 * groups response codes, transaction data, the user's mdn, the loyalty details and five generic
 * params. Only Details and its children Config and Expiry implement Parcelable, so only that
 * branch can be passed through an Intent or Bundle; the rest exists only in memory. Every value is
 * a String with no parsing or validation, so any null or malformed value is stored as it arrives.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class PaybackGetAccBalResponseModel {

    private String _service;
    private String _version;
    /**
     * Null until setService_response is called, so any caller walking down the tree must check
     * each level for null.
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
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * PaybackGetAccBalResponseModel and can only be built through one. Details, Config and Expiry
     * are static and need no outer instance.
     */
    public class Service_response
    {
        private Response_info response_info;
        private Transaction_info transaction_info;
        private User user;
        private Details details;
        private Params params;

        public Response_info getResponse_info() {
            return response_info;
        }

        public void setResponse_info(Response_info response_info) {
            this.response_info = response_info;
        }

        public Transaction_info getTransaction_info() {
            return transaction_info;
        }

        public void setTransaction_info(Transaction_info transaction_info) {
            this.transaction_info = transaction_info;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public Details getDetails() {
            return details;
        }

        public void setDetails(Details details) {
            this.details = details;
        }

        public Params getParams() {
            return params;
        }

        public void setParams(Params params) {
            this.params = params;
        }
    }

    /**
     * Non-static inner class with a single field and no Parcelable support.
     */
    public class User
    {
        private String mdn;

        public String getMdn() {
            return mdn;
        }

        public void setMdn(String mdn) {
            this.mdn = mdn;
        }
    }

    /**
     * Static and Parcelable, so it can be parcelled apart from the response that holds it. It
     * holds two independent pairs of card-number fields, LoyCardNumber/LoyCardNumberFormatted and
     * loyality_card_number/loyality_card_number_formatted. Neither pair is derived from the other,
     * and both pairs are parcelled.
     */
    public static class Details implements Parcelable
    {
        private String Status;
        private String StatusDetails;
        private String LoyCardNumber;
        private String LoyCardNumberFormatted;
        private String loyality_card_number;
        private String loyality_card_number_formatted;
        /**
         * Point amounts are kept as raw strings. Any arithmetic must parse them and handle null or
         * non-numeric text itself.
         */
        private String total_points_amount;
        private String available_points_amount;
        private Config config;
        private Expiry expiry;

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

        public String getLoyality_card_number() {
            return loyality_card_number;
        }

        public void setLoyality_card_number(String loyality_card_number) {
            this.loyality_card_number = loyality_card_number;
        }

        public String getLoyality_card_number_formatted() {
            return loyality_card_number_formatted;
        }

        public void setLoyality_card_number_formatted(String loyality_card_number_formatted) {
            this.loyality_card_number_formatted = loyality_card_number_formatted;
        }

        public String getTotal_points_amount() {
            return total_points_amount;
        }

        public void setTotal_points_amount(String total_points_amount) {
            this.total_points_amount = total_points_amount;
        }

        public String getAvailable_points_amount() {
            return available_points_amount;
        }

        public void setAvailable_points_amount(String available_points_amount) {
            this.available_points_amount = available_points_amount;
        }

        public Config getConfig() {
            return config;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public Expiry getExpiry() {
            return expiry;
        }

        public void setExpiry(Expiry expiry) {
            this.expiry = expiry;
        }


        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.loyality_card_number);
            dest.writeString(this.loyality_card_number_formatted);
            dest.writeString(this.total_points_amount);
            dest.writeString(this.available_points_amount);
            // writeParcelable records the class name before the contents and accepts null. A
            // Details without config or expiry therefore reads back with those fields null.
            dest.writeParcelable(this.config, flags);
            dest.writeParcelable(this.expiry, flags);
            dest.writeString(this.Status);
            dest.writeString(this.StatusDetails);
            dest.writeString(this.LoyCardNumber);
            dest.writeString(this.LoyCardNumberFormatted);
        }

        public Details() {
        }

        /**
         * Mirrors writeToParcel entry by entry. It is called only through CREATOR.
         */
        protected Details(Parcel in) {
            this.loyality_card_number = in.readString();
            this.loyality_card_number_formatted = in.readString();
            this.total_points_amount = in.readString();
            this.available_points_amount = in.readString();
            // The class loader of Config resolves the class name that writeParcelable recorded. A
            // different loader could fail to find the class when unparcelling.
            this.config = in.readParcelable(Config.class.getClassLoader());
            this.expiry = in.readParcelable(Expiry.class.getClassLoader());
            this.Status = in.readString();
            this.StatusDetails = in.readString();
            this.LoyCardNumber = in.readString();
            this.LoyCardNumberFormatted = in.readString();
        }

        /**
         * Used by the Parcelable framework to rebuild Details from a Parcel, and to allocate typed
         * arrays through newArray.
         */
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
     * Static and Parcelable so that it can be nested inside Details through writeParcelable. Its
     * three strings are stored without any parsing.
     */
    public static class Config implements Parcelable {
        private String point_exchange_value;
        private String password_length;
        private String min_burn_points;

        public String getPoint_exchange_value() {
            return point_exchange_value;
        }

        public void setPoint_exchange_value(String point_exchange_value) {
            this.point_exchange_value = point_exchange_value;
        }

        public String getPassword_length() {
            return password_length;
        }

        public void setPassword_length(String password_length) {
            this.password_length = password_length;
        }

        public String getMin_burn_points() {
            return min_burn_points;
        }

        public void setMin_burn_points(String min_burn_points) {
            this.min_burn_points = min_burn_points;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.point_exchange_value);
            dest.writeString(this.password_length);
            dest.writeString(this.min_burn_points);
        }

        public Config() {
        }

        protected Config(Parcel in) {
            this.point_exchange_value = in.readString();
            this.password_length = in.readString();
            this.min_burn_points = in.readString();
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel source) {
                return new Config(source);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    /**
     * Static and Parcelable, nested in Details. Both values, including the date, are plain strings
     * with no format check.
     */
    public static class Expiry implements Parcelable {
        private String points_to_expire_amount;
        private String next_expiry_date;

        public String getPoints_to_expire_amount() {
            return points_to_expire_amount;
        }

        public void setPoints_to_expire_amount(String points_to_expire_amount) {
            this.points_to_expire_amount = points_to_expire_amount;
        }

        public String getNext_expiry_date() {
            return next_expiry_date;
        }

        public void setNext_expiry_date(String next_expiry_date) {
            this.next_expiry_date = next_expiry_date;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order must match the Parcel constructor: the amount first, then the date.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.points_to_expire_amount);
            dest.writeString(this.next_expiry_date);
        }

        public Expiry() {
        }

        protected Expiry(Parcel in) {
            this.points_to_expire_amount = in.readString();
            this.next_expiry_date = in.readString();
        }

        public static final Creator<Expiry> CREATOR = new Creator<Expiry>() {
            @Override
            public Expiry createFromParcel(Parcel source) {
                return new Expiry(source);
            }

            @Override
            public Expiry[] newArray(int size) {
                return new Expiry[size];
            }
        };
    }

    /**
     * Non-static inner class holding the host code and description as strings. Nothing here
     * interprets them.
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

    /**
     * Five untyped string slots. Nothing in this class assigns a meaning to any of them.
     */
    public class Params
    {
        private String param_1;
        private String param_2;
        private String param_3;
        private String param_4;
        private String param_5;

        public String getParam_1() {
            return param_1;
        }

        public void setParam_1(String param_1) {
            this.param_1 = param_1;
        }

        public String getParam_2() {
            return param_2;
        }

        public void setParam_2(String param_2) {
            this.param_2 = param_2;
        }

        public String getParam_3() {
            return param_3;
        }

        public void setParam_3(String param_3) {
            this.param_3 = param_3;
        }

        public String getParam_4() {
            return param_4;
        }

        public void setParam_4(String param_4) {
            this.param_4 = param_4;
        }

        public String getParam_5() {
            return param_5;
        }

        public void setParam_5(String param_5) {
            this.param_5 = param_5;
        }
    }

    /**
     * Non-static inner class. time_stamp is kept as a string and never parsed here.
     */
    public class Transaction_info
    {
        private String time_stamp;
        private String request_id;
        private String txn_description;

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getTxn_description() {
            return txn_description;
        }

        public void setTxn_description(String txn_description) {
            this.txn_description = txn_description;
        }
    }
}
