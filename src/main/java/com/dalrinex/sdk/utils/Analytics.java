/*
 * Sends one "chat tap" event, with the action as its only property, through the shared analytics
 * client. Any failure is logged and swallowed, so tracking never breaks the tap.
 */
package com.dalrinex.sdk.utils;

import android.content.Context;

import com.dalrinex.sdk.ChatManager;

import org.json.JSONObject;

public class Analytics {
    /** Tracks a tap on the chat (send, cancel, a suggestion ...). */
    public static void trackTap(Context context, String action) {
        try {
            JSONObject props = new JSONObject();
            props.put("action", action);
            ChatManager.getMixpanelApi().track("chat tap", props);
        } catch (Exception e) {
            Logger.log("Analytics", String.valueOf(e));
        }
    }
}
