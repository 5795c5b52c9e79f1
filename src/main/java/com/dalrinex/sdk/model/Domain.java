/*
 * An immutable pair of id and label. The id goes into each DomainPage's arguments, and getName
 * returns the label as a CharSequence for use as view text.
 */
package com.dalrinex.sdk.model;

/** A service the assistant handles (mobile, DTH, ...): its id and the name on its tab. */
public class Domain {
    private final String id;
    private final String name;

    public Domain(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public CharSequence getName() { return name; }
}
