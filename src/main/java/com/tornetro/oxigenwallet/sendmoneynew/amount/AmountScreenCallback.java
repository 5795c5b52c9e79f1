/*
 * Callbacks an amount page calls on its host screen to toggle progress around a request and to
 * rebuild it.
 */
package com.tornetro.oxigenwallet.sendmoneynew.amount;

/** The screen that holds an amount page: its progress while the page's request runs, and its rebuild. */
public interface AmountScreenCallback {
    void showProgress();

    void hideProgress();

    void refresh();

    void initScreen();
}
