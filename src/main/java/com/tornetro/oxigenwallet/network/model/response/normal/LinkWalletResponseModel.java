/*
 * Holds the linked bank account as a nested AccountDetails, reached through getAccount_details();
 * the class adds only that to the shared fields of BaseResponseModel.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

/**
 * Reply of get_linked_account: the bank account that the wallet is linked to (code 7026: none).
 */
public class LinkWalletResponseModel extends BaseResponseModel {
    /**
     * Stays null when the reply carries no account, so callers check it before reading any detail.
     */
    private AccountDetails account_details;

    public AccountDetails getAccount_details() {
        return account_details;
    }

    public static class AccountDetails {
        private String account_holder_name, account_number, bank_name, ifsc_code;

        public String getAccount_holder_name() { return account_holder_name; }
        public String getAccount_number() { return account_number; }
        public String getBank_name() { return bank_name; }
        public String getIfsc_code() { return ifsc_code; }
    }
}
