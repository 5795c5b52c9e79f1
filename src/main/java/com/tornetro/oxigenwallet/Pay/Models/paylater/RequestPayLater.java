/*
 * Holds the pay-later request body on top of ServiceRequestModel: lender, amount and category as
 * strings plus nested biller, device and user blocks. Only setters are defined, and every field
 * stays null until set.
 */
package com.tornetro.oxigenwallet.Pay.Models.paylater;

import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModel;

/**
 * Pay-later check of a payment: lender, amount in paise, category, biller, device and user.
 */
public class RequestPayLater extends ServiceRequestModel {

  private String lender;

  /**
   * Kept as a string; nothing here converts or checks the value.
   */
  private String amount;

  private String category;

  private BillerInfo billerInfo;

  private DeviceInfo deviceInfo;

  private UserInfo userInfo;

  public void setLender(String lender) {
    this.lender = lender;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setBillerInfo(BillerInfo billerInfo) {
    this.billerInfo = billerInfo;
  }

  public void setDeviceInfo(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }
}
