/*
 * Lazily created single holder for the last fav/unfav response. GccFavUnfavService.publishResults
 * stores the model here before broadcasting, so receivers read it from here. The field is null
 * until set, and only getInstance is synchronized.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;

public class GccFavAndUnfavSingelton {
    private static GccFavAndUnfavSingelton ourInstance;

    public static synchronized GccFavAndUnfavSingelton getInstance() {
        if (ourInstance == null) {
            ourInstance = new GccFavAndUnfavSingelton();
        }
        return ourInstance;
    }

    private GccFavAndUnfavSingelton() {
    }

    GccFavUnfavResponseModel gccFavUnfavResponseModel;

    public GccFavUnfavResponseModel getGccFavUnfavResponseModel() {
        return gccFavUnfavResponseModel;
    }

    public void setGccFavUnfavResponseModel(GccFavUnfavResponseModel gccFavUnfavResponseModel) {
        this.gccFavUnfavResponseModel = gccFavUnfavResponseModel;
    }
}
