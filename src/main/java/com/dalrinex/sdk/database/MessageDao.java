/*
 * Maps ChatMessage objects to rows of the MESSAGE table through greenDAO's AbstractDao, keyed by
 * the text message id. createTable builds the 13-column schema, bindValues writes an entity's
 * fields into a prepared statement, and the two readEntity overloads build a new entity from a
 * cursor or refill an existing one. All of them use the same column positions. Each entity this
 * DAO attaches is given the DaoSession passed to the constructor. The key is a text column rather
 * than the SQLite row id, so an insert leaves the entity's key as it already was.
 */
package com.dalrinex.sdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalrinex.sdk.model.ChatMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<ChatMessage, String> {

    /**
     * Kept so that attachEntity can hand each attached entity the session this DAO was built with.
     */
    private DaoSession session;

    /**
     * Must match the quoted table name used in createTable's SQL.
     */
    public static final String TABLENAME = "MESSAGE";

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'MESSAGE' (...), so
        // running it against an existing table does nothing; with false, SQLite rejects it if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals in MessageDao.Properties, the bind
        // indexes in bindValues (ordinal + 1) and the cursor offsets in readEntity. Reordering one
        // without the others misreads every row.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
                "'MESSAGE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: messageId
                "'MESSAGE' TEXT," + // 1: message
                "'TYPE' INTEGER," + // 2: type
                "'CATEGORY' TEXT," + // 3: category
                "'SESSION_ID' TEXT," + // 4: sessionId
                "'TIP_TEXT' TEXT," + // 5: tipText
                "'MESSAGE_TYPE' INTEGER," + // 6: messageType
                "'IS_RECOMMENDATION' INTEGER," + // 7: isRecommendation
                "'LATITUDE' REAL," + // 8: latitude
                "'LONGITUDE' REAL," + // 9: longitude
                "'PICTURE' TEXT," + // 10: picture
                "'TIME_STAMP' INTEGER," + // 11: timeStamp
                "'LISTICLE' TEXT);"); // 12: listicle
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // A field that is null is skipped rather than bound. Without this clear, a reused
        // statement would keep the previous entity's value at that index instead of writing SQL
        // NULL.
        stmt.clearBindings();
 
        String messageId = entity.getMessageId();
        // MESSAGE_ID is declared NOT NULL, so a null messageId leaves index 1 unbound (NULL) and
        // SQLite rejects the insert with a constraint error.
        if (messageId != null) {
            stmt.bindString(1, messageId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer is unboxed and widened to long for bindLong; for example, type 3 is
            // stored as INTEGER 3.
            stmt.bindLong(3, type);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(5, sessionId);
        }
 
        String tipText = entity.getTipText();
        if (tipText != null) {
            stmt.bindString(6, tipText);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(7, messageType);
        }
 
        Boolean isRecommendation = entity.getIsRecommendation();
        if (isRecommendation != null) {
            // Booleans are stored as 1 or 0. readEntity reads any nonzero value back as true, so a
            // row holding 2 would load as true.
            stmt.bindLong(8, isRecommendation ? 1l: 0l);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // Stored as a SQLite REAL and read back with getDouble.
            stmt.bindDouble(9, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(10, longitude);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(11, picture);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(12, timeStamp);
        }
 
        String listicle = entity.getListicle();
        if (listicle != null) {
            stmt.bindString(13, listicle);
        }
    }

    @Override
    protected void attachEntity(ChatMessage entity) {
        super.attachEntity(entity);
        // Runs after the superclass has attached the entity, so the entity ends up holding the
        // same session this DAO uses.
        entity.setDaoSession(session);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor. It is nonzero when these
        // columns follow another table's columns in the same row. The result is null only if the
        // stored key is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of the
        // 0, 0.0 or false the typed getters would return. For example, a NULL LATITUDE gives a
        // null latitude, not 0.0.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sessionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tipText
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // messageType
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isRecommendation
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // longitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picture
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // timeStamp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // listicle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same positions as the
        // constructor call above. A NULL column sets the field to null rather than leaving its old
        // value.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTipText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessageType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsRecommendation(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setLatitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setPicture(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTimeStamp(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setListicle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // The key is the entity's own messageId, so the rowId produced by the insert is ignored.
        return entity.getMessageId();
    } 
    
    /** @inheritdoc */
    @Override
    public String getKey(ChatMessage entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets stored messages be updated; the row to change is found by MESSAGE_ID.
        return true;
    }
    
    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. Only messageId is flagged as the key, and ordinals 0 to 12 follow createTable's
         * column order.
         */
        public final static Property messageId = new Property(0, String.class, "messageId", true, "MESSAGE_ID");
        public final static Property message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property sessionId = new Property(4, String.class, "sessionId", false, "SESSION_ID");
        public final static Property tipText = new Property(5, String.class, "tipText", false, "TIP_TEXT");
        public final static Property messageType = new Property(6, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property isRecommendation = new Property(7, Boolean.class, "isRecommendation", false, "IS_RECOMMENDATION");
        public final static Property latitude = new Property(8, Double.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(9, Double.class, "longitude", false, "LONGITUDE");
        public final static Property picture = new Property(10, String.class, "picture", false, "PICTURE");
        public final static Property timeStamp = new Property(11, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property listicle = new Property(12, String.class, "listicle", false, "LISTICLE");
    }
}
