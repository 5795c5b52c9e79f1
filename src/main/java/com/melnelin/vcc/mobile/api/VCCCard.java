package com.melnelin.vcc.mobile.api;

/**
 * Contains the VCC details and card info.<br>
 * Fields are directly accessible for convenience.
 */
public class VCCCard {
    
    private short lsn;
    /** The VCC card type. */
    public byte vccType;
    public String cardHoldersName;
    /** The CVV2 code. */
    public int cvv;
    public String secure3DCode;
    public String VbyV;
    public int expMonth;
    public int expYear;
    /** The VCC card account descriptor. */
    public byte accountDescriptor;
    /** The amount associated to this VCC card. */
    public long amount;
    public String vccCardNumber;
    public byte cardStatus;
    /** Reference for this VCC card. */
    public String reference;
    public short isSent;
    public String vcSentToContact;
    public String vcSentToDate;
    public short transferType;
    public short baseYear;
    public long lastUsedTimeStamp;
    public long creatingTimeStamp;
    /** The name of the account this VCC card relates to. */
    public String accountName;
    public boolean isSynchronized;
    /** The VCC currency code. */
    public String vccCurrencyCode;
    /** Specifies the destination MSISDN (Mobile Station International Subscriber Directory Number)
     * identifier for this VCC transaction. */
    public String destMSISDN;
    /** 1 once the user deleted this card from the list. */
    public int cardDeleteFlag;

    public void setCardDeleteFlag(int cardDeleteFlag) {
        this.cardDeleteFlag = cardDeleteFlag;
    }
    
    /**
     * Returns the VCCCard number formatted as grouped in blocks of
     * four digits.
     */
    public String getFormattedCard() {
        // Pads the field itself with leading zeros to 16 characters, so the stored number changes.
        // For example, "1234" becomes "0000000000001234", giving "0000 0000 0000 1234". Characters
        // past the 16th are dropped, and a null number throws.
        while (vccCardNumber.length() < 16)
          vccCardNumber = "0" + vccCardNumber;
        return vccCardNumber.substring(0, 4) + " " +
               vccCardNumber.substring(4, 8) + " " +
               vccCardNumber.substring(8, 12) + " " +
               vccCardNumber.substring(12, 16);
    }
    
    /**
     * Returns the last four digits of the VCCCard number.
     */    
    public String getMaskedVCCCard() {
        // Does no padding: fewer than 4 characters throws.
        return vccCardNumber.substring(vccCardNumber.length() - 4);
    }

    public void setLsn(short lsn) {
        this.lsn = lsn;
    }

    public short getLsn() {
        return lsn;
    }
}
