/*
 * Models a merchant listing response. The outer object carries _service, _version and one
 * Service_response, which holds a Response_info (host code and description) and a list of
 * Merchant_datum. Each Merchant_datum describes one merchant with images, text, string flags for
 * offers and online status, a URL, a message and its own list of Offer items. Merchant_datum is
 * Parcelable, and its Offer entries are carried with it because Offer is Serializable.
 * Service_response and Response_info are inner classes, while Offer and Merchant_datum are static
 * and can stand alone.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineOfflineMerchantResponseModel {
    private String _service;
    private String _version;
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
     * Serializable rather than Parcelable, so when a merchant is parceled each Offer is written
     * through Java serialization by Parcel.writeList. Its fields must therefore stay serializable,
     * which Strings are.
     */
    public static class Offer implements Serializable {

        private String offer_id;
        private String offer_name;
        /**
         * end_date and usages are kept as raw strings; nothing here parses them.
         */
        private String end_date;
        private String usages;
        private String offer_logo;

        public String getOffer_logo() {
            return offer_logo;
        }

        public void setOffer_logo(String offer_logo) {
            this.offer_logo = offer_logo;
        }

        public String getOffer_id() {
            return offer_id;
        }

        public void setOffer_id(String offerId) {
            this.offer_id = offerId;
        }

        public String getOffer_name() {
            return offer_name;
        }

        public void setOffer_name(String offerName) {
            this.offer_name = offerName;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String endDate) {
            this.end_date = endDate;
        }

        public String getUsages() {
            return usages;
        }

        public void setUsages(String usages) {
            this.usages = usages;
        }

    }

    public class Response_info {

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

    public class Service_response {

        private Response_info response_info;
        /**
         * Starts null, the same as the default, and stays null until set; the getter returns the
         * live list.
         */
        private ArrayList<Merchant_datum> merchant_data = null;

        public Response_info getResponse_info() {
            return response_info;
        }

        public void setResponse_info(Response_info response_info) {
            this.response_info = response_info;
        }

        public ArrayList<Merchant_datum> getMerchant_data() {
            return merchant_data;
        }

        public void setMerchant_data(ArrayList<Merchant_datum> merchant_data) {
            this.merchant_data = merchant_data;
        }

    }

    public static class Merchant_datum implements Parcelable {

        private String id;
        private String merchant_name;
        private String banner;
        private String logo;
        /**
         * Like is_online, a flag held as a string; this class does not interpret its value.
         */
        private String is_offer;
        private String writeup;
        private String mobile_banner;
        private String mobile_logo;
        private String is_online;
        private String online_merchant_url;
        private String message;
        private ArrayList<Offer> offers = null;

        /**
         * Plain constructor for building a merchant in code; the Parcel constructor below is only
         * for unparceling.
         */
        public Merchant_datum() {
        }

        /**
         * Reads the eleven strings in exactly the order writeToParcel writes them, then the offers
         * list. Adding, removing or reordering a field on one side without the other shifts every
         * later value into the wrong field.
         */
        protected Merchant_datum(Parcel in) {
            id = in.readString();
            merchant_name = in.readString();
            banner = in.readString();
            logo = in.readString();
            is_offer = in.readString();
            writeup = in.readString();
            mobile_banner = in.readString();
            mobile_logo = in.readString();
            is_online = in.readString();
            online_merchant_url = in.readString();
            message = in.readString();
            // A fresh list is always created first because readList fills an existing list. If
            // offers was null when written, the list comes back empty rather than null.
            offers = new ArrayList<>();
            // The Offer class loader lets the serialized Offer objects be resolved when they are
            // read back.
            in.readList(offers, Offer.class.getClassLoader());
        }

        /**
         * Android looks up this static field named CREATOR to rebuild Merchant_datum objects from
         * a Parcel, and newArray makes typed arrays of them.
         */
        public static final Creator<Merchant_datum> CREATOR = new Creator<Merchant_datum>() {
            @Override
            public Merchant_datum createFromParcel(Parcel in) {
                return new Merchant_datum(in);
            }

            @Override
            public Merchant_datum[] newArray(int size) {
                return new Merchant_datum[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIs_offer() {
            return is_offer;
        }

        public void setIs_offer(String isOffer) {
            this.is_offer = isOffer;
        }

        public String getWriteup() {
            return writeup;
        }

        public void setWriteup(String writeup) {
            this.writeup = writeup;
        }

        public String getMobile_banner() {
            return mobile_banner;
        }

        public void setMobile_banner(String mobile_banner) {
            this.mobile_banner = mobile_banner;
        }

        public String getMobile_logo() {
            return mobile_logo;
        }

        public void setMobile_logo(String mobile_logo) {
            this.mobile_logo = mobile_logo;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getOnline_merchant_url() {
            return online_merchant_url;
        }

        public void setOnline_merchant_url(String online_merchant_url) {
            this.online_merchant_url = online_merchant_url;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ArrayList<Offer> getOffers() {
            return offers;
        }

        public void setOffers(ArrayList<Offer> offers) {
            this.offers = offers;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(merchant_name);
            dest.writeString(banner);
            dest.writeString(logo);
            dest.writeString(is_offer);
            dest.writeString(writeup);
            dest.writeString(mobile_banner);
            dest.writeString(mobile_logo);
            dest.writeString(is_online);
            dest.writeString(online_merchant_url);
            dest.writeString(message);
            dest.writeList(offers);
        }
    }
}
