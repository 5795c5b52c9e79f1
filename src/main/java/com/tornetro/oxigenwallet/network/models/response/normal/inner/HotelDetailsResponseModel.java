/*
 * Read-only tree for one hotel's reply: service_response carries the hotel and its response_info
 * side by side, and the hotel carries its facilities and a list of room kinds. All nested types
 * are static, so each can be created or used on its own. Every value, price and rating included,
 * is a string, and any list or object never filled reads as null.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import java.util.ArrayList;

/** The details of one hotel for the stay searched, with the rooms it offers. */
public class HotelDetailsResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public static class ServiceResponse {
        private HotelDetailsModel hotel;
        /**
         * Uses the shared BaseResponseModel type, so status checks match the other legacy replies.
         */
        private BaseResponseModel.ResponseInfo response_info;

        public HotelDetailsModel getHotel() {
            return hotel;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }
    }

    public static class HotelDetailsModel {
        private String code;
        private String name;
        private String location;
        private String address;
        /**
         * Kept as text; turning it into a number is left to the caller.
         */
        private String rating;
        private String description;
        private String image_url;
        private String partner_value;
        /**
         * Plain strings, one per facility.
         */
        private ArrayList<String> facilities;
        /**
         * The getter returns the list itself, so edits by a caller change this object's list.
         */
        private ArrayList<RoomDataModel> room_data;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }

        public String getRating() {
            return rating;
        }

        public String getDescription() {
            return description;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getPartner_value() {
            return partner_value;
        }

        public ArrayList<String> getFacilities() {
            return facilities;
        }

        public ArrayList<RoomDataModel> getRoom_data() {
            return room_data;
        }
    }

    /** A kind of room: its codes, name, what it offers and its price for the stay. */
    public static class RoomDataModel {
        /**
         * Each room kind has two codes, a type code and a plan code, kept apart from the display
         * name.
         */
        private String room_type_code;
        private String room_plan_code;
        private String room_type_name;
        private String description;
        /**
         * Kept as text, so sums or comparisons need it parsed first.
         */
        private String price;

        public String getRoom_type_code() {
            return room_type_code;
        }

        public String getRoom_plan_code() {
            return room_plan_code;
        }

        public String getRoom_type_name() {
            return room_type_name;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }
    }
}
