/*
 * Holds SDK flags in shared preferences and turns an incoming push into a notification.
 * handleMessage accepts only JSON with a non-empty trid. It stores the push in NotificationStore
 * and reports it delivered. It then builds a broadcast to StateListener carrying the trid,
 * deeplink and notification id, and posts the notification, with a big picture when its image
 * downloads.
 */
package in.netcore.smartechfcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * SDK state (panel state, opt-out, initialised, push token) and the handling of a received push:
 * a push is the SDK's when it carries a "trid"; it is stored, reported delivered and shown, and
 * its tap goes to StateListener.
 */
public class NetcoreUtils {

    /** 1 when the panel answered the registration as expired (Registration's "expiredFlag"). */
    public static int getState(Context context) {
        // 0 when the flag was never written.
        return context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE).getInt("expiredFlag", 0);
    }

    public static boolean isOptedOut(Context context) {
        return context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE).getBoolean("optOut", false);
    }

    public static void setInitialized(Context context, boolean initialized) {
        // apply writes in the background. The token setter below uses commit, which blocks until
        // the value is written.
        context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE).edit().putBoolean("initialized", initialized).apply();
    }

    public static void saveToken(Context context, String token) {
        // This token goes to a different preferences file from the one NotificationStore.saveToken
        // uses.
        context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).commit();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean handleMessage(Context context, JSONObject json, int amplify) {
        String trid = json.optString("trid", "");
        // Not the SDK's push: nothing is stored or shown, and the caller gets false.
        if (trid.isEmpty())
            return false;
        new NotificationStore(context).add(json);
        NetcoreSDK.trackNotificationDelivered(context, trid, amplify);

        // The value always fits an int and serves as both the notification id and the request
        // code. Broadcast PendingIntents with the same request code are the same one, and
        // FLAG_UPDATE_CURRENT would overwrite its extras, so each push gets its own. Two pushes in
        // the same millisecond share an id, and the second replaces the first.
        int pushId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        Intent tap = new Intent(context, StateListener.class);
        tap.putExtra("trid", trid);
        tap.putExtra("deeplink", json.optString("deeplink", ""));
        tap.putExtra("pushid", pushId);
        // Android requires a mutability flag on recent targets. The extras are fixed here and
        // never need changing.
        PendingIntent pending = PendingIntent.getBroadcast(context, pushId, tap,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating one again with the same id leaves
        // the existing channel in place.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel("smartech", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "smartech")
                .setSmallIcon(NetcoreSDK.getPushIcon(context))
                .setContentTitle(json.optString("title"))
                .setContentText(json.optString("message"))
                .setAutoCancel(true)
                .setContentIntent(pending);
        // The download runs on the calling thread, so handleMessage waits until the image arrives
        // or fails.
        Bitmap picture = loadImage(json.optString("image", ""));
        if (picture != null)
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        manager.notify(pushId, builder.build());
        return true;
    }

    private static Bitmap loadImage(String url) {
        // A push without an image key gives an empty string, and no download is made.
        if (url.isEmpty())
            return null;
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any failure, such as a bad address or data that cannot be decoded, just drops the
            // picture.
            return null;
        }
    }
}
