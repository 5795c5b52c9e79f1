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
     * Not synchronized. Each field is loaded from the config reply's figures only while it is null
     * or empty. Once a field holds a value, later changes are not picked up through this method.
     */
    public static PayBackPoints getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new PayBackPoints();
        }
        // Replaced on every call with the caller's application context.
        ourInstance.context=context.getApplicationContext();
        // The config reply's figures (Splash fills PaybackConfig); TextUtils.isEmpty is true for
        // null and "", so a figure not yet there leaves the field to be retried on the next call.
        PaybackConfig config = PaybackConfig.getInstance(ourInstance.context);
        if(TextUtils.isEmpty(ourInstance.VasTopUpAmount)){
            ourInstance.VasTopUpAmount = config.topupAmount;
        }

        if(TextUtils.isEmpty(ourInstance.VasTopUpPoints)){
            ourInstance.VasTopUpPoints = config.topupPoints;
        }

        if(TextUtils.isEmpty(ourInstance.VasBillPayAmount)){
            ourInstance.VasBillPayAmount = config.billpayAmount;
        }

        if(TextUtils.isEmpty(ourInstance.VasBillPayPoints)){
            ourInstance.VasBillPayPoints = config.billpayPoints;
        }

        if(TextUtils.isEmpty(ourInstance.GiftCardActivateAmount)){
            ourInstance.GiftCardActivateAmount = config.giftcardAmount;
        }

        if(TextUtils.isEmpty(ourInstance.GiftCardActivatePoints)){
            ourInstance.GiftCardActivatePoints = config.giftcardPoints;
        }
        if(TextUtils.isEmpty(ourInstance.WalletDebitAmount)){
            ourInstance.WalletDebitAmount = config.walletDebitAmount;
        }

        if(TextUtils.isEmpty(ourInstance.WalletDebitPoints)){
            ourInstance.WalletDebitPoints = config.walletPoints;
        }

        if(TextUtils.isEmpty(ourInstance.WalletToWalletAmount)){
            ourInstance.WalletToWalletAmount = config.walletToWalletAmount;
        }

        if(TextUtils.isEmpty(ourInstance.WalletToWalletPoints)){
            ourInstance.WalletToWalletPoints = config.walletPoints;
        }

        if(TextUtils.isEmpty(ourInstance.IntergratorIndexAmount)){
            ourInstance.IntergratorIndexAmount = config.integratorIndex;
        }

        if(TextUtils.isEmpty(ourInstance.IntergratorIndexPoints)){
            ourInstance.IntergratorIndexPoints = config.integratorPoints;
        }
        return ourInstance;
    }
}
