/*
 * Turns a notification action broadcast into an activity start, choosing between a share chooser
 * and the app's launch screen.
 */
package com.tornetro.oxigenwallet.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A rich push's action button (extra "action": buy, like or share): share offers the push's
 * message to other apps; buy and like open the app with the push's extras.
 */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open;
        if ("share".equals(intent.getStringExtra("action"))) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("message"));
            // The push title becomes the heading of the chooser.
            open = Intent.createChooser(send, intent.getStringExtra("title"));
        } else {
            open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // If the package has no launchable activity, the broadcast is dropped.
            if (open == null)
                return;
            open.putExtras(intent);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
        context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
