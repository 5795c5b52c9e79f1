/*
 * Groups the pay-later reply under response: a UserInfo for the lender account and a list of Dues.
 * Dues can be sent between components as a Parcel and carries a selected flag set through
 * setSelected, while UserInfo is Serializable instead. Every amount and date stays a String, so
 * callers parse them before adding up a due.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/** The pay-later dues of the user: his lender account and each unpaid due (amounts in paise). */
public class PayLaterMyDuesResponseModel extends BaseResponseModel {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private UserInfo userInfo;
        private ArrayList<Dues> dues;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public ArrayList<Dues> getDues() {
            return dues;
        }
    }

    /**
     * Serializable, so it can be put whole into an Intent or Bundle extra.
     */
    public static class UserInfo implements Serializable {
        private String userId, displayName;

        public String getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static class Dues implements Parcelable {
        private String lender, lenderName, iconUrl, txndate, ldTxnId, orderId, dueDate, duePrinciple,
                convenienceFee, bbpsCharge, dueInterest, serviceTax;
        /**
         * Transient and not part of fields(), so it is never written to the parcel, and a Dues
         * rebuilt by CREATOR always starts unselected.
         */
        private transient boolean selected;

        public String getLender() { return lender; }
        public String getLenderName() { return lenderName; }
        public String getIconUrl() { return iconUrl; }
        public String getTxndate() { return txndate; }
        public String getLdTxnId() { return ldTxnId; }
        public String getOrderId() { return orderId; }
        public String getDueDate() { return dueDate; }
        public String getDuePrinciple() { return duePrinciple; }
        public String getConvenienceFee() { return convenienceFee; }
        public String getBbpsCharge() { return bbpsCharge; }
        public String getDueInterest() { return dueInterest; }
        public String getServiceTax() { return serviceTax; }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Fixes the parcel order of all twelve fields; createFromParcel reads them back by index,
         * so adding, removing or reordering an entry here must be mirrored there, e.g. index 7 is
         * duePrinciple on both sides.
         */
        private String[] fields() {
            return new String[]{lender, lenderName, iconUrl, txndate, ldTxnId, orderId, dueDate, duePrinciple,
                    convenienceFee, bbpsCharge, dueInterest, serviceTax};
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(fields());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Dues> CREATOR = new Creator<Dues>() {
            @Override
            public Dues createFromParcel(Parcel in) {
                // Reads back the array written by writeToParcel, whose length is always twelve, so
                // indexes 0 to 11 are all present.
                String[] f = in.createStringArray();
                Dues d = new Dues();
                d.lender = f[0]; d.lenderName = f[1]; d.iconUrl = f[2]; d.txndate = f[3]; d.ldTxnId = f[4];
                d.orderId = f[5]; d.dueDate = f[6]; d.duePrinciple = f[7]; d.convenienceFee = f[8];
                d.bbpsCharge = f[9]; d.dueInterest = f[10]; d.serviceTax = f[11];
                return d;
            }

            @Override
            public Dues[] newArray(int size) {
                return new Dues[size];
            }
        };
    }
}
