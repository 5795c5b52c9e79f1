/*
 * Holds one DAO per table over a single writable database and hands out a cached session tied to
 * one application context. get creates the tables the first time the database is made. It reuses
 * the session until it is called with a different application context, and then a new helper and
 * session replace it. Each entity class is registered with its DAO so the session's generic calls
 * find the right one.
 */
package com.dalrinex.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrinex.sdk.model.ChatMessage;
import com.dalrinex.sdk.model.Recommendation;
import com.dalrinex.sdk.model.Suggestion;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** The chat's tables (MESSAGE, SUGGESTION, RECOMMENDATION) in the app's SQLite database "niki-db". */
public class DaoSession extends AbstractDaoSession {
    private static DaoSession instance;
    /**
     * The application context the cached instance was built for, compared by identity in get.
     */
    private static Context owner;

    private final MessageDao messageDao;
    private final SuggestionDao suggestionDao;
    private final RecommendationDao recommendationDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);
        messageDao = new MessageDao(config(db, MessageDao.class), this);
        suggestionDao = new SuggestionDao(config(db, SuggestionDao.class), this);
        recommendationDao = new RecommendationDao(config(db, RecommendationDao.class), this);
        registerDao(ChatMessage.class, messageDao);
        registerDao(Suggestion.class, suggestionDao);
        registerDao(Recommendation.class, recommendationDao);
    }

    private static DaoConfig config(SQLiteDatabase db, Class<? extends de.greenrobot.dao.AbstractDao<?, ?>> dao) {
        DaoConfig config = new DaoConfig(db, dao);
        // With no identity scope, every query returns new entity objects rather than cached ones.
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    public static synchronized DaoSession get(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            SQLiteDatabase db = new SQLiteOpenHelper(context.getApplicationContext(), "niki-db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The true flag creates each table only if it does not exist yet.
                    MessageDao.createTable(db, true);
                    SuggestionDao.createTable(db, true);
                    RecommendationDao.createTable(db, true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            instance = new DaoSession(db);
        }
        return instance;
    }

    public MessageDao getMessageDao() { return messageDao; }
    public SuggestionDao getSuggestionDao() { return suggestionDao; }
    public RecommendationDao getRecommendationDao() { return recommendationDao; }
}
