/*
 * Carries the parts of an add-beneficiary request on top of what ServiceRequestModel supplies: the
 * beneficiary's details, channel settings, the user and a linked wallet account, each held as its
 * own nested object. Every field starts null and is filled only through its setter, and nothing
 * here checks what it is given.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class AddBeneficiaryRequestModel extends ServiceRequestModel {
    private BeneficiaryModel beneficiary_data;
    private ChannelInfo channel_info;
    private User user;
    private WalletLinkedAccount wallet_linked_account;

    public BeneficiaryModel getBeneficiary_data() {
        return beneficiary_data;
    }

    public void setBeneficiary_data(BeneficiaryModel beneficiary_data) {
        this.beneficiary_data = beneficiary_data;
    }

    public ChannelInfo getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(ChannelInfo channel_info) {
        this.channel_info = channel_info;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public WalletLinkedAccount getWallet_linked_account() {
        return wallet_linked_account;
    }

    public void setWallet_linked_account(WalletLinkedAccount wallet_linked_account) {
        this.wallet_linked_account = wallet_linked_account;
    }
}
