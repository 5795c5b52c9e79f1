/*
 * Gathers the inputs for a surcharge lookup: parameters, the user, channel info and a
 * Transaction_Data. The Transaction_Data holds the amount, wallet amount, partner, service type,
 * mode, operator and bin. The outer fields have setters only, so they can be read back only by
 * direct field access from this package.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class Txn_GetSurchargeRequest extends ServiceRequestModel {
    ParamModel params;
    User user;
    Transaction_Data transaction_data;
    ChannelInfoModel channel_info;



    /**
     * Named setParamModel even though the field is params, so callers will not find a setParams
     * method.
     */
    public void setParamModel(ParamModel params) {
        this.params = params;
    }


    public void setUser(User user) {
        this.user = user;
    }

    public void setTransaction_data(Transaction_Data transaction_data)
    {
        this.transaction_data = transaction_data;
    }


    public void setChannel_info(ChannelInfoModel channel_info) {
        this.channel_info = channel_info;
    }





    /**
     * Static nested, unlike the inner classes of the other requests, so it can be created on its
     * own as new Txn_GetSurchargeRequest.Transaction_Data().
     */
    public static class Transaction_Data {
        String amount;
        /**
         * A primitive boolean, so it is false until setIs_wallet_debit is called and can never be
         * left unset.
         */
        boolean is_wallet_debit;
        String _id;


        public void setIs_wallet_debit(boolean is_wallet_debit) {
            this.is_wallet_debit = is_wallet_debit;
        }

        /**
         * _id is the only field in this class with a getter; the other fields can be read only
         * through package access.
         */
        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        String wallet_amount;

        public void setWallet_amount(String wallet_amount) {
            this.wallet_amount = wallet_amount;
        }

        String partner_name;

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        String service_type;

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        String mode;

        public void setIs_bbps(String is_bbps) {
            this.is_bbps = is_bbps;
        }

        String is_bbps;

        String operator_id;

        String bin;

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setBin(String bin) {
            this.bin = bin;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }


    }

}
