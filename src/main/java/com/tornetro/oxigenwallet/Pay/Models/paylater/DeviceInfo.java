/*
 * Holds the device details of a pay-later request as plain strings, each set and read through its
 * own setter and getter. Nothing is checked or converted, and every field stays null until its
 * setter runs.
 */
package com.tornetro.oxigenwallet.Pay.Models.paylater;

/**
 * The device block of the pay-later (lending) requests (ApiRequestUtil.getdeviceInfoPayLater).
 */
public class DeviceInfo {
    private String deviceOs;
    private String deviceType;
    /**
     * imei, clientIp and deviceId are separate identifiers with no link or format check between
     * them here.
     */
    private String imei;
    private String clientIp;
    private String deviceId;
    private String deviceClient;
    /**
     * modelName and deviceModel are two independent fields; each keeps only what its own setter
     * was given.
     */
    private String modelName;
    private String deviceOsVersion;
    /**
     * latitude and longitude are kept as text with no range check; an unset one stays null.
     */
    private String latitude;
    private String longitude;
    private String cellId;
    private String deviceModel;

    public String getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceClient() {
        return deviceClient;
    }

    public void setDeviceClient(String deviceClient) {
        this.deviceClient = deviceClient;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
