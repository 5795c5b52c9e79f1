/*
 * Holds the list of recharge plans under response.plans. Each Plans entry can be put in a Parcel,
 * so a single plan can be handed between Android components; the outer model and ServiceResponse
 * cannot.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BrowsePlansResponseModel extends BaseResponseModel {
    private ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    /**
     * Inner class. getPlans returns the list itself, so changes a caller makes to it show up in
     * this model, and it is null while unset.
     */
    public class ServiceResponse {
        private ArrayList<Plans> plans;

        public ArrayList<Plans> getPlans() {
            return plans;
        }
    }

    /**
     * One recharge plan; name is the tab it is listed under.
     */
    public static class Plans implements Parcelable {
        /**
         * All six values, amount and validity included, are strings, so they must be parsed before
         * any arithmetic or comparison.
         */
        private String name, plan_id, amount, validity, talktime, description;

        public String getName() {
            return name;
        }

        public String getPlan_id() {
            return plan_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getValidity() {
            return validity;
        }

        public String getTalktime() {
            return talktime;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The only declared constructor. It reads the six strings in the same order that
         * writeToParcel writes them, so a new field must be added at the same position on both
         * sides.
         */
        protected Plans(Parcel in) {
            name = in.readString();
            plan_id = in.readString();
            amount = in.readString();
            validity = in.readString();
            talktime = in.readString();
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(plan_id);
            dest.writeString(amount);
            dest.writeString(validity);
            dest.writeString(talktime);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Plans> CREATOR = new Creator<Plans>() {
            @Override
            public Plans createFromParcel(Parcel in) {
                return new Plans(in);
            }

            @Override
            public Plans[] newArray(int size) {
                return new Plans[size];
            }
        };
    }
}
