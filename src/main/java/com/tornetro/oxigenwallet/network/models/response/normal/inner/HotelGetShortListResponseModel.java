/*
 * Holds the reply to a hotel shortlist request. The outer object wraps one ServiceResponseModel.
 * That model carries the user's mdn, the shortlisted hotels as
 * HotelListResponseModel.HotelListModel entries, response info, partner info, params and
 * transaction details. Every nested class here is a non-static inner class, so creating one
 * directly needs an instance of the enclosing class. TransactionInfo and User offer getters only.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;

import java.util.ArrayList;

public class HotelGetShortListResponseModel {

    /**
     * The only field of the outer object; it stays null until setService_response assigns it, so
     * callers must check for null before walking down to the hotel list.
     */
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;

    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    /**
     * Reuses the entry type of the hotel list response, so a shortlisted hotel exposes the same
     * fields as one from a search list; hotel_list may be null when nothing was assigned.
     */
    public class HotelShortListModel {
        ArrayList<HotelListResponseModel.HotelListModel> hotel_list;

        public ArrayList<HotelListResponseModel.HotelListModel> getHotel_list() {
            return hotel_list;
        }

        public void setHotel_list(ArrayList<HotelListResponseModel.HotelListModel> hotel_list) {
            this.hotel_list = hotel_list;
        }
    }


    /**
     * hotel, params and partner_info have setters, while user, response_info and transaction_info
     * can only be read through this class.
     */
    public class ServiceResponseModel {

        private User user;
        private HotelShortListModel hotel;
        private BaseResponseModel.ResponseInfo response_info;
        private ArrayList<PartnerInfoModel> partner_info;
        private ParamsModel params;
        private TransactionInfo transaction_info;

        public HotelShortListModel getHotel() {
            return hotel;
        }

        public ParamsModel getParams() {
            return params;
        }

        public ArrayList<PartnerInfoModel> getPartner_info() {
            return partner_info;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public TransactionInfo getTransaction_info() {
            return transaction_info;
        }

        public User getUser() {
            return user;
        }

        public void setHotel(HotelShortListModel hotel) {
            this.hotel = hotel;
        }

        public void setParams(ParamsModel params) {
            this.params = params;
        }

        public void setPartner_info(ArrayList<PartnerInfoModel> partner_info) {
            this.partner_info = partner_info;
        }

    }

    /**
     * Keeps the request id, time stamp, transaction number and description all as strings, with no
     * parsing or validation here.
     */
    public class TransactionInfo
    {
        String request_id;
        String time_stamp;
        String transaction_no;
        String txn_description;

        public String getRequest_id() {
            return request_id;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public String getTransaction_no() {
            return transaction_no;
        }

        public String getTxn_description() {
            return txn_description;
        }

    }

    public class User
    {
        String mdn;

        public String getMdn() {
            return mdn;
        }
    }
}
