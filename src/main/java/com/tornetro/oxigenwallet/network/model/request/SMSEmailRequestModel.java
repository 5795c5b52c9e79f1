/*
 * Data for an SMS or email message: recipient, amount, sender name, card type, source, card
 * number, CVV code, expiry date and wallet owner, all as strings. It extends no base request, so
 * it carries none of the device or transaction info of the service requests.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class SMSEmailRequestModel {
    /**
     * All nine fields are package-private and start null; setters store values as given, with no
     * format check on card number, CVV code or expiry date.
     */
    String Receipient, Amount, Sendername, CardType, Source, VccCardNo, VccCvvCode, VccExpireDate, WalletOwner;

    public String getWalletOwner() {
        return WalletOwner;
    }

    public void setWalletOwner(String walletOwner) {
        WalletOwner = walletOwner;
    }

    public String getVccCardNo() {
        return VccCardNo;
    }

    public void setVccCardNo(String vccCardNo) {
        VccCardNo = vccCardNo;
    }

    public String getVccCvvCode() {
        return VccCvvCode;
    }

    public void setVccCvvCode(String vccCvvCode) {
        VccCvvCode = vccCvvCode;
    }

    public String getVccExpireDate() {
        return VccExpireDate;
    }

    public void setVccExpireDate(String vccExpireDate) {
        VccExpireDate = vccExpireDate;
    }

    public String getReceipient() {
        return Receipient;
    }

    public void setReceipient(String receipient) {
        Receipient = receipient;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getSendername() {
        return Sendername;
    }

    public void setSendername(String sendername) {
        Sendername = sendername;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }
}
