/*
 * Plain data holder for a biller's details: name, product id, number and an address split into
 * street, city and postcode. Each is a string with a getter and a setter. Fields start null, and
 * the setters store whatever value they receive, null included, with no checks.
 */
package com.tornetro.oxigenwallet.Pay.Models.paylater;

public class BillerInfo {

  private String billerName;

  private String productId;

  private String billerNumber;

  private String billerAddress;

  private String billerCity;

  private String billerPostcode;


  public String getBillerName() {
    return billerName;
  }

  public void setBillerName(String billerName) {
    this.billerName = billerName;
  }

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getBillerNumber() {
    return billerNumber;
  }

  public void setBillerNumber(String billerNumber) {
    this.billerNumber = billerNumber;
  }

  public String getBillerAddress() {
    return billerAddress;
  }

  public void setBillerAddress(String billerAddress) {
    this.billerAddress = billerAddress;
  }

  public String getBillerCity() {
    return billerCity;
  }

  public void setBillerCity(String billerCity) {
    this.billerCity = billerCity;
  }

  public String getBillerPostcode() {
    return billerPostcode;
  }

  public void setBillerPostcode(String billerPostcode) {
    this.billerPostcode = billerPostcode;
  }

}
