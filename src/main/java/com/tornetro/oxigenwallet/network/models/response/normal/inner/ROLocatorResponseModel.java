/*
 * Holds a locator response that lists RO entries, each with a retailer name, address, coordinates,
 * contact, status and timing. The chain runs from service response to an extended response info
 * that adds ro_collection, then to ROCollectionMainModel, ROCollectionModel and finally the RO
 * list of RoModel. Reaching the entries takes getService_response, getResponse_info,
 * getRo_collection, getROCollection and getRO, and any of these can be null. RoModel swaps some
 * null values for text in its accessors.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ROLocatorResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponse {
        /**
         * Typed as ROResponseInfo rather than the base ResponseInfo, so one object carries both
         * the shared status fields and ro_collection.
         */
        private ROResponseInfo response_info;

        public ROResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(ROResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * Extends the shared ResponseInfo. Like the other classes here it is inner, so creating one in
     * code needs an enclosing ROLocatorResponseModel.
     */
    public class ROResponseInfo extends BaseResponseModel.ResponseInfo {
        private ROCollectionMainModel ro_collection;

        public ROCollectionMainModel getRo_collection() {
            return ro_collection;
        }

        public void setRo_collection(ROCollectionMainModel ro_collection) {
            this.ro_collection = ro_collection;
        }
    }

    public class ROCollectionMainModel {
        /**
         * The capitalised field names ROCollection and RO matter: under Gson's default naming they
         * match keys with exactly that spelling.
         */
        private ROCollectionModel ROCollection;

        public ROCollectionModel getROCollection() {
            return ROCollection;
        }

        public void setROCollection(ROCollectionModel ROCollection) {
            this.ROCollection = ROCollection;
        }
    }

    public class ROCollectionModel {
        private ArrayList<RoModel> RO;

        public ArrayList<RoModel> getRO() {
            return RO;
        }

        public void setRO(ArrayList<RoModel> RO) {
            this.RO = RO;
        }
    }

    public class RoModel {
        /**
         * Gson reads the key RetailerName into this lower-case field. The fields on the next line
         * have no annotation and rely on their names matching the keys exactly.
         */
        @SerializedName("RetailerName")
        private String retailerName;
        private String Address, CurrentStatus, Distance, EmailId, Image, MobilePOC, ROLatitude, ROLongitude, Status,
                Timing;

        public String getAddress() {
            return Address;
        }

        public String getCurrentStatus() {
            return CurrentStatus;
        }

        public String getDistance() {
            return Distance;
        }

        public String getEmailId() {
            return EmailId;
        }

        public String getImage() {
            return Image;
        }

        public String getMobilePOC() {
            // A null MobilePOC is replaced with "Not available" and stored back. The first call
            // therefore changes the object, and later calls return the same text.
            if (MobilePOC == null) {
                MobilePOC = "Not available";
            }
            return MobilePOC;
        }

        public String getROLatitude() {
            return ROLatitude;
        }

        public String getROLongitude() {
            return ROLongitude;
        }

        public String getRetailerName() {
            return retailerName;
        }

        public String getStatus() {
            return Status;
        }

        public String getTiming() {
            return Timing;
        }

        public void setAddress(String address) {
            this.Address = address;
        }

        public void setCurrentStatus(String currentStatus) {
            this.CurrentStatus = currentStatus;
        }

        public void setDistance(String distance) {
            // This setter and two others turn null into an empty string. Gson writes fields
            // directly and skips setters, so a parsed null Distance stays null.
            this.Distance = distance == null ? "" : distance;
        }

        public void setEmailId(String emailId) {
            this.EmailId = emailId;
        }

        public void setImage(String image) {
            this.Image = image;
        }

        public void setMobilePOC(String mobilePOC) {
            // Example: after setMobilePOC(null), getMobilePOC() returns "" rather than "Not
            // available", because the field is no longer null. A value left null by parsing
            // returns "Not available".
            this.MobilePOC = mobilePOC == null ? "" : mobilePOC;
        }

        public void setROLatitude(String ROLatitude) {
            this.ROLatitude = ROLatitude;
        }

        public void setROLongitude(String ROLongitude) {
            this.ROLongitude = ROLongitude;
        }

        public void setRetailerName(String retailerName) {
            // Same null-to-empty rule as Distance and MobilePOC; the remaining setters store their
            // argument as given.
            this.retailerName = retailerName == null ? "" : retailerName;
        }

        public void setStatus(String status) {
            this.Status = status;
        }

        public void setTiming(String timing) {
            this.Timing = timing;
        }
    }
}
