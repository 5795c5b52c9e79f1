/*
 * Carries a money-transfer result. It extends BaseWalletServiceResponseModel and adds one
 * ServiceResponse that bundles response info, transaction info, transaction data and wallet
 * details, reusing nested types from BaseResponseModel and WalletInfoResponseModel. Accessors only
 * store and return references.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.response.BaseWalletServiceResponseModel;

public class MoneyTransferResponseModel extends BaseWalletServiceResponseModel {
   /**
    * Package-private, so code in this package can read or write it without the accessors.
    */
   ServiceResponse service_response;

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public ServiceResponse getService_response() {
        return service_response;
    }

    /**
     * A non-static inner class whose fields are also package-private; any field left unset is
     * null.
     */
    public class ServiceResponse{
        BaseResponseModel.ResponseInfo response_info;
        TransactionInfoModel transaction_info;
        TransactionData transaction_data;
        /**
         * Uses the same WalletInfoResponseModel.Wallets type as the wallet info response, so
         * wallet data has one shape across both.
         */
        WalletInfoResponseModel.Wallets wallets;

        public WalletInfoResponseModel.Wallets getWallets() {
            return wallets;
        }

        public void setWallets(WalletInfoResponseModel.Wallets wallets) {
            this.wallets = wallets;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public TransactionInfoModel getTransaction_info() {
            return transaction_info;
        }

        public void setTransaction_info(TransactionInfoModel transaction_info) {
            this.transaction_info = transaction_info;
        }

        public TransactionData getTransaction_data() {
            return transaction_data;
        }

        public void setTransaction_data(TransactionData transaction_data) {
            this.transaction_data = transaction_data;
        }
    }


    }
