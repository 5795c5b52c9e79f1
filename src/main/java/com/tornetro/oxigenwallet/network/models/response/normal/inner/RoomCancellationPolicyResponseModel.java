/*
 * Holds a room cancellation policy response. The service response carries the shared status info
 * and a hotel block, whose policy holds two lists of text lines: cancellation policy and hotel
 * policy.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import java.util.ArrayList;

public class RoomCancellationPolicyResponseModel {
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponseModel {
        private HotelCancellationPolicyModel hotel;

        private BaseResponseModel.ResponseInfo response_info;

        public HotelCancellationPolicyModel getHotel() {
            return hotel;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setHotel(HotelCancellationPolicyModel hotel) {
            this.hotel = hotel;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * Both lists can be null. Only cancel_policy has a setter, so hotel_policy cannot be assigned
     * through this class's methods.
     */
    public class Policy {
        private ArrayList<String> cancel_policy;
        private ArrayList<String> hotel_policy;

        public ArrayList<String> getCancel_policy() {
            return cancel_policy;
        }

        public ArrayList<String> getHotel_policy() {
            return hotel_policy;
        }

        public void setCancel_policy(ArrayList<String> cancel_policy) {
            this.cancel_policy = cancel_policy;
        }
    }

    /**
     * The policy field has a getter but no setter, so it stays null unless it is filled directly
     * into the field.
     */
    public class HotelCancellationPolicyModel {
        private Policy policy;

        public Policy getPolicy() {
            return policy;
        }
    }
}
