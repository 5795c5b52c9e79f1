/*
 * Holds a payment result: totals for amount, surcharge, ccf and n_charge, a payment status, and a
 * list of per-mode entries. Both the outer object and each ModeInfo implement Parcelable, so the
 * whole result can be passed between Android components. The list is parcelled behind a presence
 * byte, which keeps a null list distinct from an empty one. All monetary values are strings, so
 * nothing here adds, checks or reconciles them.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaymentInfoResponse implements Parcelable {
    /**
     * The totals are raw strings, and nothing in this class checks them against the sum of the
     * ModeInfo amounts.
     */
    private String total_amount;
    private String total_surcharge;
    private String total_ccf;
    private String total_n_charge;

    private String payment_status;
    /**
     * May be null, and a null list survives parcelling as null rather than becoming empty.
     */
    private ArrayList<ModeInfo> mode_info;

    public ArrayList<ModeInfo> getMode_info() {
        return mode_info;
    }

    public void setMode_info(ArrayList<ModeInfo> mode_info) {
        this.mode_info = mode_info;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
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




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total_amount);
        dest.writeString(this.total_surcharge);
        dest.writeString(this.total_ccf);
        dest.writeString(this.total_n_charge);
        dest.writeString(this.payment_status);
        // The flag keeps null and empty apart. A null list writes only byte 0. An empty list
        // writes byte 1 followed by writeList's size of 0, and it reads back as an empty
        // ArrayList.
        if (mode_info == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each element through writeValue, which records each ModeInfo as a
            // Parcelable with its class name. The reader therefore needs the ModeInfo class
            // loader.
            dest.writeList(this.mode_info);
        }
    }

    /**
     * Must read the same sequence writeToParcel writes: five strings, then the presence byte,
     * then the list.
     */
    protected PaymentInfoResponse(Parcel in) {
        this.total_amount = in.readString();
        this.total_surcharge = in.readString();
        this.total_ccf = in.readString();
        this.total_n_charge = in.readString();
        this.payment_status = in.readString();
        // Only the byte value 1 restores a list. Any other byte value leaves mode_info null.
        if (in.readByte() == 0x01) {
            this.mode_info = new ArrayList<ModeInfo>();
            // readList appends into the fresh ArrayList and uses the given loader to resolve the
            // ModeInfo entries.
            in.readList(this.mode_info, ModeInfo.class.getClassLoader());
        } else {
            this.mode_info = null;
        }
    }

    /**
     * Used by the framework to rebuild a PaymentInfoResponse from a Parcel, including its nested
     * list.
     */
    public static final Parcelable.Creator<PaymentInfoResponse> CREATOR = new Parcelable.Creator<PaymentInfoResponse>() {
        @Override
        public PaymentInfoResponse createFromParcel(Parcel source) {
            return new PaymentInfoResponse(source);
        }

        @Override
        public PaymentInfoResponse[] newArray(int size) {
            return new PaymentInfoResponse[size];
        }
    };


    /**
     * Static so that it can be created and parcelled on its own. Each entry records one payment
     * mode, with its amount, charges, bank data and card details as strings.
     */
    public static class ModeInfo implements Parcelable {
        private String mode;
        private String amount;
        private String status;
        private String surcharge;
        private String txn_date;
        private String bank_txn_id;
        private String bank_name;
        /**
         * Stored as given, with no length or digit check, despite the name.
         */
        private String cc_last_4_digit;
        private String card_scheme;
        private String service_tax;
        private String ccf;
        private String n_charge;

        public String getService_tax() {
            return service_tax;
        }

        public void setService_tax(String service_tax) {
            this.service_tax = service_tax;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_txn_id() {
            return bank_txn_id;
        }

        public void setBank_txn_id(String bank_txn_id) {
            this.bank_txn_id = bank_txn_id;
        }

        public String getCard_scheme() {
            return card_scheme;
        }

        public void setCard_scheme(String card_scheme) {
            this.card_scheme = card_scheme;
        }

        public String getCc_last_4_digit() {
            return cc_last_4_digit;
        }

        public void setCc_last_4_digit(String cc_last_4_digit) {
            this.cc_last_4_digit = cc_last_4_digit;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public void setSurcharge(String surcharge) {
            this.surcharge = surcharge;
        }

        public String getTxn_date() {
            return txn_date;
        }

        public void setTxn_date(String txn_date) {
            this.txn_date = txn_date;
        }

        public String getCcf() {
            return ccf;
        }

        public void setCcf(String ccf) {
            this.ccf = ccf;
        }

        public String getN_charge() {
            return n_charge;
        }

        public void setN_charge(String n_charge) {
            this.n_charge = n_charge;
        }

        /**
         * Public no-arg constructor, used to build entries directly; the protected Parcel
         * constructor is reached only through CREATOR.
         */
        public ModeInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mode);
            dest.writeString(this.amount);
            dest.writeString(this.status);
            dest.writeString(this.surcharge);
            dest.writeString(this.txn_date);
            dest.writeString(this.bank_txn_id);
            dest.writeString(this.bank_name);
            dest.writeString(this.cc_last_4_digit);
            dest.writeString(this.card_scheme);
            dest.writeString(this.service_tax);
            dest.writeString(this.ccf);
            dest.writeString(this.n_charge);
        }

        /**
         * Mirrors writeToParcel one string at a time. It is called only from CREATOR.
         */
        protected ModeInfo(Parcel in) {
            this.mode = in.readString();
            this.amount = in.readString();
            this.status = in.readString();
            this.surcharge = in.readString();
            this.txn_date = in.readString();
            this.bank_txn_id = in.readString();
            this.bank_name = in.readString();
            this.cc_last_4_digit = in.readString();
            this.card_scheme = in.readString();
            this.service_tax = in.readString();
            this.ccf = in.readString();
            this.n_charge = in.readString();
        }

        public static final Parcelable.Creator<ModeInfo> CREATOR = new Parcelable.Creator<ModeInfo>() {
            @Override
            public ModeInfo createFromParcel(Parcel source) {
                return new ModeInfo(source);
            }

            @Override
            public ModeInfo[] newArray(int size) {
                return new ModeInfo[size];
            }
        };
    }
}
