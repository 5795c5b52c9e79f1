/*
 * Models the outlet lookup reply as four nested levels, each read by its own getter;
 * RoResponseInfo adds the outlet collection to the shared ResponseInfo, so status and outlets come
 * from one object.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

/**
 * GetROLocatorList reply: the outlets sit at service_response.response_info.RO_collection.RO_details.
 */
public class RoLocatorResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public static class ServiceResponse {
        private RoResponseInfo response_info;

        public RoResponseInfo getResponse_info() {
            return response_info;
        }
    }

    public static class RoResponseInfo extends BaseResponseModel.ResponseInfo {
        private RoCollection RO_collection;

        public RoCollection getRO_collection() {
            return RO_collection;
        }
    }

    public static class RoCollection {
        /**
         * Any level above this list may be null, so callers check each getter in turn.
         */
        private ArrayList<RoModel> RO_details;

        public ArrayList<RoModel> getRO_details() {
            return RO_details;
        }
    }
}
