/*
 * Five write-only strings describing the account. WalletClosureRequestModel.TransactionData
 * declares the same five bank fields separately; it does not share them through this class.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * The bank account to link to the wallet (add_linked_account); a closed wallet's balance goes there.
 */
public class WalletLinkedAccount {
    private String account_holder_name, ifsc_code, account_no, bank_name, mobile;

    public void setAccount_holder_name(String account_holder_name) { this.account_holder_name = account_holder_name; }
    public void setIfsc_code(String ifsc_code) { this.ifsc_code = ifsc_code; }
    public void setAccount_no(String account_no) { this.account_no = account_no; }
    public void setBank_name(String bank_name) { this.bank_name = bank_name; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
