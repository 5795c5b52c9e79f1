package com.dalrinex.sdk.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Message.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class MessageDao$Properties {
    /**
     * Each ordinal must equal the column's position in MessageDao.createTable and its cursor
     * offset in readEntity. Only messageId has the primary-key flag set to true.
     */
    public final static Property messageId = new Property(0, String.class, "messageId", true, "MESSAGE_ID");
    public final static Property message = new Property(1, String.class, "message", false, "MESSAGE");
    public final static Property type = new Property(2, Integer.class, "type", false, "TYPE");
    public final static Property category = new Property(3, String.class, "category", false, "CATEGORY");
    public final static Property sessionId = new Property(4, String.class, "sessionId", false, "SESSION_ID");
    public final static Property tipText = new Property(5, String.class, "tipText", false, "TIP_TEXT");
    public final static Property messageType = new Property(6, Integer.class, "messageType", false, "MESSAGE_TYPE");
    /**
     * The column holds INTEGER 1 or 0, not a boolean type.
     */
    public final static Property isRecommendation = new Property(7, Boolean.class, "isRecommendation", false, "IS_RECOMMENDATION");
    public final static Property latitude = new Property(8, Double.class, "latitude", false, "LATITUDE");
    public final static Property longitude = new Property(9, Double.class, "longitude", false, "LONGITUDE");
    public final static Property picture = new Property(10, String.class, "picture", false, "PICTURE");
    public final static Property timeStamp = new Property(11, Long.class, "timeStamp", false, "TIME_STAMP");
    public final static Property listicle = new Property(12, String.class, "listicle", false, "LISTICLE");
}
