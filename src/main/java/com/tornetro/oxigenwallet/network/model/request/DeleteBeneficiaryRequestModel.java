/*
 * Carries a delete-beneficiary request: channel settings, the user and a BeneficiaryData object
 * that holds only the id to remove.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class DeleteBeneficiaryRequestModel extends ServiceRequestModel {
    private BeneficiaryData beneficiary_data;
    private ChannelInfo channel_info;
    private User user;


    public BeneficiaryData getBeneficiary_data() {
        return beneficiary_data;
    }

    public void setBeneficiary_data(BeneficiaryData beneficiary_data) {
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


    /**
     * BeneficiaryData is an inner class, not a static one, so creating it needs an enclosing
     * instance, as in request.new BeneficiaryData().
     */
    public class BeneficiaryData {
        private String beneficiary_id;

        /**
         * getId and setId read and write the beneficiary_id field.
         */
        public String getId() {
            return beneficiary_id;
        }

        public void setId(String id) {
            this.beneficiary_id = id;
        }
    }
}
