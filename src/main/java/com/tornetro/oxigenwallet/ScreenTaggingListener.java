/*
 * Declares callbacks for showing a popup message and for handling shop, recharge and VVC clicks.
 */
package com.tornetro.oxigenwallet;

import com.tornetro.oxigenwallet.shopGiftCards.interfaces.OnCardFetchListener;

public interface ScreenTaggingListener {
  void showPopup(String message);

  void onClickShop(OnCardFetchListener onCardFetchListener);

  void onClickRecharge(String flowfrom, String operatorType);

  void onClickVVC();
}
