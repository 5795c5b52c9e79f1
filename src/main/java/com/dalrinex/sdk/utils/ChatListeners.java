/*
 * Keeps one static chat fragment and returns it as either of the two listener types it implements.
 * register replaces that fragment, and registering null makes the channel reader drop tips and
 * domain changes.
 */
package com.dalrinex.sdk.utils;

import com.dalrinex.sdk.components.SuggestionListener;
import com.dalrinex.sdk.config.NikiChatFragment;

/** The chat screen that the chat's lines and the message channel report to. */
public class ChatListeners {
    private static NikiChatFragment chat;

    public static synchronized void register(NikiChatFragment fragment) {
        chat = fragment;
    }

    public static synchronized SuggestionListener suggestions() {
        return chat;
    }

    public static synchronized TipListener tips() {
        return chat;
    }
}
