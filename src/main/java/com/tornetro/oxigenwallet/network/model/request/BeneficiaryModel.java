/*
 * Holds one beneficiary's details as strings: identity, bank routing data, account number, mobile
 * number, and per-day and per-month transaction counts and wallet limits. Several accessors are
 * named differently from the field they touch, mostly with a beneficiary_ prefix, so callers must
 * use the accessor names and not the field names.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class BeneficiaryModel {

    private String beneficiary_name;
    /**
     * The day and month counts and limits are kept as raw strings, and nothing here parses or
     * range-checks them, so non-numeric text passes through unchanged.
     */
    private String transaction_allow_per_day;
    /**
     * ifsc_code is read and written only through getBeneficiary_ifsc_code and
     * setBeneficiary_ifsc_code.
     */
    private String ifsc_code;
    private String mmid;
    private String transaction_wallet_limit_per_day;
    /**
     * bank_name is read and written only through getBeneficiary_bank_name and
     * setBeneficiary_bank_name.
     */
    private String bank_name;
    private String beneficiary_id;
    private String transaction_allow_per_month;
    private String beneficiary_nick_name;
    private String transaction_wallet_limit_per_month;
    /**
     * mobile is read and written only through getBeneficiary_mdn and setBeneficiary_mdn.
     */
    private String mobile;
    /**
     * account_no is read and written only through getBeneficiary_account_no and
     * setBeneficiary_account_no.
     */
    private String account_no;

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public String getBeneficiary_account_no() {
        return account_no;
    }

    public void setBeneficiary_account_no(String account_no) {
        this.account_no = account_no;
    }

    public String getBeneficiary_mdn() {
        return mobile;
    }

    public void setBeneficiary_mdn(String mobile) {
        this.mobile = mobile;
    }

    public String getMmid() {
        return mmid;
    }

    public void setMmid(String mmid) {
        this.mmid = mmid;
    }

    public String getBeneficiary_bank_name() {
        return bank_name;
    }

    public void setBeneficiary_bank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBeneficiary_ifsc_code() {
        return ifsc_code;
    }

    public void setBeneficiary_ifsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getBeneficiary_nick_name() {
        return beneficiary_nick_name;
    }

    public void setBeneficiary_nick_name(String beneficiary_nick_name) {
        this.beneficiary_nick_name = beneficiary_nick_name;
    }

    public String getBeneficiary_id() {
        return beneficiary_id;
    }

    public void setBeneficiary_id(String beneficiary_id) {
        this.beneficiary_id = beneficiary_id;
    }

    public String getTransaction_allow_per_day() {
        return transaction_allow_per_day;
    }

    public void setTransaction_allow_per_day(String transaction_allow_per_day) {
        this.transaction_allow_per_day = transaction_allow_per_day;
    }

    public String getTransaction_allow_per_month() {
        return transaction_allow_per_month;
    }

    public void setTransaction_allow_per_month(String transaction_allow_per_month) {
        this.transaction_allow_per_month = transaction_allow_per_month;
    }

    public String getTransaction_wallet_limit_per_month() {
        return transaction_wallet_limit_per_month;
    }

    public void setTransaction_wallet_limit_per_month(String transaction_wallet_limit_per_month) {
        this.transaction_wallet_limit_per_month = transaction_wallet_limit_per_month;
    }

    public String getTransaction_wallet_limit_per_day() {
        return transaction_wallet_limit_per_day;
    }

    public void setTransaction_wallet_limit_per_day(String transaction_wallet_limit_per_day) {
        this.transaction_wallet_limit_per_day = transaction_wallet_limit_per_day;
    }

}
