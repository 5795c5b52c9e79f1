/*
 * On the contacts broadcast, stores the shared ContactBook list in the picker. If it has entries,
 * the friend list gets a new GiftCardContactAdapter built with the picker's current flag, amount,
 * count, card and denomination index.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tornetro.oxigenwallet.giftcardscategorization.adapters.GiftCardContactAdapter;
import com.tornetro.oxigenwallet.models.ContactBook;

/** ContactService read the phone's contacts: the friend picker lists them. */
public class ContactReceiver extends BroadcastReceiver {
    private final GccSelectFriendForGiftCard activity;

    public ContactReceiver(GccSelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.contacts = ContactBook.getInstance().getContactBookList();
        // With no contacts, the friend list keeps its previous adapter, if any, though contacts
        // has already been overwritten.
        if (activity.contacts == null || activity.contacts.isEmpty())
            return;
        activity.friendAdapter = new GiftCardContactAdapter(activity, activity.contacts, activity.flag, activity.amount,
                activity.count, activity.giftCard, activity.denominationIndex);
        activity.friendList.setAdapter(activity.friendAdapter);
    }
}
