/*
 * Maps the block-points reply, which does not extend BaseResponseModel: service_response holds a
 * response_info of the type PaybackIsMobilelinkedResponseModel defines, plus the Details of the
 * block. Only Details is Parcelable, so it alone can be handed to another component as a Parcel.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of PAYBACK_BLOCKPOINTSFORREDEMPTION: the host code and the blocked points' order.
 */
public class PaybackBlockPointsRedeemResponseModel {
    private Service_response service_response;

    public Service_response getService_response() {
        return service_response;
    }

    /**
     * An inner, non-static class, so it needs an enclosing PaybackBlockPointsRedeemResponseModel
     * instance, unlike the static Details.
     */
    public class Service_response {
        private PaybackIsMobilelinkedResponseModel.Response_info response_info;
        private Details details;

        public PaybackIsMobilelinkedResponseModel.Response_info getResponse_info() {
            return response_info;
        }

        public Details getDetails() {
            return details;
        }
    }

    public static class Details implements Parcelable {
        private String OrderId;
        private String LoyCardnumber;
        /**
         * The blocked points stay a String; a caller parses it before any arithmetic.
         */
        private String TxnPointsBlocked;

        public String getOrderId() {
            return OrderId;
        }

        public String getLoyCardnumber() {
            return LoyCardnumber;
        }

        public String getTxnPointsBlocked() {
            return TxnPointsBlocked;
        }

        /**
         * Reads OrderId, LoyCardnumber and TxnPointsBlocked in the order writeToParcel writes
         * them, so both must change together.
         */
        protected Details(Parcel in) {
            OrderId = in.readString();
            LoyCardnumber = in.readString();
            TxnPointsBlocked = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(OrderId);
            dest.writeString(LoyCardnumber);
            dest.writeString(TxnPointsBlocked);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Details> CREATOR = new Creator<Details>() {
            @Override
            public Details createFromParcel(Parcel source) {
                return new Details(source);
            }

            @Override
            public Details[] newArray(int size) {
                return new Details[size];
            }
        };
    }
}
