/*
 * Extends ServiceRequestModel with an IntegratorInfoModel and a WalletModel.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class IntegratorServiceRequestModel extends ServiceRequestModel {

    private IntegratorInfoModel integrator_info;
    private WalletModel Wallet;

    public IntegratorInfoModel getIntegrator_info() {
        return integrator_info;
    }

    public WalletModel getWallet() {
        return Wallet;
    }

    public void setIntegrator_info(IntegratorInfoModel integrator_info) {
        this.integrator_info = integrator_info;
    }

    public void setWallet(WalletModel wallet) {
        // No this is needed because the parameter wallet and the field Wallet differ in case,
        // which Java treats as different names.
        Wallet = wallet;
    }
}
