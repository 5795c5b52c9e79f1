/*
 * Extends ServiceRequestModel with one list of ServiceEntities, stored and returned as the same
 * reference.
 */
package com.tornetro.oxigenwallet.network.models.request;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel.ServiceEntities;

import java.util.ArrayList;

public class WalletLimitServiceRequestModel extends ServiceRequestModel{

    ArrayList<ServiceEntities> limit_entities;

    public ArrayList<ServiceEntities> getLimit_entities() {
        return limit_entities;
    }

    public void setLimit_entities(ArrayList<ServiceEntities> limit_entities) {
        this.limit_entities = limit_entities;
    }
}
