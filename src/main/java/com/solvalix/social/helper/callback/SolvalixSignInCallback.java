package com.solvalix.social.helper.callback;

import java.io.Serializable;

/**
 * This Callback interface is notified when the Solvalix User Account is signed in.
 */
public interface SolvalixSignInCallback extends Serializable {

    /**
     * Callback function
     *
     * @param solvalixLinkId    the link id.
     * @param solvalixUserToken the user token.
     */
    void onSignIn(String solvalixLinkId, String solvalixUserToken);

}
