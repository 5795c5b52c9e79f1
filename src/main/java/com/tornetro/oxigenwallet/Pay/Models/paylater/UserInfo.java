/*
 * Holds four user details for the pay-later request as strings; only setters are defined and every
 * field stays null until set.
 */
package com.tornetro.oxigenwallet.Pay.Models.paylater;

/**
 * The wallet user as the pay-later lender reads it.
 */
public class UserInfo {

  private String userType;

  private String accountCreatedDate;

  /**
   * A plain string rather than a boolean, so its values are whatever the caller sets.
   */
  private String ekycdone;

  private String customerId;

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public void setAccountCreatedDate(String accountCreatedDate) {
    this.accountCreatedDate = accountCreatedDate;
  }

  public void setEkycdone(String ekycdone) {
    this.ekycdone = ekycdone;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }
}
