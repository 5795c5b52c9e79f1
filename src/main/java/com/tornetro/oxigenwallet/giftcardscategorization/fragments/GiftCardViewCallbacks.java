/*
 * Callbacks that the gift-card pages make on their host activity, in addition to
 * onUpdateViewListener.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.fragments;

import com.tornetro.base.listener.onUpdateViewListener;

/**
 * What a gift-card page asks of the screen that hosts it.
 */
public interface GiftCardViewCallbacks extends onUpdateViewListener {
    /**
     * Both page fragments call this at the end of onCreateView, once their grid has its adapter.
     */
    void onPageReady();

    void showProgress();

    void hideProgress();
}
