/*
 * Models a response listing saved beneficiaries: the outer object holds one ServiceResponseModel,
 * which holds a list of BeneficiaryDataModel records. Each record is a flat set of strings that
 * can pass through an Android Parcel, written by writeToParcel and rebuilt by the Parcel
 * constructor through CREATOR, and those two must keep the same field order. Several accessors are
 * named differently from the fields they touch, so the field, not the accessor name, is where a
 * value is actually stored.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VasGetBeneficiariesResponseModel extends BaseResponseModel {

    /**
     * Null until setService_response runs; getService_response returns this field, which is named
     * response rather than service_response.
     */
    ServiceResponseModel response;

    public ServiceResponseModel getService_response() {
        return response;
    }

    public void setService_response(ServiceResponseModel response) {
        this.response = response;
    }

    /**
     * Non-static inner class, so outside code needs an outer instance to construct it; it is not
     * Parcelable, so only the individual BeneficiaryDataModel records can cross a Parcel.
     */
    public class ServiceResponseModel {

        private ArrayList<BeneficiaryDataModel> beneficiary_details;

        /**
         * Returns the stored list itself, or null if no list was set, so an empty list and a
         * missing list are different cases for callers.
         */
        public ArrayList<BeneficiaryDataModel> getBeneficiary_data() {
            return beneficiary_details;
        }

        public void setBeneficiary_data(ArrayList<BeneficiaryDataModel> beneficiary_details) {
            this.beneficiary_details = beneficiary_details;
        }
    }

    /**
     * Static nested rather than inner, so a record can exist without a response object, which
     * CREATOR relies on when it rebuilds records from a Parcel.
     */
    public static class BeneficiaryDataModel implements Parcelable {

        private String beneficiary_id;
        private String name;
        private String account_no;
        private String bank_name;
        private String ifsc_code;
        private String mobile;
        private String mmid;
        private String nick_name;
        private String status;
        private String transaction_allow_per_day;
        private String transaction_allow_per_month;
        private String transaction_wallet_limit_per_day;
        private String transaction_wallet_limit_per_month;
        private String transaction_type;

        public String getBeneficiary_id() {
            return beneficiary_id;
        }

        public void setBeneficiary_id(String beneficiary_id) {
            this.beneficiary_id = beneficiary_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTransaction_type() {
            return transaction_type;
        }

        public void setTransaction_type(String transaction_type) {
            this.transaction_type = transaction_type;
        }

        /**
         * Reads transaction_wallet_limit_per_day; the per-month variant below maps to
         * transaction_wallet_limit_per_month the same way.
         */
        public String getValue_limit_per_day() {
            return transaction_wallet_limit_per_day;
        }

        public void setValue_limit_per_day(String transaction_wallet_limit_per_day) {
            this.transaction_wallet_limit_per_day = transaction_wallet_limit_per_day;
        }

        public String getValue_limit_per_month() {
            return transaction_wallet_limit_per_month;
        }

        public void setValue_limit_per_month(String transaction_wallet_limit_per_month) {
            this.transaction_wallet_limit_per_month = transaction_wallet_limit_per_month;
        }

        /**
         * Reads transaction_allow_per_month, not a field with limit in its name;
         * getTransaction_limit_per_day below maps to transaction_allow_per_day in the same way.
         */
        public String getTransaction_limit_per_month() {
            return transaction_allow_per_month;
        }

        public void setTransaction_limit_per_month(String transaction_allow_per_month) {
            this.transaction_allow_per_month = transaction_allow_per_month;
        }

        public String getTransaction_limit_per_day() {
            return transaction_allow_per_day;
        }

        public void setTransaction_limit_per_day(String transaction_allow_per_day) {
            this.transaction_allow_per_day = transaction_allow_per_day;
        }

        /**
         * Reads the name field; there is no field called beneficiary_name.
         */
        public String getBeneficiary_name() {
            return name;
        }

        public void setBeneficiary_name(String name) {
            this.name = name;
        }

        public String getAccount_no() {
            return account_no;
        }

        public void setAccount_no(String account_no) {
            this.account_no = account_no;
        }

        public String getIfsc_code() {
            return ifsc_code;
        }

        public void setIfsc_code(String ifsc_code) {
            this.ifsc_code = ifsc_code;
        }

        public String getMmid() {
            return mmid;
        }

        public void setMmid(String mmid) {
            this.mmid = mmid;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Declared explicitly because adding the Parcel constructor removes Java's implicit
         * no-argument one; it leaves every field null.
         */
        public BeneficiaryDataModel() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 14 strings in a fixed order that the Parcel constructor reads back one
            // for one; writeString accepts null and readString returns it as null, so unset fields
            // survive the round trip.
            dest.writeString(this.beneficiary_id);
            dest.writeString(this.name);
            dest.writeString(this.account_no);
            dest.writeString(this.bank_name);
            dest.writeString(this.ifsc_code);
            dest.writeString(this.mobile);
            dest.writeString(this.mmid);
            dest.writeString(this.nick_name);
            dest.writeString(this.status);
            dest.writeString(this.transaction_type);
            dest.writeString(this.transaction_wallet_limit_per_day);
            dest.writeString(this.transaction_wallet_limit_per_month);
            // Month is written before day here, unlike the declaration order; the constructor
            // reads them in this same month-then-day order, and swapping only one side would put
            // the per-month count into the per-day field.
            dest.writeString(this.transaction_allow_per_month);
            dest.writeString(this.transaction_allow_per_day);
        }

        /**
         * Reads strings by position, so a new field must be added at the same place here and in
         * writeToParcel; otherwise every later field shifts, e.g. one extra write after status
         * would land in transaction_type here.
         */
        protected BeneficiaryDataModel(Parcel in) {
            this.beneficiary_id = in.readString();
            this.name = in.readString();
            this.account_no = in.readString();
            this.bank_name = in.readString();
            this.ifsc_code = in.readString();
            this.mobile = in.readString();
            this.mmid = in.readString();
            this.nick_name = in.readString();
            this.status = in.readString();
            this.transaction_type = in.readString();
            this.transaction_wallet_limit_per_day = in.readString();
            this.transaction_wallet_limit_per_month = in.readString();
            this.transaction_allow_per_month = in.readString();
            this.transaction_allow_per_day = in.readString();
        }

        /**
         * Lets Parcel-based code rebuild records; createFromParcel delegates to the protected
         * constructor above.
         */
        public static final Creator<BeneficiaryDataModel> CREATOR = new Creator<BeneficiaryDataModel>() {
            @Override
            public BeneficiaryDataModel createFromParcel(Parcel source) {
                return new BeneficiaryDataModel(source);
            }

            @Override
            public BeneficiaryDataModel[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null.
                return new BeneficiaryDataModel[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero says the record holds no file descriptors, which fits since every field is a
            // String.
            return 0;
        }
    }
}
