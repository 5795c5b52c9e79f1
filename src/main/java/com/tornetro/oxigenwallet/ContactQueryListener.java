/*
 * Passes both submitted and changing search text to the adapter's filter, so the contact list
 * narrows on every keystroke.
 */
package com.tornetro.oxigenwallet;

import androidx.appcompat.widget.SearchView;

/** The picker's search field: the list narrows to the contacts that match as the user types. */
class ContactQueryListener implements SearchView.OnQueryTextListener {
    private final SelectContactActivity activity;

    ContactQueryListener(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.contactAdapter.filter(query);
        // Returning true marks the query as handled, so SearchView takes no default action of its
        // own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.contactAdapter.filter(newText);
        return true;
    }
}
