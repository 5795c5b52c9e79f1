/*
 * Models an operator list response: a ServiceResponse with operators and region names. Operators,
 * Coverage and Questions are static nested Parcelables, so single operators, with their coverage
 * entries, sub-operators and questions, can travel between components, while ServiceResponse
 * itself cannot be parceled. Operators is recursive through sub_operators, so parceling walks the
 * whole operator tree. Each writeToParcel and its matching Parcel constructor must keep the same
 * field order, because a Parcel holds values by position and not by name.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetOperatorResponseModel extends BaseResponseModel {
    ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public void setResponse(ServiceResponse response) {
        this.response = response;
    }

    /**
     * A non-static inner class that is not Parcelable; only the Operators inside it can be
     * parceled.
     */
    public class ServiceResponse {
        ArrayList<Operators> operators;
        /**
         * Region names are kept as plain strings, apart from the operator objects.
         */
        ArrayList<String> regions;

        public ArrayList<Operators> getOperators() {
            return operators;
        }

        public void setOperators(ArrayList<Operators> operators) {
            this.operators = operators;
        }

        public ArrayList<String> getRegions() {
            return regions;
        }

        public void setRegions(ArrayList<String> regions) {
            this.regions = regions;
        }
    }

    /**
     * Declared static so that it can be built without an outer instance, which both the CREATOR
     * and the recursive sub_operators list need.
     */
    public static class Operators implements Parcelable {

        /**
         * Flags such as bill_fetch_required, is_bbps and is_bbps_request are kept as Strings, not
         * booleans, exactly as received.
         */
        private String sequence, _id, operator_id, display_name, operator_message, image_url, payment_exactness, operator_plans, bill_fetch_required, is_bbps, is_bbps_request, bbps_url, sample_bill_url, faq_url,partner_name,biller_adhoc_support;
        /**
         * These three fields are declared apart from the main list, and in the parcel they are
         * written and read last.
         */
        private String quick_pay,split_pay,offus_pay;

        public String getQuick_pay() {
            return quick_pay;
        }

        public void setQuick_pay(String quick_pay) {
            this.quick_pay = quick_pay;
        }

        public String getSplit_pay() {
            return split_pay;
        }

        public void setSplit_pay(String split_pay) {
            this.split_pay = split_pay;
        }

        public String getOffus_pay() {
            return offus_pay;
        }

        public void setOffus_pay(String offus_pay) {
            this.offus_pay = offus_pay;
        }

        /**
         * Pay_Objects is parceled through its own CREATOR, so its layout must match what its
         * writeToParcel writes.
         */
        private ArrayList<Pay_Objects> payment_modes;
        /**
         * A primitive int, so it reads as 0 when never set and is written to the parcel as a plain
         * int.
         */
        private int coverage_type;
        private ArrayList<Coverage> coverage;
        /**
         * Holds further Operators, so one operator can head a tree; each level is parceled through
         * Operators.CREATOR.
         */
        private ArrayList<Operators> sub_operators;
        Questions questions;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
         * empty one keeps new Operators() possible.
         */
        public Operators() {

        }

        public String getIs_bbps_request() {
            return is_bbps_request;
        }

        public void setIs_bbps_request(String is_bbps_request) {
            this.is_bbps_request = is_bbps_request;
        }

        /**
         * Returns the same _id field as get_id, so the two getters always agree.
         */
        public String getId() {
            return _id;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public Questions getQuestions() {
            return questions;
        }

        public void setQuestions(Questions questions) {
            this.questions = questions;
        }

        public ArrayList<Operators> getSub_operators() {
            return sub_operators;
        }

        public void setSub_operators(ArrayList<Operators> sub_operators) {
            this.sub_operators = sub_operators;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getOperator_message() {
            return operator_message;
        }

        public void setOperator_message(String operator_message) {
            this.operator_message = operator_message;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getPayment_exactness() {
            return payment_exactness;
        }

        public void setPayment_exactness(String payment_exactness) {
            this.payment_exactness = payment_exactness;
        }

        public String getOperator_plans() {
            return operator_plans;
        }

        public void setOperator_plans(String operator_plans) {
            this.operator_plans = operator_plans;
        }

        public String getBill_fetch_required() {
            return bill_fetch_required;
        }

        public void setBill_fetch_required(String bill_fetch_required) {
            this.bill_fetch_required = bill_fetch_required;
        }

        public String getIs_bbps() {
            return is_bbps;
        }

        public void setIs_bbps(String is_bbps) {
            this.is_bbps = is_bbps;
        }

        public String getBbps_url() {
            return bbps_url;
        }

        public void setBbps_url(String bbps_url) {
            this.bbps_url = bbps_url;
        }

        public String getSample_bill_url() {
            return sample_bill_url;
        }

        public void setSample_bill_url(String sample_bill_url) {
            this.sample_bill_url = sample_bill_url;
        }

        public String getFaq_url() {
            return faq_url;
        }

        public void setFaq_url(String faq_url) {
            this.faq_url = faq_url;
        }

        public ArrayList<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(ArrayList<Coverage> coverage) {
            this.coverage = coverage;
        }

        public int getCoverage_type() {
            return coverage_type;
        }

        public void setCoverage_type(int coverage_type) {
            this.coverage_type = coverage_type;
        }

        /**
         * biller_adhoc_support has this getter but no setter, so outside the parcel it is only
         * filled by direct field access.
         */
        public String getBiller_adhoc_support() {
            return biller_adhoc_support;
        }

        public ArrayList<Pay_Objects> getPayment_modes() {
            return payment_modes;
        }

        public void setPayment_modes(ArrayList<Pay_Objects> payment_modes) {
            this.payment_modes = payment_modes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the wire contract: 14 strings from sequence to faq_url, then
         * payment_modes, the int coverage_type, coverage, sub_operators, then partner_name,
         * biller_adhoc_support, questions, and finally quick_pay, split_pay and offus_pay. The
         * Parcel constructor reads in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sequence);
            dest.writeString(this._id);
            dest.writeString(this.operator_id);
            dest.writeString(this.display_name);
            dest.writeString(this.operator_message);
            dest.writeString(this.image_url);
            dest.writeString(this.payment_exactness);
            dest.writeString(this.operator_plans);
            dest.writeString(this.bill_fetch_required);
            dest.writeString(this.is_bbps);
            dest.writeString(this.is_bbps_request);
            dest.writeString(this.bbps_url);
            dest.writeString(this.sample_bill_url);
            dest.writeString(this.faq_url);
            // writeTypedList writes a count and then each element's own fields, with no class
            // name, and it writes -1 for a null list. createTypedArrayList then gives null back,
            // so a null list stays null after a round trip.
            dest.writeTypedList(this.payment_modes);
            dest.writeInt(this.coverage_type);
            dest.writeTypedList(this.coverage);
            dest.writeTypedList(this.sub_operators);
            dest.writeString(this.partner_name);
            dest.writeString(this.biller_adhoc_support);
            // writeParcelable writes the class name before the contents, so readParcelable can
            // rebuild Questions; a null questions comes back as null.
            dest.writeParcelable(this.questions, flags);
            dest.writeString(this.quick_pay);
            dest.writeString(this.split_pay);
            dest.writeString(this.offus_pay);
        }

        /**
         * Mirrors writeToParcel step by step. Swapping two readString calls would silently swap
         * those values, and reading a list where an int was written would shift every later field.
         */
        protected Operators(Parcel in) {
            this.sequence = in.readString();
            this._id = in.readString();
            this.operator_id = in.readString();
            this.display_name = in.readString();
            this.operator_message = in.readString();
            this.image_url = in.readString();
            this.payment_exactness = in.readString();
            this.operator_plans = in.readString();
            this.bill_fetch_required = in.readString();
            this.is_bbps = in.readString();
            this.is_bbps_request = in.readString();
            this.bbps_url = in.readString();
            this.sample_bill_url = in.readString();
            this.faq_url = in.readString();
            this.payment_modes = in.createTypedArrayList(Pay_Objects.CREATOR);
            this.coverage_type = in.readInt();
            this.coverage = in.createTypedArrayList(Coverage.CREATOR);
            // Recurses through Operators.CREATOR, so each sub-operator, and its own sub-operators,
            // are rebuilt by this same constructor.
            this.sub_operators = in.createTypedArrayList(Operators.CREATOR);
            this.partner_name = in.readString();
            this.biller_adhoc_support = in.readString();
            // The Questions class loader resolves the class name that writeParcelable stored.
            this.questions = in.readParcelable(Questions.class.getClassLoader());
            this.quick_pay=in.readString();
            this.split_pay=in.readString();
            this.offus_pay=in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild Operators from a Parcel, and
         * createTypedArrayList uses it for sub_operators.
         */
        public static final Parcelable.Creator<Operators> CREATOR = new Parcelable.Creator<Operators>() {
            @Override
            public Operators createFromParcel(Parcel source) {
                return new Operators(source);
            }

            @Override
            public Operators[] newArray(int size) {
                return new Operators[size];
            }
        };
    }

    /**
     * An id and name pair. Its only constructor takes a Parcel, so in Java code it can be created
     * only from a Parcel.
     */
    public static class Coverage implements Parcelable {
        private String id, name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id and then name; the Parcel constructor below reads them in that same order.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public Coverage(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Coverage> CREATOR = new Parcelable.Creator<Coverage>() {
            @Override
            public Coverage createFromParcel(Parcel source) {
                return new Coverage(source);
            }

            @Override
            public Coverage[] newArray(int size) {
                return new Coverage[size];
            }
        };
    }

    /**
     * A question type string together with a list of QuestionsData. Like Coverage, it declares
     * only a Parcel constructor, so no no-arg constructor exists.
     */
    public static class Questions implements Parcelable {

        String question_type;
        ArrayList<QuestionsData> questions_data;


        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public ArrayList<QuestionsData> getQuestions_data() {
            return questions_data;
        }

        public void setQuestions_data(ArrayList<QuestionsData> questions_data) {
            this.questions_data = questions_data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The type string goes first and the typed list second; the constructor reads them
            // back in this order.
            dest.writeString(this.question_type);
            dest.writeTypedList(this.questions_data);
        }

        public Questions(Parcel in) {
            this.question_type = in.readString();
            // The list is rebuilt with QuestionsData.CREATOR, so QuestionsData must read its
            // fields in the same order it writes them.
            this.questions_data = in.createTypedArrayList(QuestionsData.CREATOR);
        }

        public static final Parcelable.Creator<Questions> CREATOR = new Parcelable.Creator<Questions>() {
            @Override
            public Questions createFromParcel(Parcel source) {
                return new Questions(source);
            }

            @Override
            public Questions[] newArray(int size) {
                return new Questions[size];
            }
        };
    }
}
