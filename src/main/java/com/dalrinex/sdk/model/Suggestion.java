/*
 * A line together with the domain key it belongs to. RegistrationTask writes one row per line from
 * the reply's suggestions object, and DomainPage reads the rows back by id.
 */
package com.dalrinex.sdk.model;

/** A ready-made line the user can send, stored in table SUGGESTION under its domain's id. */
public class Suggestion {
    private String suggestion;
    private String id;

    public Suggestion() {
    }

    public Suggestion(String suggestion, String id) {
        this.suggestion = suggestion;
        this.id = id;
    }

    public String getSuggestion() { return suggestion; }
    public void setSuggestion(String suggestion) { this.suggestion = suggestion; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
