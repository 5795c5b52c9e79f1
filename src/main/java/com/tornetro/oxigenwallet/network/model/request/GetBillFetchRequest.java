/*
 * Builds a bill-fetch request from the user, channel settings and a Transaction_Data that names an
 * operator, a BBPS flag and a list of question entries. The outer class and Transaction_Data only
 * have setters, so values go in but are not read back here. Each BillFetchQuestionData entry is
 * Parcelable, so entries can be passed between Android components and rebuilt field for field.
 */
package com.tornetro.oxigenwallet.network.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetBillFetchRequest extends ServiceRequestModel {
    private User user;
    private ChannelInfo channel_info;
    private Transaction_Data transaction_data;

    public void setUser(User user) {
        this.user = user;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public void setTransaction_data(Transaction_Data transaction_data) {
        this.transaction_data = transaction_data;
    }

    public static class Transaction_Data {
        /**
         * The setter stores the caller's list by reference, so later changes to that list also
         * show up in this request.
         */
        ArrayList<BillFetchQuestionData> question_data;
        /**
         * Both strings are package-private and start null. is_bbps_request is text, not a boolean.
         */
        String operator_id, is_bbps_request;

        public String getIs_bbps_request() {
            return is_bbps_request;
        }

        public void setIs_bbps_request(String is_bbps_request) {
            this.is_bbps_request = is_bbps_request;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public void setQuestion_data(ArrayList<BillFetchQuestionData> question_data) {
            this.question_data = question_data;
        }
    }

    public static class BillFetchQuestionData implements Parcelable {
        /**
         * All four values are plain strings, and is_consumer_identifier is a text flag rather than
         * a boolean.
         */
        String question_key, question_value, question_label, is_consumer_identifier;

        public String getIs_consumer_identifier() {
            return is_consumer_identifier;
        }

        public void setIs_consumer_identifier(String is_consumer_identifier) {
            this.is_consumer_identifier = is_consumer_identifier;
        }

        public String getQuestion_key() {
            return question_key;
        }

        public void setQuestion_key(String question_key) {
            this.question_key = question_key;
        }

        public String getQuestion_label() {
            return question_label;
        }

        public void setQuestion_label(String question_label) {
            this.question_label = question_label;
        }

        public String getQuestion_value() {
            return question_value;
        }

        public void setQuestion_value(String question_value) {
            this.question_value = question_value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the four strings in a fixed order: key, value, label, consumer flag. The
            // Parcel constructor must read them in the same order; if a field is added or moved in
            // only one of the two places, values land in the wrong field.
            dest.writeString(this.question_key);
            dest.writeString(this.question_value);
            dest.writeString(this.question_label);
            dest.writeString(this.is_consumer_identifier);
        }

        /**
         * Leaves every field null; it is used when an entry is built by hand rather than read from
         * a Parcel.
         */
        public BillFetchQuestionData() {
        }

        protected BillFetchQuestionData(Parcel in) {
            // Each readString pairs with one writeString above, in the same order, and a null
            // string comes back as null.
            this.question_key = in.readString();
            this.question_value = in.readString();
            this.question_label = in.readString();
            this.is_consumer_identifier = in.readString();
        }

        /**
         * Android looks up this public static final field by name to rebuild entries from a
         * Parcel, so it must keep this name.
         */
        public static final Parcelable.Creator<BillFetchQuestionData> CREATOR = new Parcelable.Creator<BillFetchQuestionData>() {
            @Override
            public BillFetchQuestionData createFromParcel(Parcel source) {
                return new BillFetchQuestionData(source);
            }

            @Override
            public BillFetchQuestionData[] newArray(int size) {
                // Returns an array of the given size with every slot null.
                return new BillFetchQuestionData[size];
            }
        };
    }
}
