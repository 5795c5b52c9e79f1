package com.dalrinex.sdk.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Recommendation.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class RecommendationDao$Properties {
    /**
     * The ordinal must match the column order in RecommendationDao.createTable. recId alone is
     * flagged as the primary key.
     */
    public final static Property recId = new Property(0, String.class, "recId", true, "REC_ID");
    public final static Property header = new Property(1, String.class, "header", false, "HEADER");
    public final static Property title = new Property(2, String.class, "title", false, "TITLE");
    public final static Property imageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
    /**
     * NOT NULL in the table, and used as the filter in queryByMessageId.
     */
    public final static Property messageId = new Property(4, String.class, "messageId", false, "MESSAGE_ID");
}
