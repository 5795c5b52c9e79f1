/*
 * Single-method callback; each call carries the tip text to show.
 */
package com.dalrinex.sdk.utils;

/** Receives the tips that the assistant shows above the chat. */
public interface TipListener {
    void onUpdateTip(String tip);
}
