/*
 * Adds service_info and a partner_info list to ServiceRequestModel; the hotel list and hotel
 * details requests extend it, so both carry the same service and partner sections.
 */
package com.tornetro.oxigenwallet.network.models.request;

import java.util.ArrayList;

/** The sections of every hotel and travel request, with the service and the partners it goes to. */
public class HotelBaseServiceRequestModel extends ServiceRequestModel {
    private ServiceInfoModel service_info;
    /**
     * A list, so one request can name several partners, each a PartnerInfoModel.
     */
    private ArrayList<PartnerInfoModel> partner_info;

    public ServiceInfoModel getService_info() {
        return service_info;
    }

    public ArrayList<PartnerInfoModel> getPartner_info() {
        return partner_info;
    }

    public void setService_info(ServiceInfoModel service_info) {
        this.service_info = service_info;
    }

    public void setPartner_info(ArrayList<PartnerInfoModel> partner_info) {
        this.partner_info = partner_info;
    }
}
