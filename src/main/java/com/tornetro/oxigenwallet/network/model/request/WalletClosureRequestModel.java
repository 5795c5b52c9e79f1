/*
 * Built from three blocks: a User with the mdn, a TransactionData with the amount and bank
 * details, and password_info, whose type comes from VasWalletToBankRequestModel.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * wallet_closure request: the balance goes back to the linked account, confirmed by the PIN.
 */
public class WalletClosureRequestModel extends ServiceRequestModel {
    /**
     * Inside this file, User and TransactionData always mean the nested classes below, which
     * shadow any classes of the same name in the package.
     */
    private User user;
    private TransactionData transaction_data;
    private VasWalletToBankRequestModel.PasswordInfoModel password_info;

    public void setUser(User user) { this.user = user; }
    public void setTransaction_data(TransactionData transaction_data) { this.transaction_data = transaction_data; }
    public void setPassword_info(VasWalletToBankRequestModel.PasswordInfoModel password_info) { this.password_info = password_info; }

    /**
     * Static nested classes, so unlike the inner classes elsewhere they are built without a
     * request instance, as new WalletClosureRequestModel.User().
     */
    public static class User {
        private String mdn;

        public void setMdn(String mdn) { this.mdn = mdn; }
    }

    public static class TransactionData {
        private String amount, remarks, account_holder_name, ifsc_code, account_no, bank_name, mobile, reason, updated_by;

        public void setAmount(String amount) { this.amount = amount; }
        public void setRemarks(String remarks) { this.remarks = remarks; }
        public void setAccount_holder_name(String account_holder_name) { this.account_holder_name = account_holder_name; }
        public void setIfsc_code(String ifsc_code) { this.ifsc_code = ifsc_code; }
        public void setAccount_no(String account_no) { this.account_no = account_no; }
        public void setBank_name(String bank_name) { this.bank_name = bank_name; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public void setReason(String reason) { this.reason = reason; }
        public void setUpdated_by(String updated_by) { this.updated_by = updated_by; }
    }
}
