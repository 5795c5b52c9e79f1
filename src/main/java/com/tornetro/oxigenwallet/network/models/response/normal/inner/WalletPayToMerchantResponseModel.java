/*
 * Models the reply to a wallet pay-to-merchant request as a tree of plain getter/setter holders
 * with no logic of their own. The outer object holds one ServiceResponseModel, which groups four
 * parts: the result status (QrCodeResponseInfo), per-wallet balances (Wallets and its three
 * single-balance holders), the transaction's identifiers (QRTransactionInfoModel), and its amounts
 * (QRTransactionDataModel). Every value is kept as a raw String, so any parsing or arithmetic
 * falls to the caller. The snake_case field names appear to act as the keys when a name-based
 * mapper fills the tree.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

/**
 * There is no setter for service_response, so it gets its value only through field access or
 * reflection, for example from a mapper such as Gson, which by default matches it by the field
 * name itself.
 */
public class WalletPayToMerchantResponseModel
{
	private ServiceResponseModel service_response;

	public ServiceResponseModel getService_response()
	{
		return service_response;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * WalletPayToMerchantResponseModel, and code outside the class must create one as outer.new
	 * ServiceResponseModel(); the same holds for every nested holder below.
	 */
	public class ServiceResponseModel
	{
        private QrCodeResponseInfo response_info;
        private Wallets wallets;
        private QRTransactionInfoModel transaction_info;
        private QRTransactionDataModel transaction_data;

        /**
         * The accessor names do not match the fields they return; a name-based mapper reads the
         * keys transaction_data and transaction_info from the field names, so renaming these
         * methods is harmless but renaming the fields changes which key is read.
         */
        public QRTransactionDataModel getQrTransactionDataModel()
        {
            return transaction_data;
        }

        public QRTransactionInfoModel getQrTransactionInfoModel()
        {
            return transaction_info;
        }

        public QrCodeResponseInfo getResponse_info()
        {
            return response_info;
        }

        public Wallets getWallets()
        {
            return wallets;
        }

        public void setQrTransactionDataModel(QRTransactionDataModel transaction_data)
        {
            this.transaction_data = transaction_data;
        }

        public void setQrTransactionInfoModel(QRTransactionInfoModel transaction_info)
        {
            this.transaction_info = transaction_info;
        }

        public void setResponse_info(QrCodeResponseInfo response_info)
        {
            this.response_info = response_info;
        }

        public void setWallets(Wallets wallets)
        {
            this.wallets = wallets;
        }
    }

    /**
     * Adds system_code and system_description on top of the fields inherited from
     * BaseResponseModel.ResponseInfo; either one stays null when the reply leaves it out.
     */
    public class QrCodeResponseInfo extends BaseResponseModel.ResponseInfo
    {
        private String system_code;
        private String system_description;

        public String getSystem_code()
        {
            return system_code;
        }

        public String getSystem_description()
        {
            return system_description;
        }

        public void setSystem_code(String system_code)
        {
            this.system_code = system_code;
        }

        public void setSystem_description(String system_description)
        {
            this.system_description = system_description;
        }
    }

    /**
     * Each wallet holder stays null when its wallet is absent from the reply, so callers must
     * check before calling getBalance(). total_balance is a string that nothing here derives from
     * or checks against the three wallet balances.
     */
    public class Wallets
    {
        private WalletsGNOXG wallet_GNOXG;
        private WalletsPTPBK wallet_PTPBK;
        private WalletsCASHBACK wallet_OXIGEN_CASHBACK_WALLET;
        private String total_balance;

        public WalletsGNOXG getWallet_GNOXG()
        {
            return wallet_GNOXG;
        }

        public WalletsPTPBK getWallet_PTPBK()
        {
            return wallet_PTPBK;
        }

        public WalletsCASHBACK getWallet_OXIGEN_CASHBACK_WALLET()
        {
            return wallet_OXIGEN_CASHBACK_WALLET;
        }

        public String getTotal_balance()
        {
            return total_balance;
        }

        public void setWallet_GNOXG(WalletsGNOXG wallet_GNOXG)
        {
            this.wallet_GNOXG = wallet_GNOXG;
        }

        public void setWallet_PTPBK(WalletsPTPBK wallet_PTPBK)
        {
            this.wallet_PTPBK = wallet_PTPBK;
        }

        public void setWallet_OXIGEN_CASHBACK_WALLET(WalletsCASHBACK wallet_OXIGEN_CASHBACK_WALLET)
        {
            this.wallet_OXIGEN_CASHBACK_WALLET = wallet_OXIGEN_CASHBACK_WALLET;
        }

        public void setTotal_balance(String total_balance)
        {
            this.total_balance = total_balance;
        }
    }

    /**
     * Each of the three wallet holders carries one balance string and nothing else; they differ
     * only in type, which lets each key map to its own class.
     */
    public class WalletsGNOXG
    {
        private String balance;

		public String getBalance()
        {
            return balance;
        }

        public void setBalance(String balance)
        {
            this.balance = balance;
        }
	}

	public class WalletsPTPBK
	{
		private String balance;

		public String getBalance()
		{
			return balance;
		}

		public void setBalance(String balance)
		{
			this.balance = balance;
		}
	}

	public class WalletsCASHBACK
	{
		private String balance;

		public String getBalance()
		{
			return balance;
		}

		public void setBalance(String balance)
		{
			this.balance = balance;
		}
	}


    /**
     * Amount, fee and surcharge are separate strings and nothing here adds them, so any total
     * charged has to be computed by the caller after parsing, together with currency_code.
     */
    public class QRTransactionDataModel
    {
        private String amount;
        private String fee;
        private String surcharge;
        private String currency_code;

        public String getAmount()
        {
            return amount;
        }

        public String getCurrency_code()
        {
            return currency_code;
        }

        public String getFee()
        {
            return fee;
        }

        public String getSurcharge()
        {
            return surcharge;
        }

        public void setAmount(String amount)
        {
            this.amount = amount;
        }

        public void setCurrency_code(String currency_code)
        {
            this.currency_code = currency_code;
        }

        public void setFee(String fee)
        {
            this.fee = fee;
        }

        public void setSurcharge(String surcharge)
        {
            this.surcharge = surcharge;
        }
    }

    /**
     * Holds the transaction's identifiers and description as they arrive; time_stamp stays a
     * string and is never parsed into a date.
     */
    public class QRTransactionInfoModel
    {
        private String transaction_no;
        private String request_id;
        private String time_stamp;
        private String txn_description;

        public String getRequest_id()
        {
            return request_id;
        }

        public String getTime_stamp()
        {
            return time_stamp;
        }

        public String getTransaction_no()
        {
            return transaction_no;
        }

        public String getTxn_description()
        {
            return txn_description;
        }

        public void setRequest_id(String request_id)
        {
            this.request_id = request_id;
        }

        public void setTime_stamp(String time_stamp)
        {
            this.time_stamp = time_stamp;
        }

        public void setTransaction_no(String transaction_no)
        {
            this.transaction_no = transaction_no;
        }

        public void setTxn_description(String txn_description)
        {
            this.txn_description = txn_description;
        }
    }

}
