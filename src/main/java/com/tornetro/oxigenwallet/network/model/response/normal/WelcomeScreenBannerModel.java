/*
 * Holds a welcome-screen banner payload: an API version string and a list of
 * DashboardLayoutModel.SubAttributes entries, returned as the same list object that was set.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class WelcomeScreenBannerModel {

    private String api_version;
    private ArrayList<DashboardLayoutModel.SubAttributes> sub_attributes;

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public ArrayList<DashboardLayoutModel.SubAttributes> getSub_attributes() {
        return sub_attributes;
    }

    public void setSub_attributes(ArrayList<DashboardLayoutModel.SubAttributes> sub_attributes) {
        this.sub_attributes = sub_attributes;
    }

}
