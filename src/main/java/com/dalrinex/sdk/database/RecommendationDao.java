/*
 * Stores Recommendation objects in the RECOMMENDATION table, keyed by the text recId, with each
 * row tied to a message through a required MESSAGE_ID column. bindValues writes rows and the
 * readEntity overloads read them, both using column positions 0 to 4 in the order of createTable
 * and Properties. queryByMessageId builds one shared query the first time it is called, then runs
 * a per-thread copy of it for each lookup.
 */
package com.dalrinex.sdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalrinex.sdk.model.Recommendation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import de.greenrobot.dao.Property;

/**
 * DAO for table "RECOMMENDATION".
*/
public class RecommendationDao extends AbstractDao<Recommendation, String> {

    /**
     * Kept so that attachEntity can give each attached recommendation the session this DAO was
     * built with.
     */
    private DaoSession session;

    public static final String TABLENAME = "RECOMMENDATION";

    public RecommendationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MESSAGE_ID is NOT NULL but not unique, so many recommendations can point at one message.
        db.execSQL("CREATE TABLE " + constraint + "'RECOMMENDATION' (" + //
                "'REC_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: recId
                "'HEADER' TEXT," + // 1: header
                "'TITLE' TEXT," + // 2: title
                "'IMAGE_URL' TEXT," + // 3: imageUrl
                "'MESSAGE_ID' TEXT NOT NULL );"); // 4: messageId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Recommendation entity) {
        stmt.clearBindings();
 
        String recId = entity.getRecId();
        if (recId != null) {
            stmt.bindString(1, recId);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(2, header);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
        // Unlike the other fields, messageId is bound without a null check. On Android, bindString
        // rejects a null value by throwing, so a recommendation without a messageId cannot be
        // written.
        stmt.bindString(5, entity.getMessageId());
    }

    @Override
    protected void attachEntity(Recommendation entity) {
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Recommendation readEntity(Cursor cursor, int offset) {
        // messageId (offset 4) is read without an isNull check because the schema never lets that
        // column be NULL.
        Recommendation entity = new Recommendation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // recId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // header
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl
            cursor.getString(offset + 4) // messageId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Recommendation entity, int offset) {
        entity.setRecId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeader(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageId(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Recommendation entity, long rowId) {
        // The key is the entity's own recId, so the insert's rowId is not used.
        return entity.getRecId();
    } 
    
    /** @inheritdoc */
    @Override
    public String getKey(Recommendation entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getRecId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets stored recommendations be updated; the row to change is found by REC_ID.
        return true;
    }
    
    /** Returns the recommendations stored for the given message id. */
    public List<Recommendation> queryByMessageId(String messageId) {
        // The lock guards only the one-time build of messageQuery, so two first callers cannot
        // each build and assign their own query.
        synchronized (this) {
            if (messageQuery == null) {
                QueryBuilder<Recommendation> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on every call, so one
                // built query serves every messageId.
                queryBuilder.where(Properties.messageId.eq(null));
                messageQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy tied to the calling thread, so setting parameter 0 here
        // does not disturb a lookup running on another thread.
        Query<Recommendation> query = messageQuery.forCurrentThread();
        query.setParameter(0, messageId);
        // Returns every row whose MESSAGE_ID matches, or an empty list when none do.
        return query.list();
    }

    /**
     * Null until the first queryByMessageId call, then reused for the life of this DAO.
     */
    private Query<Recommendation> messageQuery;

    /**
     * Properties of entity Recommendation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * recId is the only property flagged as the primary key; ordinals 0 to 4 match the column
         * positions used when binding and reading.
         */
        public final static Property recId = new Property(0, String.class, "recId", true, "REC_ID");
        public final static Property header = new Property(1, String.class, "header", false, "HEADER");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property imageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property messageId = new Property(4, String.class, "messageId", false, "MESSAGE_ID");
    }
}
