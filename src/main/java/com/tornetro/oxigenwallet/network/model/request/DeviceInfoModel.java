/*
 * Plain holder for nine strings describing the device and app, each starting null and set through
 * its setter. The getter and setter names keep the fields' snake_case, so renaming a field means
 * renaming its pair as well.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * The device_info block of a request body (ApiRequestUtil.getDeviceInfo).
 */
public class DeviceInfoModel {
    /**
     * Every field is a string, including the versions, so nothing is parsed or checked here and an
     * unset value stays null.
     */
    private String device_os;
    private String source;
    private String api_version;
    private String device_os_version;
    private String device_id;
    /**
     * App version and API version are separate fields; one is never derived from the other here.
     */
    private String app_version;
    private String imei;
    private String ip_address;
    /**
     * Values are stored exactly as given, with no trimming or format check.
     */
    private String model_name;

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public String getDevice_os_version() {
        return device_os_version;
    }

    public void setDevice_os_version(String device_os_version) {
        this.device_os_version = device_os_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }
}
