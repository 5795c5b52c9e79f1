package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel.RoomsModel;

import java.util.ArrayList;

/**
 * One saved hotel search. Fields are package-private, and the dates are kept as plain strings with
 * no format check here.
 */
public  class HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel$RecentSearch{
            String city_name,city;
            String checkin_date,checkout_date,search_date;
            /**
             * Reuses the request-side room model, so the rooms of a saved search have the same
             * shape as the rooms in a new list request.
             */
            ArrayList<RoomsModel> rooms;
            final HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel owner;

            public HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel$RecentSearch(HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel hotel) {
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

            /**
             * Returns the stored list itself, so changes made by the caller alter this search.
             * Returns null if no rooms were set.
             */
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
