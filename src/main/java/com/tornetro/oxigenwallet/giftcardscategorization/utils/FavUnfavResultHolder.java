/*
 * Exposes the fetched favourite cards through an eager singleton that keeps no data of its own.
 * Both methods go straight to GccFavAndUnfavSingelton, so a value set here is the one the shop
 * screens read, and the reverse.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.utils;

import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.utils.GccFavAndUnfavSingelton;

/**
 * The favourite cards that GccFavUnfavService fetched; kept in the same store as the shop screens'
 * GccFavAndUnfavSingelton.
 */
public class FavUnfavResultHolder {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final FavUnfavResultHolder instance = new FavUnfavResultHolder();

    public static FavUnfavResultHolder getInstance() {
        return instance;
    }

    public GccFavUnfavResponseModel getResponse() {
        return GccFavAndUnfavSingelton.getInstance().getGccFavUnfavResponseModel();
    }

    public void setFavUnfavResponse(GccFavUnfavResponseModel response) {
        GccFavAndUnfavSingelton.getInstance().setGccFavUnfavResponseModel(response);
    }
}
