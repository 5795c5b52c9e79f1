/*
 * Extends ServiceRequestModel with a BroadbandBillerModel, a BillDeskTransactionData and a list of
 * BillDeskServiceEntities.
 */
package com.tornetro.oxigenwallet.network.models.request;

import java.util.ArrayList;

public class ServiceRequestModelBiller extends ServiceRequestModel {

    /**
     * The field data is read and written through getBroadbandBiller and setBroadbandBiller.
     */
    private BroadbandBillerModel data;
    private BillDeskTransactionData transaction_data;
    /**
     * The list is stored by reference, so entities added to it after setService_entities are
     * included.
     */
    private ArrayList<BillDeskServiceEntities> service_entities;
    

    public BroadbandBillerModel getBroadbandBiller() {
        return data;
    }

    public ArrayList<BillDeskServiceEntities> getService_entities() {
        return service_entities;
    }

    public BillDeskTransactionData getTransaction_data() {
        return transaction_data;
    }

    public void setBroadbandBiller(BroadbandBillerModel data) {
        this.data = data;
    }

    public void setService_entities(ArrayList<BillDeskServiceEntities> service_entities) {
        this.service_entities = service_entities;
    }

    public void setTransaction_data(BillDeskTransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }
}
