/*
 * Subclassed to receive picks from any domain page; FragmentFactory holds a single instance shared
 * by all pages.
 */
package com.dalrinex.sdk.components;

import com.dalrinex.sdk.model.Suggestion;

/** Called when a suggestion is picked on a domain's page. */
public abstract class SuggestionSelectListener {
    public abstract void onSuggestionSelected(Suggestion suggestion);
}
