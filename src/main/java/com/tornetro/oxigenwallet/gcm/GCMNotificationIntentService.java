/*
 * Turns a push intent's extras into a system notification. onHandleIntent logs every extra and,
 * unless the intent carries the "ll" extra, passes the bundle to notifyFromBundle. That method
 * reads the message, title, image URL and target screen, builds the notification and its tap
 * intent, optionally downloads a picture, and hands off to postNotification. onHandleIntent runs
 * on the IntentService worker thread, so the blocking image download can sit inline. The wakeful
 * intent is completed last, after any notification has been posted.
 */
package com.tornetro.oxigenwallet.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.tornetro.oxigenwallet.CustomNotificationReceiver;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.offers.OfferIntents;
import com.tornetro.oxigenwallet.offers.OfferModels;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GCMNotificationIntentService extends IntentService {
    public final static String logTag = GCMNotificationIntentService.class.getSimpleName();

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    private void notifyFromBundle(Bundle extras) {
        if (extras == null ||  extras.isEmpty()) return;

        String title, message, imageUrl, appScreenId;
        Bitmap largeIcon = null;

        // The message comes from "message", falling back to "alert"; with neither key the method
        // returns at the empty check below.
        if(extras.containsKey("message")) {
            message = extras.getString("message");
        } else if(extras.containsKey("alert")) {
            message = extras.getString("alert");
        } else {
            message  = null;
        }

        // Only a missing key gets the default title, so a present but empty "title" also ends the
        // method at the check below.
        title = extras.containsKey("title") ? extras.getString("title") : "Oxigen Wallet";
        imageUrl = extras.containsKey("imgurl") ? extras.getString("imgurl") : null;

        if(TextUtils.isEmpty(message) || TextUtils.isEmpty(title)) return;

        // screen to open when the notification is tapped
        appScreenId = extras.containsKey("AppScreenId") ? extras.getString("AppScreenId") : null;

        // The unseen setDefaults(-1) sets every default bit, so sound, vibration and lights all
        // use system defaults.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.oxigen_logo_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.oxigen_logo_notification))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentTitle(title)
                .setColor(getResources().getColor(R.color.btn_active_color))
                .setAutoCancel(true)
                .setDefaults(-1)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(message);

        Intent intent;
        // An empty id or "0" opens Splash; any other id is parsed as the offer's product, and a
        // non-numeric id such as "abc" becomes product -1.
        if(!TextUtils.isEmpty(appScreenId) && !appScreenId.equals("0")) {
            OfferModels offer = new OfferModels();
            if(extras.containsKey("ContentId")) offer.setContentId(extras.getString("ContentId"));
            try {
                offer.setProduct(Integer.parseInt(appScreenId));
            } catch (Exception e) {
                offer.setProduct(-1);
            }
            intent = OfferIntents.buildIntent(getApplicationContext(), offer);
        } else {
            intent = new Intent(getApplicationContext(), Splash.class);
        }
        // With request code 1 and FLAG_UPDATE_CURRENT, a newer notification whose intent matches
        // an earlier one (extras are not compared) rewrites the extras that the earlier pending
        // intent delivers.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        // To download image
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !TextUtils.isEmpty(imageUrl)) {
            // BigPictureStyle needs API 16 (JELLY_BEAN). A failed download or an undecodable body
            // leaves largeIcon null, and the text-only notification is still posted.
            try {
                URL url = new URL(imageUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                largeIcon = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        postNotification(builder, largeIcon);
    }

    private void postNotification(NotificationCompat.Builder builder, Bitmap largeIcon) {
        if(largeIcon != null) {
            // A builder holds one style, so the picture style replaces the BigTextStyle set in
            // notifyFromBundle.
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(largeIcon));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        // The id is the current time in ms modulo 100, in 0..99; for example, 1700000000123 gives
        // 23, and a later notification that lands on the same id replaces the one shown.
        int SYSTEM_ID = (int) (System.currentTimeMillis() % 100);
        notificationManager.notify(SYSTEM_ID, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        DebugLog.print(logTag, "" + extras.toString());
        for (String key  : extras.keySet()) {
            Object value = extras.get(key);
            DebugLog.logInfo(logTag, String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
        }

        // Intents with the "ll" extra are logged but produce no notification here.
        if(!intent.hasExtra("ll")) {
            notifyFromBundle(extras);
        }

        // This sits outside the branch, so the wakeful start is completed for every intent,
        // whether or not a notification was posted.
        CustomNotificationReceiver.completeWakefulIntent(intent);
    }
}
