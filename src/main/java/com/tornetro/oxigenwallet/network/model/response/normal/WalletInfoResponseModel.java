package com.tornetro.oxigenwallet.network.model.response.normal;

/** Reply of user_info: the balances of the user's wallets and the user's profile. */
public class WalletInfoResponseModel extends BaseResponseModel {
    private ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public class ServiceResponse {
        private Wallets wallets;
        private User user;

        public Wallets getWallets() {
            return wallets;
        }

        public User getUser() {
            return user;
        }
    }

    /** Amounts in rupees as the server formats them. */
    public class Wallets {
        private String total_balance;
        private WalletModel wallet_GNOXG;

        public String getTotal_balance() {
            return total_balance;
        }

        public WalletModel getWallet_GNOXG() {
            return wallet_GNOXG;
        }
    }

    public class WalletModel {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    public class User {
        private String name;
        private String middle_name;
        private String last_name;
        private String dob;
        private String email;
        private String zipcode;
        private String username;
        private String profile_type;
        private String customerId;
        private String referenceNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMiddle_name() {
            return middle_name;
        }

        public void setMiddle_name(String middle_name) {
            this.middle_name = middle_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getProfile_type() {
            return profile_type;
        }

        public void setProfile_type(String profile_type) {
            this.profile_type = profile_type;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }
    }
}
