/*
 * Adds a CTBusRequestModel to the inherited BaseParamModel header fields, so one object carries
 * both.
 */
package com.tornetro.oxigenwallet.redbus.model;

public class CTWalletModel extends BaseParamModel {
    CTBusRequestModel BusRequest;

    public CTBusRequestModel getBusRequest() {
        return BusRequest;
    }

    public void setBusRequest(CTBusRequestModel busRequest) {
        BusRequest = busRequest;
    }
}
