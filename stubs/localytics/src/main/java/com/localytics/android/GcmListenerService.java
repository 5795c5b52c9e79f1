/* Stand-in for Localytics' push listener (the SDK is not served by a registry): a Localytics push
   ("ll" extra) is shown as a notification with its title and message; a tap opens the app through
   PushTrackingActivity. */
package com.localytics.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class GcmListenerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String message = intent == null ? null : intent.getStringExtra("message");
        if (message != null) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26)
                manager.createNotificationChannel(new NotificationChannel("localytics", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            Intent open = new Intent(this, PushTrackingActivity.class).putExtras(intent);
            PendingIntent tap = PendingIntent.getActivity(this, startId, open, PendingIntent.FLAG_IMMUTABLE);
            manager.notify(startId, new NotificationCompat.Builder(this, "localytics")
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(message)
                    .setContentIntent(tap)
                    .setAutoCancel(true)
                    .build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
