/*
 * Search and paging values for the locator request: retailer name and number, MID, city, state,
 * pincode, service category, two flags and an API key. All twelve values are strings with plain
 * accessors, and none is checked or converted here.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class RoLocatorTransactionData {
    /**
     * NumberofRows and PageNum are paging values kept as text, so a caller must format the numbers
     * itself, and is_ro and is_merchant are flags kept as strings rather than booleans.
     */
    private String retailer_name, state, MID, retailer_mdn, city, is_ro, is_merchant, APIKey, NumberofRows, PageNum, service_category, pincode;

    public String getNumberofRows() {
        return NumberofRows;
    }

    /**
     * Capitalised fields such as NumberofRows and PageNum differ in case from the parameter, so no
     * this. prefix is needed; APIKey and MID share the parameter's name and so use this.
     */
    public void setNumberofRows(String numberofRows) {
        NumberofRows = numberofRows;
    }

    public String getPageNum() {
        return PageNum;
    }

    public void setPageNum(String pageNum) {
        PageNum = pageNum;
    }

    public String getAPIKey() {
        return APIKey;
    }

    public void setAPIKey(String APIKey) {
        this.APIKey = APIKey;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIs_merchant() {
        return is_merchant;
    }

    public void setIs_merchant(String is_merchant) {
        this.is_merchant = is_merchant;
    }

    public String getIs_ro() {
        return is_ro;
    }

    public void setIs_ro(String is_ro) {
        this.is_ro = is_ro;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getRetailer_mdn() {
        return retailer_mdn;
    }

    public void setRetailer_mdn(String retailer_mdn) {
        this.retailer_mdn = retailer_mdn;
    }

    public String getRetailer_name() {
        return retailer_name;
    }

    public void setRetailer_name(String retailer_name) {
        this.retailer_name = retailer_name;
    }

    public String getService_category() {
        return service_category;
    }

    public void setService_category(String service_category) {
        this.service_category = service_category;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
