/*
 * Holds the user-info reply: response splits into Wallets, with the total, two per-wallet Wallet
 * balances and the load limits, and an optional User profile. A second Wallets constructor
 * rebuilds the balances from a payment reply, so one updater can take either source. All amounts
 * stay Strings.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

/**
 * The userinfo (WALLET_INFO) reply: response.wallets with the balances and the load limits, and
 * response.user when is_user was "1".
 */
public class WalletInfoResponseModel extends BaseResponseModel {
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * Response, Wallets, Wallet and User are inner, non-static classes, so each needs an enclosing
     * WalletInfoResponseModel instance.
     */
    public class Response {
        private Wallets wallets;
        private User user;

        public Wallets getWallets() {
            return wallets;
        }

        public User getUser() {
            return user;
        }
    }

    public class Wallets {
        private String total_balance;
        private Wallet wallet_GNOXG;
        private Wallet wallet_OXIGEN_CASHBACK_WALLET;
        private String max_limit;
        private String available_limit;

        /**
         * Leaves every field null; only the payment-reply constructor below fills any of them in
         * code.
         */
        public Wallets() {
        }

        /** The balances of a payment reply, for the shared balance updater. */
        public Wallets(WalletPayToMerchantResponseModel.Wallets paid) {
            total_balance = paid.getTotal_balance();
            // Example: a payment reply with only wallet_GNOXG set yields a Wallets whose cashback
            // wallet is null, so readers of getWallet_OXIGEN_CASHBACK_WALLET() must check for
            // null.
            if (paid.getWallet_GNOXG() != null) {
                wallet_GNOXG = new Wallet();
                wallet_GNOXG.balance = paid.getWallet_GNOXG().getBalance();
            }
            if (paid.getWallet_OXIGEN_CASHBACK_WALLET() != null) {
                wallet_OXIGEN_CASHBACK_WALLET = new Wallet();
                wallet_OXIGEN_CASHBACK_WALLET.balance = paid.getWallet_OXIGEN_CASHBACK_WALLET().getBalance();
            }
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public Wallet getWallet_GNOXG() {
            return wallet_GNOXG;
        }

        public Wallet getWallet_OXIGEN_CASHBACK_WALLET() {
            return wallet_OXIGEN_CASHBACK_WALLET;
        }

        public String getMax_limit() {
            return max_limit;
        }

        public String getAvailable_limit() {
            return available_limit;
        }
    }

    public class Wallet {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    public class User {
        private String name;
        private String middle_name;
        private String last_name;
        private String email;
        private String dob;
        private String profile_type;
        private String customerId;

        public String getName() {
            return name;
        }

        public String getMiddle_name() {
            return middle_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getDob() {
            return dob;
        }

        public String getProfile_type() {
            return profile_type;
        }

        public String getCustomerId() {
            return customerId;
        }

        /**
         * Only name, last_name, email and profile_type have setters; middle_name, dob and
         * customerId can only be read.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setProfile_type(String profile_type) {
            this.profile_type = profile_type;
        }
    }
}
