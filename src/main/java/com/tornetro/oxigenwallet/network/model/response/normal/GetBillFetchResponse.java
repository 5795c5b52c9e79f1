/*
 * Holds a bill-fetch reply. ServiceResponse carries an operator transaction id and a list of
 * BillerInfo rows. Each row is a label and value with string flags named is_radioButton,
 * is_billdate and is_payableAmount.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class GetBillFetchResponse extends BaseResponseModel{
    ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public class ServiceResponse{
        String operator_trans_id;
        ArrayList<BillerInfo> operator_info;

        /**
         * The accessor names differ from the field name operator_trans_id, which is the name any
         * field-based mapping still sees.
         */
        public String getOperatorTransID(){
            return operator_trans_id;
        }

        public void setOperatorTransID(String operator_trans_id){
            this.operator_trans_id = operator_trans_id;
        }

        public ArrayList<BillerInfo> getOperator_info() {
            return operator_info;
        }
    }

    public class BillerInfo {
        String label;
        String value;
        String is_radioButton;
        String is_billdate;
        String is_payableAmount;


        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getIs_radioButton() {
            return is_radioButton;
        }

        public String getIs_billdate() {
            return is_billdate;
        }

        public String getIs_payableAmount() {
            // A null flag is reported as the string "-1", so this getter, unlike the others, never
            // returns null; a stored value such as "1" is returned unchanged.
            if(is_payableAmount==null){
                return "-1";
            }
            return is_payableAmount;
        }

    }
}
