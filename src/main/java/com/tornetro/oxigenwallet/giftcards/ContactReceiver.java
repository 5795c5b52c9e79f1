/*
 * On the contacts broadcast, reads the shared ContactBook list. If it has entries, the friend list
 * gets a new GiftFriendAdapter built with the picker's current flag, amount, count and card
 * details.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tornetro.oxigenwallet.giftairtime.GiftFriendAdapter;
import com.tornetro.oxigenwallet.models.ContactBook;

/** ContactService read the phone's contacts: the friend picker lists them. */
class ContactReceiver extends BroadcastReceiver {
    private final SelectFriendForGiftCard activity;

    ContactReceiver(SelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.contacts = ContactBook.getInstance().getContactBookList();
        // With no contacts the old adapter stays, but contacts has still been overwritten with the
        // empty or null list.
        if (activity.contacts == null || activity.contacts.isEmpty())
            return;
        activity.friendAdapter = new GiftFriendAdapter(activity, activity.contacts, activity.flag, activity.rupee,
                activity.count, activity.cardDetails);
        activity.friendList.setAdapter(activity.friendAdapter);
    }
}
