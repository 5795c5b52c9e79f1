/*
 * Holds the parsed reply of a pay-to-merchant call. Its single service_response groups the
 * transaction amounts, response info with extra system fields, the transaction identifiers and the
 * balances of three wallets. Every nested type is a non-static inner class, so instances exist
 * only through an enclosing WalletPayToMerchantResponseModel. All values, amounts and balances
 * included, are kept as strings exactly as set; nothing here is parsed, summed or validated.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class WalletPayToMerchantResponseModel {

    /**
     * A getter is declared but no setter, so nothing in this class assigns it; it stays null
     * unless the field itself is written by whatever fills the object.
     */
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }


    public class ServiceResponseModel {

        private QRTransactionDataModel transaction_data;
        private QrCodeResponseInfo response_info;
        private QRTransactionInfoModel transaction_info;
        private Wallets wallets;

        public Wallets getWallets() {
            return wallets;
        }

        public void setWallets(Wallets wallets) {
            this.wallets = wallets;
        }

        public void setResponse_info(QrCodeResponseInfo response_info) {
            this.response_info = response_info;
        }

        public QrCodeResponseInfo getResponse_info() {
            return response_info;
        }


        /**
         * The accessor names differ from the field name transaction_data, so tooling that pairs
         * getters with fields by name will not link them; the same applies to transaction_info
         * below.
         */
        public QRTransactionDataModel getQrTransactionDataModel() {
            return transaction_data;
        }

        public void setQrTransactionDataModel(QRTransactionDataModel qrTransactionDataModel) {
            this.transaction_data = qrTransactionDataModel;
        }

        public QRTransactionInfoModel getQrTransactionInfoModel() {
            return transaction_info;
        }

        public void setQrTransactionInfoModel(QRTransactionInfoModel qrTransactionInfoModel) {
            this.transaction_info = qrTransactionInfoModel;
        }

    }


    /**
     * Amount, fee and surcharge are separate strings, and no total or currency conversion is
     * derived from them here.
     */
    public class QRTransactionDataModel {
        private String amount;
        private String currency_code;
        private String fee;
        private String surcharge;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public void setCurrency_code(String currency_code) {
            this.currency_code = currency_code;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public void setSurcharge(String surcharge) {
            this.surcharge = surcharge;
        }
    }

    /**
     * Identifies a payment by request id, time stamp, description and transaction number, all kept
     * as the received strings.
     */
    public class QRTransactionInfoModel {
        private String request_id;
        private String time_stamp;
        private String txn_description;
        private String transaction_no;

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getTxn_description() {
            return txn_description;
        }

        public void setTxn_description(String txn_description) {
            this.txn_description = txn_description;
        }

        public String getTransaction_no() {
            return transaction_no;
        }

        public void setTransaction_no(String transaction_no) {
            this.transaction_no = transaction_no;
        }
    }

    /**
     * Extends BaseResponseModel.ResponseInfo, so it keeps whatever that type declares and adds a
     * system-level code and description beside it.
     */
    public class QrCodeResponseInfo extends BaseResponseModel.ResponseInfo {
        private String system_code;
        private String system_description;

        public String getSystem_description() {
            return system_description;
        }

        public void setSystem_description(String system_description) {
            this.system_description = system_description;
        }

        public String getSystem_code() {
            return system_code;
        }

        public void setSystem_code(String system_code) {
            this.system_code = system_code;
        }


    }

    /**
     * total_balance is stored independently of the three wallet entries and is never recomputed
     * from them; any entry is null when not set.
     */
    public class Wallets {

        private WalletsGNOXG wallet_GNOXG;
        private WalletsPTPBK wallet_PTPBK;
        private WalletsCASHBACK wallet_OXIGEN_CASHBACK_WALLET;
        private String total_balance;


        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public WalletsGNOXG getWallet_GNOXG() {
            return wallet_GNOXG;
        }

        public void setWallet_GNOXG(WalletsGNOXG wallet_GNOXG) {
            this.wallet_GNOXG = wallet_GNOXG;
        }

        public WalletsPTPBK getWallet_PTPBK() {
            return wallet_PTPBK;
        }

        public void setWallet_PTPBK(WalletsPTPBK wallet_PTPBK) {
            this.wallet_PTPBK = wallet_PTPBK;
        }

        public WalletsCASHBACK getWallet_OXIGEN_CASHBACK_WALLET() {
            return wallet_OXIGEN_CASHBACK_WALLET;
        }

        public void setWallet_OXIGEN_CASHBACK_WALLET(WalletsCASHBACK wallet_OXIGEN_CASHBACK_WALLET) {
            this.wallet_OXIGEN_CASHBACK_WALLET = wallet_OXIGEN_CASHBACK_WALLET;
        }

    }


    /**
     * The three wallet classes below have the same single balance field but are distinct types, so
     * a balance object from one slot cannot be assigned to another.
     */
    public class WalletsCASHBACK {

        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }


    public class WalletsPTPBK {

        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    public class WalletsGNOXG {

        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }


}
