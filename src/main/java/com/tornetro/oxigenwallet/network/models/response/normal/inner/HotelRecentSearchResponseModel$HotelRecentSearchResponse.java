package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class HotelRecentSearchResponseModel$HotelRecentSearchResponse {
        /**
         * hotel is public and may be null. Callers reaching recent_search need to check both this
         * and the list.
         */
        public HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel hotel;
        /**
         * Private, unlike hotel, so it is reached only through its accessors.
         */
        private BaseResponseModel.ResponseInfo response_info;
        final HotelRecentSearchResponseModel owner;

        public HotelRecentSearchResponseModel$HotelRecentSearchResponse(HotelRecentSearchResponseModel model) {
            owner = model;
        }

        public HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel getHotel() {
            return hotel;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setHotel(HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel hotel) {
            this.hotel = hotel;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }
