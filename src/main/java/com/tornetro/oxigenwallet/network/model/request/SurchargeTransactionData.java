/*
 * Groups a bin number, an operator and a service name with a list of SurchargePaymentModes
 * entries; all fields are write-only.
 */
package com.tornetro.oxigenwallet.network.model.request;

import java.util.ArrayList;

public class SurchargeTransactionData {
    private String bin_number, operator_id, service_name;
    private ArrayList<SurchargePaymentModes> payment_modes;

    public void setBin_number(String bin_number) {
        this.bin_number = bin_number;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setPayment_modes(ArrayList<SurchargePaymentModes> payment_modes) {
        this.payment_modes = payment_modes;
    }
}
