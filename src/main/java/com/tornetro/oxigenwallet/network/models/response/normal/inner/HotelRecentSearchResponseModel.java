/*
 * Models a list of recent hotel searches nested three levels deep. The outer model holds a
 * HotelRecentSearchResponse, which holds a ResponseInfo and a Hotel, which holds the RecentSearch
 * list. Each level keeps a final reference to the level above, passed in its only constructor, so
 * objects must be built from the top down. Each RecentSearch keeps city fields, dates as plain
 * strings, and rooms typed by the hotel list request's RoomsModel, so its rooms have the same
 * shape as the request's rooms.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel.RoomsModel;
import java.util.ArrayList;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class HotelRecentSearchResponseModel {
    /**
     * Public as well as exposed through accessors, so callers may read or replace it directly;
     * both routes touch the same field.
     */
    public HotelRecentSearchResponse service_response;

    public HotelRecentSearchResponse getService_response() {
        return service_response;
    }

    public void setService_response(HotelRecentSearchResponse service_response) {
        this.service_response = service_response;
    }

    public static class HotelRecentSearchResponse {
        /**
         * Public like service_response, so it can be set without setHotel.
         */
        public HotelRecentSearchResponse.Hotel hotel;
        private BaseResponseModel.ResponseInfo response_info;
        final HotelRecentSearchResponseModel owner;

        public HotelRecentSearchResponse(HotelRecentSearchResponseModel model) {
            owner = model;
        }

        public HotelRecentSearchResponse.Hotel getHotel() {
            return hotel;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setHotel(HotelRecentSearchResponse.Hotel hotel) {
            this.hotel = hotel;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public static class Hotel {
            /**
             * Public and returned by reference from the getter, so a caller can change it or
             * replace it in place. A null list means none was set, which is different from an
             * empty one.
             */
            public ArrayList<HotelRecentSearchResponse.Hotel.RecentSearch> recent_search;
            final HotelRecentSearchResponse owner;

            public Hotel(HotelRecentSearchResponse response) {
                owner = response;
            }

            public ArrayList<HotelRecentSearchResponse.Hotel.RecentSearch> getRecent_search() {
                return recent_search;
            }

            public void setRecent_search(ArrayList<HotelRecentSearchResponse.Hotel.RecentSearch> recent_search) {
                this.recent_search = recent_search;
            }

            public  static class RecentSearch{
                /**
                 * Package-private, so classes in this package can read these fields without the
                 * getters.
                 */
                String city_name,city;
                /**
                 * Dates are plain strings. Nothing here parses them or checks that check-in falls
                 * before check-out.
                 */
                String checkin_date,checkout_date,search_date;
                ArrayList<RoomsModel> rooms;
                /**
                 * Links back to the Hotel that holds this entry; it is fixed at construction.
                 */
                final HotelRecentSearchResponse.Hotel owner;

                public RecentSearch(HotelRecentSearchResponse.Hotel hotel) {
                    owner = hotel;
                }

                public String getCheckin_date() {
                    return checkin_date;
                }

                public String getCheckout_date() {
                    return checkout_date;
                }

                public String getCity() {
                    return city;
                }

                public String getCity_name() {
                    return city_name;
                }

                public ArrayList<RoomsModel> getRooms() {
                    return rooms;
                }

                public String getSearch_date() {
                    return search_date;
                }

                public void setCheckin_date(String checkin_date) {
                    this.checkin_date = checkin_date;
                }

                public void setCheckout_date(String checkout_date) {
                    this.checkout_date = checkout_date;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public void setRooms(ArrayList<RoomsModel> rooms) {
                    this.rooms = rooms;
                }

                public void setSearch_date(String search_date) {
                    this.search_date = search_date;
                }

            }
        }
    }
}
