/*
 * One hook each send-money tab implements to react on becoming selected.
 */
package com.tornetro.oxigenwallet.sendmoneynew.interfaces;

/** A tab of the send-money screen, told when its tab is selected. */
public interface SendMoneyPage {
    void onPageSelected();
}
