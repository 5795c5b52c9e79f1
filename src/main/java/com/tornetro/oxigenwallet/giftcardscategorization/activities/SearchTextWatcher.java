/*
 * Rebuilds the search field's suggestion list on every edit. The typed text is trimmed,
 * upper-cased and matched against each card's tags and name, which come from the activity's
 * parallel tagList and nameList. Matching names are shown through a fresh dropdown adapter.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * Lists in GccActivity's search field the names of the cards whose tags or name contain the typed
 * text, ignoring case.
 */
public class SearchTextWatcher implements TextWatcher {
    private final GccActivity activity;

    public SearchTextWatcher(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String typed = s.toString().trim().toUpperCase();
        // searchText keeps the trimmed text as typed; only the match uses upper case.
        activity.searchText = s.toString().trim();
        activity.suggestionList.clear();
        // Empty or whitespace-only text leaves the list empty, so the dropdown offers nothing.
        if (typed.length() > 0) {
            // Index i pairs tagList with nameList, so nameList must be at least as long as
            // tagList. Example: typing "cof" becomes "COF", which matches the tag "Coffee,
            // Snacks". That card's name is added only once, even if several entries match.
            for (int i = 0; i < activity.tagList.size(); i++) {
                String name = activity.nameList.get(i);
                if ((activity.tagList.get(i) != null && activity.tagList.get(i).toUpperCase().contains(typed)
                        || name != null && name.toUpperCase().contains(typed)) && !activity.suggestionList.contains(name))
                    activity.suggestionList.add(name);
            }
        }
        // A new adapter over the refilled suggestionList is set after every change, including a
        // change that leaves it empty.
        activity.autoCompleteText.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, activity.suggestionList));
    }
}
