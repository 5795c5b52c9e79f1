package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * mdn has a getter only and stays null unless code in this package assigns it.
 */
public class HotelShortListResponseModel$User {
        String mdn;
        final HotelShortListResponseModel owner;

        public HotelShortListResponseModel$User(HotelShortListResponseModel model) {
            owner = model;
        }

        public String getMdn() {
            return mdn;
        }
    }
