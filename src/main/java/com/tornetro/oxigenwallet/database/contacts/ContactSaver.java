/*
 * Copies a paid person's name, number and social flag into a new mobile entry in the list held by
 * the shared ContactBook singleton.
 */
package com.tornetro.oxigenwallet.database.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.tornetro.oxigenwallet.models.ContactBook;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.models.PersonDetailsVasMobile;

import java.util.ArrayList;

/** Keeps a person money went to in the app's contact book (the list the contact pickers show). */
public class ContactSaver {

    public ContactSaver(Context context) {
    }

    /** Adds the person (by number) unless the book has the number already; type "1" is a person paid. */
    public void saveContact(PersonDetails person, String type) {
        // A blank number is skipped, since the number is the key for the duplicate check below.
        if (TextUtils.isEmpty(person.getSocialId())) return;
        ContactBook book = ContactBook.getInstance();
        // When the book has no list yet, a new one is made here and set on the book at the end.
        ArrayList<PersonDetailsVasMobile> list = book.getContactBookListMobile() == null
                ? new ArrayList<PersonDetailsVasMobile>() : book.getContactBookListMobile();
        for (PersonDetails known : list)
            if (person.getSocialId().equals(known.getSocialId())) return;
        PersonDetailsVasMobile saved = new PersonDetailsVasMobile();
        saved.setName(person.getName());
        saved.setSocialId(person.getSocialId());
        saved.setSocialFlag(person.getSocialFlag());
        list.add(saved);
        // This stores the new list when one was created; otherwise the same list, now holding the
        // entry, is set again.
        book.setContactBookList(list);
    }
}
