/*
 * Broadcast receiver that parses the "iam" extra as JSON and offers it to the manager's in-app
 * message store; pushes without that extra are ignored.
 */
package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The SDK's push receiver, after the app's own (which shows the push and sets PUSH_STATUS): a push
 * carrying an in-app message ("iam") hands it to the in-app messages.
 */
public class EvdeNorPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String iam = intent.getStringExtra("iam");
        if (iam == null) return;
        try {
            // add reports a refusal as false, and that result is ignored here. A malformed JSON
            // string throws and is only printed.
            EvdeNorManager.getInstance(context).inAppMessages.add(context, new JSONObject(iam));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
