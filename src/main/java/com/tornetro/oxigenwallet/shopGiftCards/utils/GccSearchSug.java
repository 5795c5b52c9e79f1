/*
 * Lazily created single holder for the last search tags model. GetSearchSuggestionsService stores
 * it before broadcasting, so receivers read it here. It stays null until the first successful
 * fetch.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

import com.tornetro.oxigenwallet.network.model.response.normal.GccGetSearchTagsModel;

public class GccSearchSug {
    private static GccSearchSug ourInstance;

    public static synchronized GccSearchSug getInstance() {
        if (ourInstance == null) {
            ourInstance = new GccSearchSug();
        }
        return ourInstance;
    }

    private GccSearchSug() {
    }

    GccGetSearchTagsModel gccGetSearchTagsModel;

    public GccGetSearchTagsModel getGccGetSearchTagsModel() {
        return gccGetSearchTagsModel;
    }

    public void setGccGetSearchTagsModel(GccGetSearchTagsModel gccGetSearchTagsModel) {
        this.gccGetSearchTagsModel = gccGetSearchTagsModel;
    }
}
