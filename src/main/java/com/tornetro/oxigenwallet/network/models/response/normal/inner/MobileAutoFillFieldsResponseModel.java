/*
 * Holds the nested result of a mobile auto-fill lookup. A service response carries the shared
 * status info and the transaction data. The transaction data wraps a transaction, which holds a
 * list of service entities and an inner block of amount, operator and region values. Callers walk
 * it from the top: getService_response, getTransaction_data, getTransaction, then
 * getService_entities or getTransation_data. Any level is null until set, so each step needs a
 * null check. Of these types only ServiceEntities implements Parcelable, so it is the one part
 * that can be written into an Android Parcel on its own.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Top-level holder whose one field is the root of the tree; a fresh instance has it null.
 */
public class MobileAutoFillFieldsResponseModel  {

    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    /**
     * This is a non-static inner class, unlike the static nested classes below, so code that
     * builds one directly needs an enclosing MobileAutoFillFieldsResponseModel instance.
     */
    public class ServiceResponse {

        /**
         * The status block type is shared with the other response models through
         * BaseResponseModel.
         */
        private BaseResponseModel.ResponseInfo response_info;
        private TransactionData transaction_data;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public TransactionData getTransaction_data() {
            return transaction_data;
        }

        public void setTransaction_data(TransactionData transaction_data) {
            this.transaction_data = transaction_data;
        }
    }
    /**
     * Static nested, so it can be created without an outer instance; it only wraps the Transaction
     * one level down.
     */
    public static class TransactionData {

        private Transaction transaction;

        public Transaction getTransaction() {
            return transaction;
        }

        public void setTransaction(Transaction transaction) {
            this.transaction = transaction;
        }
    }
    public static class Transaction {

        /**
         * The getter returns this stored list itself, so changes made through it show in this
         * object; it is null when never set.
         */
        private ArrayList<ServiceEntities> service_entities;
        /**
         * Same field name as ServiceResponse.transaction_data but a different type,
         * TransactionDataInner; its accessors are getTransation_data and setTransation_data.
         */
        private TransactionDataInner transaction_data;

        public ArrayList<ServiceEntities> getService_entities() {
            return service_entities;
        }

        public void setService_entities(ArrayList<ServiceEntities> service_entities) {
            this.service_entities = service_entities;
        }

        public TransactionDataInner getTransation_data() {
            return transaction_data;
        }

        public void setTransation_data(TransactionDataInner transation_data) {
            this.transaction_data = transation_data;
        }
    }
    /**
     * One entity of the auto-filled list. Every field is a String, including is_not_question and
     * is_service_no, so any flag test has to compare text.
     */
    public static class ServiceEntities implements Parcelable {

        private String value;
        private String type;
        private String display_name;
        private String is_not_question;
        private String question_mapping_id;
        private String is_service_no;
        private String name;

        /**
         * No-arg constructor for building an entity empty and filling it through setters; all
         * seven fields start null.
         */
        public ServiceEntities() {
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them. Adding, removing
         * or reordering a field means changing both methods together, or values land in the wrong
         * fields.
         */
        protected ServiceEntities(Parcel in) {
            value = in.readString();
            type = in.readString();
            display_name = in.readString();
            is_not_question = in.readString();
            question_mapping_id = in.readString();
            is_service_no = in.readString();
            name = in.readString();
        }

        /**
         * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances;
         * createFromParcel hands straight to the Parcel constructor.
         */
        public static final Creator<ServiceEntities> CREATOR = new Creator<ServiceEntities>() {
            @Override
            public ServiceEntities createFromParcel(Parcel in) {
                return new ServiceEntities(in);
            }

            @Override
            public ServiceEntities[] newArray(int size) {
                return new ServiceEntities[size];
            }
        };

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getIs_not_question() {
            return is_not_question;
        }

        public void setIs_not_question(String is_not_question) {
            this.is_not_question = is_not_question;
        }

        public String getQuestion_mapping_id() {
            return question_mapping_id;
        }

        public void setQuestion_mapping_id(String question_mapping_id) {
            this.question_mapping_id = question_mapping_id;
        }

        public String getIs_service_no() {
            return is_service_no;
        }

        public void setIs_service_no(String is_service_no) {
            this.is_service_no = is_service_no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            // Zero means the parceled contents include no file descriptors; this object only
            // writes strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString gives it back as null, so null fields
            // survive the round trip unchanged.
            dest.writeString(value);
            dest.writeString(type);
            dest.writeString(display_name);
            dest.writeString(is_not_question);
            dest.writeString(question_mapping_id);
            dest.writeString(is_service_no);
            dest.writeString(name);
        }
    }
    /**
     * Plain holder of the transaction's amount, operator and region; operator and region each have
     * a paired _name field. The amount stays a String, so any arithmetic on it needs parsing
     * first.
     */
    public static class TransactionDataInner {

        private String amount;
        private String operator;
        private String operator_name;
        private String region;
        private String region_name;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }
    }
}
