/*
 * Payment summary with lender transaction, gateway and total charge values, plus one ModeInfo
 * entry per payment mode in mode_info. Values are stored as given; no total is computed from the
 * mode entries here.
 */
package com.tornetro.oxigenwallet.network.model.request;

import java.util.ArrayList;

public class PaymentInfo {
    private String lender_txn_id, lender_name, txn_type, mid, total_amount, total_surcharge,total_service_tax, pg_name;
    private String total_ccf, total_n_charge;
    /**
     * An int, so it reads 0 until set, unlike the string fields, which read null.
     */
    private int pg_order_id;

    private ArrayList<ModeInfo> mode_info;

    public String getPg_name() {
        return pg_name;
    }

    public void setPg_name(String pg_name) {
        this.pg_name = pg_name;
    }

    public int getPg_order_id() {
        return pg_order_id;
    }

    public void setPg_order_id(int pg_order_id) {
        this.pg_order_id = pg_order_id;
    }

    /**
     * getService_tax and setService_tax work on total_service_tax, so the accessor name differs
     * from the field.
     */
    public String getService_tax() {
        return total_service_tax;
    }

    public void setService_tax(String total_service_tax) {
        this.total_service_tax = total_service_tax;
    }

    public String getLender_txn_id() {
        return lender_txn_id;
    }

    public void setLender_txn_id(String lender_txn_id) {
        this.lender_txn_id = lender_txn_id;
    }

    public String getLender_name() {
        return lender_name;
    }

    public void setLender_name(String lender_name) {
        this.lender_name = lender_name;
    }

    public ArrayList<ModeInfo> getMode_info() {
        return mode_info;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getMode_info.
     */
    public void setMode_info(ArrayList<ModeInfo> mode_info) {
        this.mode_info = mode_info;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_surcharge() {
        return total_surcharge;
    }

    public void setTotal_surcharge(String total_surcharge) {
        this.total_surcharge = total_surcharge;
    }

    /**
     * txn_type has a setter but no getter, so it cannot be read back through this class.
     */
    public void setTxn_type(String txn_type) {
        this.txn_type = txn_type;
    }

    public String getTotal_ccf() {
        return total_ccf;
    }

    public void setTotal_ccf(String total_ccf) {
        this.total_ccf = total_ccf;
    }

    public String getTotal_n_charge() {
        return total_n_charge;
    }

    public void setTotal_n_charge(String total_n_charge) {
        this.total_n_charge = total_n_charge;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
