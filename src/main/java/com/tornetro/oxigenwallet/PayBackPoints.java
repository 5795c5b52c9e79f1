package com.tornetro.oxigenwallet;

import android.content.Context;
import android.text.TextUtils;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * Process-wide cache of payback amounts and points for each transaction type. Fields are public
 * and mutable.
 */
public class PayBackPoints {

    public String VasTopUpAmount = "";
    public String VasTopUpPoints = "";
    public String VasBillPayAmount = "";
    public String VasBillPayPoints = "";
    public String GiftCardActivateAmount = "";
    public String GiftCardActivatePoints="";
    public String WalletDebitAmount ="";
    public String WalletDebitPoints ="";
    public String WalletToWalletAmount = "";
    public String WalletToWalletPoints = "";
    public String IntergratorIndexAmount = "";
    public String IntergratorIndexPoints = "";


    private static PayBackPoints ourInstance = null;

    public Context context;

    private PayBackPoints() {
    }


    /**
     * Not synchronized. Each field is loaded from preferences only while it is null or empty. Once
     * a field holds a value, later preference changes are not picked up through this method.
     */
    public static PayBackPoints getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new PayBackPoints();
        }
        // Replaced on every call with the caller's application context.
        ourInstance.context=context.getApplicationContext();
        // TextUtils.isEmpty is true for null and "", so a missing preference leaves the field to
        // be retried on the next call.
        if(TextUtils.isEmpty(ourInstance.VasTopUpAmount)){
            ourInstance.VasTopUpAmount = OxigenPrefrences.getInstance(ourInstance.context).getString("VasTopUpAmount");
        }

        if(TextUtils.isEmpty(ourInstance.VasTopUpPoints)){
            ourInstance.VasTopUpPoints = OxigenPrefrences.getInstance(ourInstance.context).getString("VasTopUpPoints");
        }

        if(TextUtils.isEmpty(ourInstance.VasBillPayAmount)){
            ourInstance.VasBillPayAmount = OxigenPrefrences.getInstance(ourInstance.context).getString("VasBillPayAmount");
        }

        if(TextUtils.isEmpty(ourInstance.VasBillPayPoints)){
            ourInstance.VasBillPayPoints = OxigenPrefrences.getInstance(ourInstance.context).getString("VasBillPayPoints");
        }

        if(TextUtils.isEmpty(ourInstance.GiftCardActivateAmount)){
            ourInstance.GiftCardActivateAmount = OxigenPrefrences.getInstance(ourInstance.context).getString("GiftCardActivateAmount");
        }

        if(TextUtils.isEmpty(ourInstance.GiftCardActivatePoints)){
            // Reads the key "GiftCardActivatePoint" without a trailing "s". The stored value has
            // to be under exactly this key.
            ourInstance.GiftCardActivatePoints = OxigenPrefrences.getInstance(ourInstance.context).getString("GiftCardActivatePoint");
        }
        if(TextUtils.isEmpty(ourInstance.WalletDebitAmount)){
            ourInstance.WalletDebitAmount = OxigenPrefrences.getInstance(ourInstance.context).getString("WalletDebitAmount");
        }

        if(TextUtils.isEmpty(ourInstance.WalletDebitPoints)){
            ourInstance.WalletDebitPoints = OxigenPrefrences.getInstance(ourInstance.context).getString("WalletDebitPoints");
        }

        if(TextUtils.isEmpty(ourInstance.WalletToWalletAmount)){
            ourInstance.WalletToWalletAmount = OxigenPrefrences.getInstance(ourInstance.context).getString("WalletToWalletAmount");
        }

        if(TextUtils.isEmpty(ourInstance.WalletToWalletPoints)){
            ourInstance.WalletToWalletPoints = OxigenPrefrences.getInstance(ourInstance.context).getString("WalletToWalletPoints");
        }

        if(TextUtils.isEmpty(ourInstance.IntergratorIndexAmount)){
            ourInstance.IntergratorIndexAmount = OxigenPrefrences.getInstance(ourInstance.context).getString("IntergratorIndexAmount");
        }

        if(TextUtils.isEmpty(ourInstance.IntergratorIndexPoints)){
            ourInstance.IntergratorIndexPoints = OxigenPrefrences.getInstance(ourInstance.context).getString("IntergratorIndexPoints");
        }
        return ourInstance;
    }
}
