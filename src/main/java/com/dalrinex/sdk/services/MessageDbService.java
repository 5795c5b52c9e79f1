/*
 * Writes the ChatMessage from each intent into MESSAGE on the service's worker thread.
 * insertOrReplace overwrites an existing row with the same key instead of failing.
 */
package com.dalrinex.sdk.services;

import android.app.IntentService;
import android.content.Intent;

import com.dalrinex.sdk.database.DaoSession;
import com.dalrinex.sdk.model.ChatMessage;

/** Stores each chat line it is given (extra "message") in the chat history. */
public class MessageDbService extends IntentService {
    public MessageDbService() {
        super("MessageDbService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, a missing extra or a null id is ignored.
        ChatMessage message = intent == null ? null : (ChatMessage) intent.getSerializableExtra("message");
        if (message != null && message.getMessageId() != null)
            DaoSession.get(this).getMessageDao().insertOrReplace(message);
    }
}
