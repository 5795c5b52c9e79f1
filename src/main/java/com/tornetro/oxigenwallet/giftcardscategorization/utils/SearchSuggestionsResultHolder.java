/*
 * Exposes the fetched search tags through an eager singleton that keeps no data of its own. Both
 * methods delegate to GccSearchSug, so this holder and the shop screens always see the same value.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.utils;

import com.tornetro.oxigenwallet.network.model.response.normal.GccGetSearchTagsModel;
import com.tornetro.oxigenwallet.shopGiftCards.utils.GccSearchSug;

/**
 * The search tags that GetSearchSuggestionsService fetched; kept in the same store as the shop
 * screens' GccSearchSug.
 */
public class SearchSuggestionsResultHolder {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final SearchSuggestionsResultHolder instance = new SearchSuggestionsResultHolder();

    public static SearchSuggestionsResultHolder getInstance() {
        return instance;
    }

    public GccGetSearchTagsModel getResponse() {
        return GccSearchSug.getInstance().getGccGetSearchTagsModel();
    }

    public void setSearchTagsResponse(GccGetSearchTagsModel response) {
        GccSearchSug.getInstance().setGccGetSearchTagsModel(response);
    }
}
