/*
 * Maps a numeric screen id, given as a string, to an Intent that opens the matching screen. The id
 * is turned into a ScreenTaggingConstants value and switched on. Each case picks the target
 * activity and adds flags. Some values go into the caller's extras bundle, others straight onto
 * the intent. The result can be null, and the bundle is never attached to the intent here.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.DealsByOxigen.ActivityDealDetails;
import com.tornetro.oxigenwallet.DealsByOxigen.AllDealsByOxigen;
import com.tornetro.oxigenwallet.Pay.Activity.VasActivity;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyActivity;
import com.tornetro.oxigenwallet.payAtStore.activity.PayAtStoreActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.requestmoney.activity.RequestMoneyDashBoardActivity;
import com.tornetro.oxigenwallet.rupay.RupayWebView;
import com.tornetro.oxigenwallet.sendmoneymobile.activities.SendMoneyToMobileDashboard;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.TransferToBankDashboard;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;

public class ScreenTagging {

  /**
   * Static, and written only in the MYDUES case from the activity's visiblePayLater flag.
   */
  private static boolean shouldVisiblePaylater=false;

  /**
   * Fills both extra strings with "-1", so WEBVIEW, DEALSDETAILS and GIFTCARD_DETAILS receive "-1"
   * through this overload.
   */
  public static Intent getIntent(Context context, String value, Bundle extras) {
    return getIntent(context, value, "-1", "-1", extras);
  }

  public static Intent getIntent(Context context, String screenValue, String extra1,
                                 String extra2, Bundle extras) {
    Intent intent;
    // Integer.parseInt throws NumberFormatException for null or non-numeric input. If
    // getConstantFromId returns null, the switch throws NullPointerException.
    ScreenTaggingConstants value = ScreenTaggingConstants.getConstantFromId(Integer.parseInt
            (screenValue));
    // Any case that writes to extras needs a non-null bundle. Those values reach the started
    // screen only if the caller attaches extras to the returned intent.
    switch (value) {

        // Home
      case P2P:
        intent = new Intent(context, SendMoneyToMobileDashboard.class);
        // login_required is true when no access token is stored, because TextUtils.isEmpty is true
        // for both null and "".
        extras.putBoolean("login_required",
                TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString
                        ("access_token")));
        break;
      case ASKMONEY:
        extras.putBoolean("login_required",
                TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString
                        ("access_token")));
        intent = new Intent(context, RequestMoneyDashBoardActivity.class);
        break;
      case LOADMONEY:
        intent = new Intent(context, LoadMoneyActivity.class);
        extras.putBoolean("login_required", false);
        break;
      case P2AMMID:
        intent = new Intent(context, TransferToBankDashboard.class);
        // p2atype selects the transfer kind: 1 here for MMID and 0 in the IFSC case below.
        extras.putInt("p2atype", 1);
        extras.putBoolean("login_required",
                TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString
                        ("access_token")));
        break;
      case P2AIFSC:
        intent = new Intent(context, TransferToBankDashboard.class);
        extras.putInt("p2atype", 0);
        extras.putBoolean("login_required",TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString
                ("access_token")));
        break;
      case PAYBACK:
        intent = new Intent(context, MyWalletActivity.class);
        // PAYBACK and LOYALTY_POINTS build the same intent, with flowFrom 3 on MyWalletActivity.
        intent.putExtra("flowFrom", 3);
        extras.putBoolean("login_required", false);
        break;
      case BILLSRECHARGE:
        intent = new Intent(context, VasActivity.class);
        extras.putBoolean("login_required", false);
        break;
      case SHOP_GIFTCARD:
        intent = new Intent(context, GccActivity.class);
        intent.putExtra("flowFrom", 0);
        extras.putBoolean("login_required", false);
        break;
      case SHOP_ONLINE:
        intent = new Intent(context, GccActivity.class);
        intent.putExtra("flowFrom", 2);
        extras.putBoolean("login_required", false);
        break;
      case SHOP_OFFLINE:
        intent = new Intent(context, GccActivity.class);
        intent.putExtra("flowFrom", 3);
        extras.putBoolean("login_required", false);
        break;
      case ALLDEALS:
        intent = new Intent(context, AllDealsByOxigen.class);
        extras.putString("type", "deals");
        extras.putBoolean("login_required", false);
        break;
      case ALLOFFERS:
        intent = new Intent(context, AllDealsByOxigen.class);
        extras.putString("type", "offers");
        extras.putBoolean("login_required", false);
        break;
      case REDBUS:
        // REDBUS, HOTEL and VVC all open SendMoneyToMobileDashboard with login_required false.
        intent = new Intent(context, SendMoneyToMobileDashboard.class);
        extras.putBoolean("login_required", false);
        break;
      case HOTEL:
        intent = new Intent(context, SendMoneyToMobileDashboard.class);
        extras.putBoolean("login_required", false);
        break;
      case RO_LOCATOR:

        intent = new Intent(context, GccActivity.class);
        intent.putExtra("flowFrom", 4);
        extras.putBoolean("login_required", false);
        break;
      case VVC:
        intent = new Intent(context, SendMoneyToMobileDashboard.class);
        extras.putBoolean("login_required", false);
        break;
      case P2M:
        intent = new Intent(context, PayAtStoreActivity.class);
        extras.putBoolean("login_required",
                TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString
                        ("access_token")));
        break;
      case LOYALTY_POINTS:
        intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("flowFrom", 3);
        extras.putBoolean("login_required", false);
        break;
        //Home

        //Menu Side

      case MYWALLET:
        intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("flowFrom", 0);
        break;
      case MYDUES:
        // The cast throws ClassCastException when context is not a BaseActivity. When the flag is
        // false, the method returns null.
        shouldVisiblePaylater=((BaseActivity)context).visiblePayLater;
        if(shouldVisiblePaylater) {
          intent = new Intent(context, PayLaterMyDuesActivity.class);
          extras.putBoolean("login_required", false);
        } else {
          intent = null;
        }
        break;
      case EKYC:
        // KYC opens the retail stores page in a web view
        String url = UrlManager.getInstance(context.getApplicationContext()).getRetail_stores_url();
        intent = new Intent(context, GenericWebView.class);
        // A null or empty retail stores URL is passed on as "".
        intent.putExtra("web_url", TextUtils.isEmpty(url) ? "" :
                url);
        intent.putExtra("web_header", context.getResources()
                .getString(R.string.kycwebview_head));
        intent.putExtra("", "1");
        // Unlike the other cases, EKYC puts login_required on the intent itself and leaves extras
        // untouched.
        intent.putExtra("login_required", false);
        break;
      case WEBVIEW:
        intent = new Intent(context, GenericWebView.class);
        // Uses extra2 as the page URL and extra1 as the header.
        extras.putString("web_url", extra2);
        extras.putString("web_header", extra1);
        extras.putBoolean("login_required", false);
        extras.putString("", "1");
        break;
      case NOACTION:
        intent = null;
        break;
      //Menu Side
      //Deal Detail
      case DEALSDETAILS:
        intent = new Intent(context, ActivityDealDetails.class);
        extras.putBoolean("login_required", false);
        // The deal id comes from extra2, while GIFTCARD_DETAILS below reads its product id from
        // extra1.
        extras.putString("DEAL_ID", extra2);
        break;
      case GIFTCARD_DETAILS:
        intent = new Intent(context, GccBuyGiftCard.class);
        intent.putExtra("Product_id", extra1);
        break;
      case RUPAY:
        intent = new Intent(context, RupayWebView.class);
        break;
      case NOT_DEFINED:
        // NOT_DEFINED and any unlisted constant both open DashboardActivity with login_required
        // false.
        intent = new Intent(context, DashboardActivity.class);
        extras.putBoolean("login_required", false);
        break;
      default:
        intent = new Intent(context, DashboardActivity.class);
        extras.putBoolean("login_required", false);
    }
    // Null for NOACTION and for MYDUES when pay later is hidden.
    return intent;
  }

}
