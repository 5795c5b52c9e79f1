/*
 * Holds a heading name and value pair as a plain mutable bean; both fields stay null until their
 * setters are called.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

public class HeadingDetails {

    private String headingName;
    private String headingValue;

    public String getHeadingName() {
        return headingName;
    }

    public void setHeadingName(String headingName) {
        this.headingName = headingName;
    }

    public String getHeadingValue() {
        return headingValue;
    }

    public void setHeadingValue(String headingValue) {
        this.headingValue = headingValue;
    }
}
