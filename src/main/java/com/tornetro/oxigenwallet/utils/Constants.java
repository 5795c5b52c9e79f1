/*
 * Holds static values shared by the gift-card code.
 */
package com.tornetro.oxigenwallet.utils;

/** Constants of the older gift-card screens. */
public final class Constants {
    /** The store page of the app, added to a shared card's text. */
    public static final String APP_DOWNLOAD_LINK = "https://play.google.com/store/apps/details?id=com.tornetro.oxigenwallet";
    /** Key of the denomination label that the buyer picked, in the buy screen's order map. */
    public static final String SELECTED_GIFTCARD_VALUE = "selected_giftcard_value";
    /** The host code of a successful legacy reply. */
    public static final int API_SUCCESS_RESPONSE = 0;

    /**
     * Private, so the class is never instantiated.
     */
    private Constants() {
    }
}
