/*
 * FilterListAdapter calls this with true whenever any box is checked or unchecked.
 */
package com.tornetro.oxigenwallet.redbus;

/** Told when a choice in a filter list changes, so the screen can enable its button. */
public interface ButtonStateListener {
    void setButtonEnabled(boolean enabled);
}
