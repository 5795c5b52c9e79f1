package com.tornetro.oxigenwallet.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.localytics.android.GcmListenerService;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.evdenor.manager.EvdeNorManager;

/**
 * Splits GCM pushes. Localytics ones go to its listener service, and all others go to
 * GCMNotificationIntentService under a wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.logInfo("PushTest", "" + System.currentTimeMillis());
        // the 'll' extra marks a Localytics push notification; otherwise it is handled as a Push IO one
        if(intent.hasExtra("ll")) {
            DebugLog.logInfo("PushTest loaclytics", "" + System.currentTimeMillis());
            // The intent is re-sent with the GCM receive action and every original extra.
            final Intent gcmIntent = new Intent(context, GcmListenerService.class);
            gcmIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
            gcmIntent.putExtras(intent);

            // This path uses plain startService, so no wake lock is held for it.
            context.startService(gcmIntent);
        } else {
            DebugLog.logInfo("PushTest evdenor", "" + System.currentTimeMillis());
            // Explicitly specify that GCMNotificationIntentService will handle the intent.
            ComponentName comp = new ComponentName(context.getPackageName(),
                    GCMNotificationIntentService.class.getName());
            // Start the service, keeping the device awake while it is launching.
            startWakefulService(context, (intent.setComponent(comp)));
            // getResultExtras(true) creates the bundle if none exists. The status tells Push IO
            // the notification was handled here.
            Bundle evdeNorUserData = getResultExtras(true);
            evdeNorUserData.putInt(EvdeNorManager.PUSH_STATUS, EvdeNorManager.PUSH_HANDLED_NOTIFICATION);
            setResultExtras(evdeNorUserData);
            /**
             * Report that the message has been handled.
             */
            setResultCode(Activity.RESULT_OK);
        }
    }
}
