/*
 * Read-only queries over the MESSAGE table through the shared DaoSession, both ordered by
 * timeStamp.
 */
package com.dalrinex.sdk.database;

import android.content.Context;

import com.dalrinex.sdk.model.ChatMessage;

import java.util.List;

/** The stored chat, oldest line first. */
public class ChatHistoryDao {

    public static List<ChatMessage> load(Context context) {
        return DaoSession.get(context).getMessageDao().queryBuilder().orderAsc(MessageDao.Properties.timeStamp).list();
    }

    /** The last line the user sent, or null. */
    public static String lastSentMessage(Context context) {
        // Sorting newest first with a limit of one keeps only the latest line of type 1; an empty
        // result gives null.
        List<ChatMessage> mine = DaoSession.get(context).getMessageDao().queryBuilder()
                .where(MessageDao.Properties.type.eq(1)).orderDesc(MessageDao.Properties.timeStamp).limit(1).list();
        return mine.isEmpty() ? null : mine.get(0).getMessage();
    }
}
