/*
 * Implemented by the chat fragment. ChatAdapter calls onButtonTap, and the channel reader calls
 * updateDomain and onCancelDomain.
 */
package com.dalrinex.sdk.components;

/** What the chat's lines ask of the screen: a tapped button, a chosen or cancelled domain. */
public interface SuggestionListener {
    void onButtonTap(String message);

    void updateDomain(String domain);

    void onCancelDomain();

    void onAddressPicker();

    void onChangeLocation();

    void onOtpAuthorize();
}
