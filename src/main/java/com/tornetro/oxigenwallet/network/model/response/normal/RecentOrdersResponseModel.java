/*
 * Exposes the recent orders as raw Gson JsonObjects under response.order_list, so each order's
 * fields are read by key rather than through typed getters.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class RecentOrdersResponseModel extends BaseResponseModel {
    private ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    /**
     * Each order is kept as received; the caller turns it into a Vas.
     */
    public class ServiceResponse {
        /**
         * Null when the list was never set.
         */
        private ArrayList<JsonObject> order_list;

        public ArrayList<JsonObject> getOrder_list() {
            return order_list;
        }
    }
}
