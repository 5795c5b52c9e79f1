/*
 * Builds a wallet-to-bank VAS request from channel info, transaction data, a user with wallet and
 * login fields, and password info, on top of ServiceRequestModel. Both nested models are inner,
 * non-static classes, so each one needs an existing request instance before it can be created.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class VasWalletToBankRequestModel extends ServiceRequestModel {

    private ChannelInfo channel_info;
    private TransactionData transaction_data;
    private UserModel user;

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public TransactionData getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Inside this class, PasswordInfoModel resolves to the nested class below, which hides any
     * same-named type from the package or superclass. This field therefore accepts only this
     * class's own version with data, type and security_type.
     */
    public PasswordInfoModel getPassword_info() {
        return password_info;
    }

    public void setPassword_info(PasswordInfoModel password_info) {
        this.password_info = password_info;
    }

    private PasswordInfoModel password_info;

    /**
     * Because this class is non-static, an instance must be made as request.new UserModel(). It
     * adds wallet and islogged_in, both strings, to whatever User holds.
     */
    public class UserModel extends User {

        private String wallet;

        public String getIslogged_in() {
            return islogged_in;
        }

        public void setIslogged_in(String islogged_in) {
            this.islogged_in = islogged_in;
        }

        private String islogged_in;

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }

    }

    public class PasswordInfoModel {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSecurity_type() {
            return security_type;
        }

        public void setSecurity_type(String security_type) {
            this.security_type = security_type;
        }

        private String type;
        private String security_type;

    }
}
