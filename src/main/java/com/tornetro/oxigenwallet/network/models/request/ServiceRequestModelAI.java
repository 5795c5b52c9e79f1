/*
 * Extends ServiceRequestModel with one VasMobileGetSuggetionModel payload in the package-private
 * field data.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class ServiceRequestModelAI extends ServiceRequestModel {

    VasMobileGetSuggetionModel data;

    public VasMobileGetSuggetionModel getData() {
        return data;
    }

    public void setData(VasMobileGetSuggetionModel data) {
        this.data = data;
    }

}
