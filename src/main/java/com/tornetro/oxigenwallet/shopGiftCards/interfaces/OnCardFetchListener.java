/*
 * Listener for a gift card fetch: gets the card list on success, a message on API failure, or a
 * separate Volley exception signal.
 */
package com.tornetro.oxigenwallet.shopGiftCards.interfaces;

import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;

import java.util.ArrayList;

public interface OnCardFetchListener {

    void onApiSuccess(ArrayList<GccCategorizationResponseModel.GiftCard> giftCards);

    void onApiFailure(String message);

    void onApiVolleyException();

}
