/*
 * Extends ServiceRequestModel with one VasMobileAutoFillRequestModel payload in the
 * package-private field data.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class ServiceRequestAutoFillModelAI extends ServiceRequestModel {
    VasMobileAutoFillRequestModel data;

    public VasMobileAutoFillRequestModel getData() {
        return data;
    }

    public void setData(VasMobileAutoFillRequestModel data) {
        this.data = data;
    }

}
