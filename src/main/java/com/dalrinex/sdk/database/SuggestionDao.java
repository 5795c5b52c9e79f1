/*
 * Stores Suggestion objects in the SUGGESTION table, which has no primary key, so the DAO's key
 * type is Void and every key-related method returns null. bindValues writes the two columns, and
 * the readEntity overloads read them back by position, suggestion first and id second. queryById
 * returns every suggestion stored under one id, using a query built once and copied per thread.
 */
package com.dalrinex.sdk.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalrinex.sdk.model.Suggestion;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import de.greenrobot.dao.Property;

/**
 * DAO for table "SUGGESTION".
*/
public class SuggestionDao extends AbstractDao<Suggestion, Void> {

    public static final String TABLENAME = "SUGGESTION";

    public SuggestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL but neither unique nor a key, so any number of suggestions can share one
        // id.
        db.execSQL("CREATE TABLE " + constraint + "'SUGGESTION' (" + //
                "'SUGGESTION' TEXT," + // 0: suggestion
                "'ID' TEXT NOT NULL );"); // 1: id
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Suggestion entity) {
        stmt.clearBindings();
 
        String suggestion = entity.getSuggestion();
        if (suggestion != null) {
            stmt.bindString(1, suggestion);
        }
        // id is bound without a null check. On Android, bindString throws for a null value, so a
        // suggestion must carry an id to be stored.
        stmt.bindString(2, entity.getId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary-key column there is nothing to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Suggestion readEntity(Cursor cursor, int offset) {
        Suggestion entity = new Suggestion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // suggestion
            cursor.getString(offset + 1) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Suggestion entity, int offset) {
        entity.setSuggestion(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Read without isNull because the ID column is declared NOT NULL.
        entity.setId(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Suggestion entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Suggestion entity) {
        // Suggestions have no key, so every entity, including null, maps to null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the suggestions stored under the given id. */
    public List<Suggestion> queryById(String id) {
        // Only the one-time build of idQuery is synchronized; later calls skip building and go
        // straight to the per-thread copy.
        synchronized (this) {
            if (idQuery == null) {
                QueryBuilder<Suggestion> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which is filled with the caller's id on each
                // call.
                queryBuilder.where(Properties.id.eq(null));
                idQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps the setParameter below from changing a query that another
        // thread is running.
        Query<Suggestion> query = idQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Stays null until queryById first runs, then is reused for the life of this DAO.
     */
    private Query<Suggestion> idQuery;

    /**
     * Properties of entity Suggestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property suggestion = new Property(0, String.class, "suggestion", false, "SUGGESTION");
        /**
         * Neither property is flagged as a primary key, which is why this DAO's key type is Void.
         */
        public final static Property id = new Property(1, String.class, "id", false, "ID");
    }
}
