package com.dalrinex.sdk.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Suggestion.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class SuggestionDao$Properties {
    /**
     * Neither property is flagged as a primary key, matching the key-less table.
     */
    public final static Property suggestion = new Property(0, String.class, "suggestion", false, "SUGGESTION");
    public final static Property id = new Property(1, String.class, "id", false, "ID");
}
