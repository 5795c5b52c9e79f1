/*
 * Models a set of biller questions. A ServiceResponseModel carries transaction, response and user
 * details whose types come from VasResponseModel, plus a question_type string and a list of
 * Questions_Data. Each Questions_Data describes one input field through string attributes such as
 * priority, display_type, length limits and a validation regex, along with its options. Questions
 * sort first by priority text, then by display_type in reverse. setPriority is the only setter, so
 * other values are filled by code that writes the fields directly.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import java.util.ArrayList;

public class GetBillerQuestionsResponseModel {
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    /**
     * Inner (non-static) class, so an instance needs an enclosing GetBillerQuestionsResponseModel.
     */
    public class ServiceResponseModel {
        private VasResponseModel.ServiceResponseModel.TransactionInfo transaction_info;
        private VasResponseModel.ServiceResponseModel.ResponseInfo response_info;
        private VasResponseModel.ServiceResponseModel.User user;
        String question_type;
        ArrayList<Questions_Data> questions_data;

        //Getters

        public String getQuestion_type() {
            return question_type;
        }

        public ArrayList<Questions_Data> getQuestions_data() {
            return questions_data;
        }

        public VasResponseModel.ServiceResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public VasResponseModel.ServiceResponseModel.TransactionInfo getTransaction_info() {
            return transaction_info;
        }

        public VasResponseModel.ServiceResponseModel.User getUser() {
            return user;
        }
    }

    /**
     * Also an inner class, so it cannot be created without an enclosing
     * GetBillerQuestionsResponseModel.
     */
    public class Questions_Data implements Comparable<Questions_Data> {
        /**
         * All attributes are kept as strings, even numeric-looking ones such as max_length,
         * min_length and priority.
         */
        String id, parent_id, display_name, display_value, max_length, min_length,
                display_type, is_confirmed, validation_regex, is_service_no,
                priority, is_amount, question_hint, is_numeric, question_mapping_id, is_not_question;
        ArrayList<OptionModel> options;

        //Sorting priority wise
        @Override
        public int compareTo(Questions_Data questions_data) {

            int result = 0;
            // Priority is compared as text, not as a number, so "10" sorts before "9" because '1'
            // comes before '9'. Both priorities must be non-null.
            result = getPriority().compareToIgnoreCase(questions_data.getPriority());
            // When priorities are equal, display_type is compared case-insensitively and negated,
            // so "text" sorts ahead of "dropdown".
            if(result == 0)
                result = getDisplay_type().compareToIgnoreCase(questions_data.getDisplay_type())*-1;

            return result;
        }

        //getters

        public String getDisplay_name() {
            return display_name;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public String getDisplay_value() {
            return display_value;
        }

        public String getId() {
            return id;
        }

        public String getIs_amount() {
            return is_amount;
        }

        public String getIs_confirmed() {
            return is_confirmed;
        }

        public String getIs_not_question() {
            return is_not_question;
        }

        public String getIs_numeric() {
            return is_numeric;
        }

        public String getIs_service_no() {
            return is_service_no;
        }

        public String getMax_length() {
            return max_length;
        }

        public String getMin_length() {
            return min_length;
        }

        public ArrayList<OptionModel> getOptions() {
            return options;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getPriority() {
            return priority;
        }

        public String getQuestion_hint() {
            return question_hint;
        }

        public String getQuestion_mapping_id() {
            return question_mapping_id;
        }

        public String getValidation_regex() {
            return validation_regex;
        }

        /**
         * This is the only setter, and changing priority changes where the question lands in a
         * sort.
         */
        public void setPriority(String priority) {
            this.priority = priority;
        }

        /**
         * Sets most fields to empty strings, so compareTo finds non-null priority and display_type
         * by default. validation_regex and options are not set here and stay null.
         */
        public Questions_Data() {
            id = "";
            parent_id = "";
            display_name = "";
            display_value = "";
            max_length = "";
            min_length = "";
            display_type = "";
            is_confirmed = "";
            is_service_no = "";
            priority = "";
            is_amount = "";
            question_hint = "";
            question_mapping_id = "";
            is_not_question="";
        }
    }


}
