/*
 * Base for the service requests in this package, adding device info and transaction info to
 * BaseRequestModel; subclasses such as the money transfer and locator requests add their own
 * fields.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class ServiceRequestModel extends BaseRequestModel {
    private DeviceInfoModel device_info;

    public DeviceInfoModel getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfoModel device_info) {
        this.device_info = device_info;
    }

    private TransactionInfoModel transaction_info;

    public TransactionInfoModel getTransaction_info() {
        return transaction_info;
    }

    public void setTransaction_info(TransactionInfoModel transaction_info) {
        this.transaction_info = transaction_info;
    }
}
