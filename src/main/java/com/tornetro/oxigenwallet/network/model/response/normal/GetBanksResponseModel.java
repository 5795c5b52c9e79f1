/*
 * Holds a bank list reply: ServiceResponseModel pairs the shared ResponseInfo with a list of
 * BankData. Each BankData gives a bank's name, IFSC code, IMPS flag, status, a full-IFSC flag and
 * an ICICI availability string. BankData is Parcelable, so it can be passed between Android
 * components; it writes its six fields in the order its Parcel constructor reads them.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetBanksResponseModel extends BaseResponseModel{

    ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }



    public static class BankData implements Parcelable {
        private String bank_name;
        private String ifsc_code;
        private String is_imps;
        private String status;
        /**
         * The only boolean field; the other flags, such as is_imps, stay as text.
         */
        private boolean is_full_ifsc;
        private String bank_available_for_icici;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getIfsc_code() {
            return ifsc_code;
        }

        public void setIfsc_code(String ifsc_code) {
            this.ifsc_code = ifsc_code;
        }

        public String getIs_imps() {
            return is_imps;
        }

        public void setIs_imps(String is_imps) {
            this.is_imps = is_imps;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean getIs_full_ifsc() {
            return is_full_ifsc;
        }

        public void setIs_full_ifsc(boolean is_full_ifsc) {
            this.is_full_ifsc = is_full_ifsc;
        }

        public String getBank_available_for_icici() {
            return bank_available_for_icici;
        }

        public void setBank_available_for_icici(String bank_available_for_icici) {
            this.bank_available_for_icici = bank_available_for_icici;
        }

        public BankData() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

            parcel.writeString(bank_name);
            parcel.writeString(ifsc_code);
            parcel.writeString(is_imps);
            parcel.writeString(status);
            // Stored as a byte, 1 or 0; the constructor turns any non-zero byte back into true.
            parcel.writeByte(is_full_ifsc ? (byte) 1 : (byte) 0);
            parcel.writeString(bank_available_for_icici);

        }

        public static final Creator<BankData> CREATOR = new Creator<BankData>() {
            @Override
            public BankData createFromParcel(Parcel in) {
                return new BankData(in);
            }

            @Override
            public BankData[] newArray(int size) {
                return new BankData[size];
            }
        };

        /**
         * Reads the six values in write order; the byte in fifth place becomes is_full_ifsc.
         */
        protected BankData(Parcel in) {
            bank_name = in.readString();
            ifsc_code = in.readString();
            is_imps = in.readString();
            status = in.readString();
            is_full_ifsc = in.readByte() != 0;
            bank_available_for_icici = in.readString();
        }
    }

    /**
     * Inner class of a BaseResponseModel subclass, so the bare name ResponseInfo in its methods
     * resolves to the member type inherited from BaseResponseModel.
     */
    public class ServiceResponseModel{
        BaseResponseModel.ResponseInfo response_info;

        /**
         * May be null when absent; the getter returns the stored list itself, not a copy.
         */
        private ArrayList<BankData> bank_data;

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public ArrayList<BankData> getBank_data() {
            return bank_data;
        }

        public void setBank_data(ArrayList<BankData> bank_data) {
            this.bank_data = bank_data;
        }

    }
}
