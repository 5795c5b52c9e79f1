/*
 * Extends ServiceRequestModel with a list of ServiceEntities and a VasTransactionDataModel. Both
 * fields are public, so callers can use the accessors or set the fields directly.
 */
package com.tornetro.oxigenwallet.network.models.request;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel.ServiceEntities;

import java.util.ArrayList;

public class VasServiceRequestModel extends  ServiceRequestModel{

    /**
     * The list reference is shared with whoever set it; nothing here copies it or checks it for
     * null.
     */
    public ArrayList<ServiceEntities> service_entities;

    public VasTransactionDataModel transaction_data;

    public ArrayList<ServiceEntities> getService_entities() {
        return service_entities;
    }

    public VasTransactionDataModel getTransaction_data() {
        return transaction_data;
    }

    public void setService_entities(ArrayList<ServiceEntities> service_entities) {
        this.service_entities = service_entities;
    }

    public void setTransaction_data(VasTransactionDataModel transaction_data) {
        this.transaction_data = transaction_data;
    }
}
