/*
 * Collects the gift-card request fields through setters only; any field not set stays null, so a
 * category request can leave keyword, product_id and unmark null.
 */
package com.tornetro.oxigenwallet.network.models.request;

/**
 * gift_card part of a gift-card service request: a category, a search keyword, or a product (with
 * unmark "1" to take it off the favourites).
 */
public class GccAllProductModel {
    private String category_id;
    private String keyword;
    private String product_id;
    private String unmark;

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setUnmark(String unmark) {
        this.unmark = unmark;
    }
}
