package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import java.util.ArrayList;

public class HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel {
        /**
         * Public field plus accessors. The getter returns this same list, which is null when no
         * recent searches were set.
         */
        public ArrayList<HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel$RecentSearch> recent_search;
        final HotelRecentSearchResponseModel$HotelRecentSearchResponse owner;

        public HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel(HotelRecentSearchResponseModel$HotelRecentSearchResponse response) {
            owner = response;
        }

        public ArrayList<HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel$RecentSearch> getRecent_search() {
            return recent_search;
        }

        public void setRecent_search(ArrayList<HotelRecentSearchResponseModel$HotelRecentSearchResponse$Hotel$RecentSearch> recent_search) {
            this.recent_search = recent_search;
        }
    }
