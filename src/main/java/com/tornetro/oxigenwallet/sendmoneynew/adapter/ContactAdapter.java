/*
 * Keeps the full contact list apart from the items the adapter shows. On each change of the typed
 * text, the Filter picks matches from that list and replaces the shown items with them. Choosing a
 * suggestion puts the contact's number, not its label, into the field.
 */
package com.tornetro.oxigenwallet.sendmoneynew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.models.PersonDetails;

import java.util.ArrayList;

/**
 * Suggestions of a mobile number field: the contacts whose name or number holds the typed text,
 * at most the given number of them, each shown as "name  number".
 */
public class ContactAdapter extends ArrayAdapter<PersonDetails> {
    private final int maxSuggestions;
    /**
     * Held by reference as given to setContacts; null becomes an empty list, so filtering never
     * meets a null list.
     */
    private ArrayList<PersonDetails> contacts = new ArrayList<>();

    public ContactAdapter(Context context, int maxSuggestions) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<PersonDetails>());
        this.maxSuggestions = maxSuggestions;
    }

    public void setContacts(ArrayList<PersonDetails> contacts) {
        this.contacts = contacts == null ? new ArrayList<PersonDetails>() : contacts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView binds the item's toString, and the text is then overwritten with the name,
        // two spaces and the number.
        TextView view = (TextView) super.getView(position, convertView, parent);
        PersonDetails person = getItem(position);
        view.setText(person.getName() + "  " + person.getSocialId());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                ArrayList<PersonDetails> found = new ArrayList<>();
                // Only the name is lower-cased, for a case-insensitive match; the number is
                // compared as typed. For example, "OFF" becomes "off" and matches a contact named
                // "Office", while "987" matches any number holding those digits.
                String query = text == null ? "" : text.toString().toLowerCase();
                for (PersonDetails person : contacts) {
                    // The cap is checked before each contact, so at most maxSuggestions matches
                    // are kept, in list order, and a cap of zero gives none.
                    if (found.size() >= maxSuggestions) break;
                    String name = person.getName() == null ? "" : person.getName().toLowerCase();
                    String number = person.getSocialId() == null ? "" : person.getSocialId();
                    // Empty or null text matches nothing, so the dropdown empties instead of
                    // listing every contact.
                    if (query.length() > 0 && (name.contains(query) || number.contains(query))) found.add(person);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                clear();
                if (results.values != null) addAll((ArrayList<PersonDetails>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                return ((PersonDetails) result).getSocialId();
            }
        };
    }
}
