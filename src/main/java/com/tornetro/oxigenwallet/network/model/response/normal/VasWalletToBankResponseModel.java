/*
 * Holds the parsed reply of a wallet-to-bank service call. On top of the fields inherited from
 * BaseWalletServiceResponseModel, it carries one service_response that groups the transaction
 * data, the response info, the wallet balances and the transaction info. The nested types are
 * non-static inner classes, so an instance can only be created through an enclosing
 * VasWalletToBankResponseModel (outer.new ServiceResponseModel()). Every value is stored exactly
 * as set: no getter computes, parses or checks anything, and balances stay strings.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.response.BaseWalletServiceResponseModel;

public class VasWalletToBankResponseModel extends BaseWalletServiceResponseModel {

    /**
     * Null until set, so callers must check it before reaching into the nested transaction or
     * wallet data.
     */
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponseModel service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponseModel {

        private TransactionData transaction_data;
        /**
         * Package-private, unlike transaction_data and wallets, so code in this package can read
         * or write it without the accessors; the same holds for transaction_info.
         */
        BaseResponseModel.ResponseInfo response_info;
        private WalletModel wallets;
        TransactionInfoModel transaction_info;

        public TransactionData getTransaction_data() {
            return transaction_data;
        }

        public void setTransaction_data(TransactionData transaction_data) {
            this.transaction_data = transaction_data;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public WalletModel getWallets() {
            return wallets;
        }

        public void setWallets(WalletModel wallets) {
            this.wallets = wallets;
        }

        public TransactionInfoModel getTransaction_info() {
            return transaction_info;
        }

        public void setTransaction_info(TransactionInfoModel transaction_info) {
            this.transaction_info = transaction_info;
        }

    }

    /**
     * Groups the per-wallet entries with a total; total_balance is kept as the given string and is
     * never recomputed from the two wallet balances.
     */
    public class WalletModel {

        private WalletGNOXGModel wallet_GNOXG;
        /**
         * Uses the same WalletGNOXGModel shape as wallet_GNOXG, so both entries carry a balance, a
         * status and a code; either is null when the reply omits it.
         */
        private WalletGNOXGModel wallet_PTPBK;
        private String total_balance;

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public WalletGNOXGModel getWallet_GNOXG() {
            return wallet_GNOXG;
        }

        public void setWallet_GNOXG(WalletGNOXGModel wallet_GNOXG) {
            this.wallet_GNOXG = wallet_GNOXG;
        }

        public WalletGNOXGModel getWallet_PTPBK() {
            return wallet_PTPBK;
        }

        public void setWallet_PTPBK(WalletGNOXGModel wallet_PTPBK) {
            this.wallet_PTPBK = wallet_PTPBK;
        }
    }

    public class WalletGNOXGModel {
        private String balance;
        private String status;
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
