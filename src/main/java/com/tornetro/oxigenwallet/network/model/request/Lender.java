/*
 * Describes a lender by user id, logo image and a list of pay-later transactions, and lets both
 * travel between Android components as Parcelables. writeToParcel and the Parcel constructors must
 * keep the same field order, since a Parcel holds values by position; the nested
 * TransactionDataPayLaterModel is written through writeTypedList and read back through its
 * CREATOR.
 */
package com.tornetro.oxigenwallet.network.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Lender implements Parcelable {
    private String user_id;

    private ArrayList<TransactionDataPayLaterModel> transaction_data;

    /** The lender's logo address, as an order's service details carry it. */
    private String image;

    /**
     * image has a getter but no setter, so in this class it is only filled by the Parcel
     * constructor.
     */
    public String getImage() {
        return image;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<TransactionDataPayLaterModel> getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(ArrayList<TransactionDataPayLaterModel> transaction_data) {
        this.transaction_data = transaction_data;
    }

    @Override
    public String toString() {
        // image is left out of this text; transaction_data prints through the list's own toString,
        // or as null if unset.
        return "ClassPojo [user_id = " + user_id + ", transaction_data = " + transaction_data + "]";
    }


    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parceled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        // writeTypedList writes a -1 count for a null list, which createTypedArrayList turns back
        // into null, so an unset list survives the round trip as null rather than as an empty
        // list.
        parcel.writeTypedList(transaction_data);
        parcel.writeString(image);
    }

    /**
     * Leaves every field null; used when the object is filled through setters.
     */
    public Lender() {
    }

    /**
     * The reads follow the same order as writeToParcel: user_id first, then the typed list, then
     * image.
     */
    protected Lender(Parcel in) {
        user_id = in.readString();
        transaction_data = in.createTypedArrayList(TransactionDataPayLaterModel.CREATOR);
        image = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a Lender from a Parcel;
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<Lender> CREATOR = new Creator<Lender>() {
        @Override
        public Lender createFromParcel(Parcel source) {
            return new Lender(source);
        }

        @Override
        public Lender[] newArray(int size) {
            return new Lender[size];
        }
    };

    /**
     * One pay-later transaction of a lender, with amount, fees, tax and operator image as strings;
     * it is static, so it needs no Lender instance.
     */
    public static class TransactionDataPayLaterModel implements Parcelable{
        private String lender_id;

        private String ld_txn_id;

        private String amount;

        private String convenience_fee;

        private String service_tax;

        private String late_fee;

        private String operator_image_url;

        private String bbpsCharge;

        /**
         * getImage_url and setImage_url work on operator_image_url, so the accessor name differs
         * from the field.
         */
        public String getImage_url() {
            return operator_image_url;
        }

        public void setImage_url(String image_url) {
            this.operator_image_url = image_url;
        }

        public String getLender_id() {
            return lender_id;
        }

        public void setLender_id(String lender_id) {
            this.lender_id = lender_id;
        }

        public String getLate_fee() {
            return late_fee;
        }

        public void setLate_fee(String late_fee) {
            this.late_fee = late_fee;
        }

        public String getLd_txn_id() {
            return ld_txn_id;
        }

        public void setLd_txn_id(String ld_txn_id) {
            this.ld_txn_id = ld_txn_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBbpsCharge() {
            return bbpsCharge;
        }

        public void setBbpsCharge(String bbpsCharge) {
            this.bbpsCharge = bbpsCharge;
        }

        public String getConvenience_fee() {
            return convenience_fee;
        }

        public void setConvenience_fee(String convenience_fee) {
            this.convenience_fee = convenience_fee;
        }

        public String getService_tax() {
            return service_tax;
        }

        public void setService_tax(String service_tax) {
            this.service_tax = service_tax;
        }

        public TransactionDataPayLaterModel() {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Eight strings written in a fixed order; the Parcel constructor below must read them
            // in exactly this order, or each value lands in the wrong field.
            parcel.writeString(lender_id);
            parcel.writeString(ld_txn_id);
            parcel.writeString(amount);
            parcel.writeString(convenience_fee);
            parcel.writeString(service_tax);
            parcel.writeString(late_fee);
            parcel.writeString(operator_image_url);
            parcel.writeString(bbpsCharge);
        }

        protected TransactionDataPayLaterModel(Parcel in) {
            lender_id = in.readString();
            ld_txn_id = in.readString();
            amount = in.readString();
            convenience_fee = in.readString();
            service_tax = in.readString();
            late_fee = in.readString();
            operator_image_url = in.readString();
            bbpsCharge = in.readString();
        }

        /**
         * Used by Lender's Parcel constructor to rebuild each element of the transaction list.
         */
        public static final Creator<TransactionDataPayLaterModel> CREATOR = new Creator<TransactionDataPayLaterModel>() {
            @Override
            public TransactionDataPayLaterModel createFromParcel(Parcel source) {
                return new TransactionDataPayLaterModel(source);
            }

            @Override
            public TransactionDataPayLaterModel[] newArray(int size) {
                return new TransactionDataPayLaterModel[size];
            }
        };
    }
}
