package com.tornetro.oxigenwallet.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.localytics.android.PushTrackingActivity;
import com.tornetro.oxigenwallet.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Started service that posts one notification. It adds a picture when "image_url" is set, then
 * stops itself.
 */
public class RichPushService extends Service {
    final static String logTag = RichPushService.class.getSimpleName();

    // Picasso keeps only weak references to its targets, so the service holds them while loading.
    private final List<ImageTarget> imageTargets = new ArrayList<>();

    /**
     * Loads images using Picasso and triggers the showRichNotification
     */
    private void loadImageThenNotify(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("image_url"))) {
            // Picasso loads asynchronously, so this returns before any notification is posted.
            ImageTarget target = new ImageTarget(this, intent);
            imageTargets.add(target);
            Picasso.with(this).load(intent.getStringExtra("image_url")).into(target);
        } else {
            // There's no image url, so we'll just send a normal push
            showRichNotification(intent, null);
        }
    }

    /**
     * Creates and displays a BigPictureStyle notification, or a BigTextStyle one when there is no image.
     * The push is wrapped in the PushTrackingActivity when the notification is opened.
     */
    final void showRichNotification(@NonNull final Intent intent, @Nullable final Bitmap bitmap) {
        /*
         * Create a VISIBLE push intent that goes through PushTrackingActivity.
         */
        final Intent pushIntent = new Intent(this, PushTrackingActivity.class);
        // Every push extra is copied so that PushTrackingActivity receives the full payload when
        // the notification is opened.
        pushIntent.putExtras(intent);
        // With FLAG_ONE_SHOT this pending intent can be sent only once. Its request code is the
        // millis mod 100, from 0 to 99.
        final PendingIntent pendingPushIntent = PendingIntent.getActivity(this, (int) (System.currentTimeMillis() % 100), pushIntent, PendingIntent.FLAG_ONE_SHOT);
        String message = intent.getStringExtra("message");
        // Only the title has a default; message may be null.
        String title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "Oxigen Wallet";

        // Generic notification code
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.oxigen_logo_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.oxigen_logo_notification))
                .setColor(getResources().getColor(R.color.gray_divider))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingPushIntent);

        if (bitmap != null) {
            // The message appears as the summary under the picture.
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        } else {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        /*
         * Actions are added to the notification depending on the action category.
         */

        // first check for the action category in the payload
        String action_category = intent.getStringExtra("action_category");
        // Only "product" and "social" add action buttons; any other category adds none.
        if (!TextUtils.isEmpty(action_category)) {

            // prepare the appropriate action per your action category
            switch(action_category) {
                case "product":
                    Intent buyIntent = new Intent(this, ActionReceiver.class);
                    buyIntent.putExtra("action", "buy");
                    buyIntent.putExtras(intent);
                    // Request codes 3, 1 and 2 keep the Buy, Like and Share intents as separate
                    // pending intents. With FLAG_UPDATE_CURRENT, an existing matching one takes the new extras.
                    PendingIntent pBuyIntent = PendingIntent.getBroadcast(this, 3, buyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.addAction(android.R.drawable.ic_media_pause, "Buy", pBuyIntent);
                    break;
                case "social":
                    Intent likeIntent = new Intent(this, ActionReceiver.class);
                    likeIntent.putExtra("action", "like");
                    likeIntent.putExtras(intent);
                    PendingIntent pLikeIntent = PendingIntent.getBroadcast(this, 1, likeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.addAction(android.R.drawable.ic_media_play, "Like", pLikeIntent);

                    Intent shareIntent = new Intent(this, ActionReceiver.class);
                    shareIntent.putExtra("action", "share");
                    shareIntent.putExtras(intent);
                    PendingIntent pShareIntent = PendingIntent.getBroadcast(this, 2, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.addAction(android.R.drawable.ic_media_next, "Share", pShareIntent);
                    break;
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is 0 to 99, so a post with the same id replaces the earlier
        // notification.
        notificationManager.notify((int) (System.currentTimeMillis() % 100), notificationBuilder.build());

        // stop the service since we're done
        this.stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        //This method is called on the main thread, so it must return promptly.
        //We use Picasso to load image in background and post notification through callback

        loadImageThenNotify(intent);
        // START_NOT_STICKY means the service is not restarted if it is killed, so a push still
        // loading is dropped.
        return START_NOT_STICKY;
    }
}
