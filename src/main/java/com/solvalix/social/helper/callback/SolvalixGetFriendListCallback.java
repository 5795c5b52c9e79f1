package com.solvalix.social.helper.callback;

import com.solvalix.social.helper.entity.Contact;

import java.util.List;

/**
 * This Callback interface delivers the retrieved friend list.
 */
public interface SolvalixGetFriendListCallback {

    /**
     * Callback function.
     *
     * @param contacts     the retrieved contacts.
     * @param errorMessage the error message, if any.
     */
    void onGetFriendList(List<Contact> contacts, String errorMessage);

}
