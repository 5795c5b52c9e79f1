package com.tornetro.oxigenwallet.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import androidx.core.app.JobIntentService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Pushes as the phone's push service hands them to the app: the FCM token at start (the messaging
 * service's onNewToken); a push as the C2DM RECEIVE broadcast, ordered, to the app's receivers (GCM,
 * which hands a Localytics push to its listener, then EvdeNor) and as a RemoteMessage to the app's
 * messaging service (onMessageReceived); a tap on a notification (its content intent). As the job
 * scheduler, it runs the work that the app enqueues for a JobIntentService (onHandleWork, off the
 * main thread), e.g. the push panel's registration.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class PushDelivery extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Map.Entry<ComponentName, Intent>> WORK = new ArrayList<>();
    /** The notifications in the order they were first seen (the last one still shown is the latest). */
    private static final List<Notification> SEEN = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (WORK) {
            WORK.add(new AbstractMap.SimpleEntry<>(job.getService(), work.getIntent()));
        }
        return super.enqueue(job, work);
    }

    /** The push service's token for this install, handed to the app as it starts. */
    static void start(AppHost host, com.tornetro.stubserver.WalletServer server, PrintStream out) {
        byte[] bytes = new byte[105];
        new SecureRandom().nextBytes(bytes);
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        String token = id.substring(0, 11) + ":APA91b" + id.substring(11);
        FirebaseMessagingService service = messaging(host.app());
        if (service != null) offMain(() -> service.onNewToken(token));
        out.println("FCM token delivered: " + token.substring(0, 24) + "...");
        runJobs(host.app());
        host.settle();
        for (com.google.gson.JsonObject post : com.tornetro.stubserver.PushRoutes.panel(server.state).posts)
            if (post.get("path").getAsString().equals("pn_register"))
                out.println("push panel (stand-in) got pn_register: " + post.getAsJsonObject("data").get("token").getAsString().substring(0, 24) + "...");
    }

    /** push KEY=VALUE ...: one push (its data; `+` for a space), to the receivers and the messaging service. */
    static void push(AppHost host, String words, PrintStream out) {
        Application app = host.app();
        Bundle message = new Bundle();
        for (String word : words == null ? new String[0] : words.trim().split("\\s+")) {
            int eq = word.indexOf('=');
            if (eq > 0) message.putString(word.substring(0, eq), word.substring(eq + 1).replace('+', ' '));
        }
        message.putString("from", app.getString(com.tornetro.oxigenwallet.R.string.gcm_defaultSenderId));
        message.putString("google.message_id", "0:" + System.currentTimeMillis() + "%" + app.getPackageName());
        scan(app);
        int before = SEEN.size();
        broadcast(app, new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtras(message));
        host.settle();
        awaitNotifications(app);
        FirebaseMessagingService service = messaging(app);
        if (service != null) offMain(() -> service.onMessageReceived(new RemoteMessage(new Bundle(message))));
        host.settle();
        awaitNotifications(app);
        runJobs(app);
        for (Notification n : SEEN.subList(before, SEEN.size())) out.println("notification: " + describe(n));
        if (SEEN.size() == before) out.println("no notification shown");
    }

    /** notification: taps the latest notification shown, as the system opens its content intent. */
    static void tap(AppHost host, PrintStream out) {
        Application app = host.app();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        scan(app);
        StatusBarNotification latest = null;
        for (StatusBarNotification shown : manager.getActiveNotifications())
            if (latest == null || SEEN.indexOf(shown.getNotification()) > SEEN.indexOf(latest.getNotification())) latest = shown;
        if (latest == null || latest.getNotification().contentIntent == null) {
            out.println("no notification to tap");
            return;
        }
        Notification n = latest.getNotification();
        out.println("tapped: " + describe(n));
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(latest.getTag(), latest.getId());
        ShadowPendingIntent pending = shadowOf(n.contentIntent);
        Intent intent = new Intent(pending.getSavedIntent());
        if (pending.isActivity()) host.start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        else if (pending.isBroadcast()) app.sendBroadcast(intent);
        else app.startService(intent);
        host.settle();
        runJobs(app);
    }

    /**
     * An ordered broadcast as the system sends it to the receivers that the manifest declares: by
     * priority, each a new instance with its own copy of the intent, the result handed on.
     */
    private static void broadcast(Application app, Intent intent) {
        List<ResolveInfo> receivers = new ArrayList<>(app.getPackageManager().queryBroadcastReceivers(intent, 0));
        receivers.sort((a, b) -> b.priority - a.priority);
        int code = 0;
        Bundle extras = null;
        for (ResolveInfo info : receivers) {
            try {
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
                receiver.setPendingResult(ReflectionHelpers.callStaticMethod(ShadowBroadcastPendingResult.class, "create",
                        ClassParameter.from(int.class, code), ClassParameter.from(String.class, null),
                        ClassParameter.from(Bundle.class, extras), ClassParameter.from(boolean.class, true)));
                receiver.onReceive(app, new Intent(intent).setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name)));
                code = receiver.getResultCode();
                extras = receiver.getResultExtras(false);
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("(the receiver " + info.activityInfo.name + " stopped: " + e + ")");
            }
        }
    }

    /** Runs the work enqueued so far (and the work that it enqueues), as the job scheduler does. */
    static void runJobs(Application app) {
        for (int round = 0; round < 10; round++) {
            List<Map.Entry<ComponentName, Intent>> work;
            synchronized (WORK) {
                work = new ArrayList<>(WORK);
                WORK.clear();
            }
            if (work.isEmpty()) return;
            for (Map.Entry<ComponentName, Intent> item : work) {
                try {
                    Class<?> cls = Class.forName(item.getKey().getClassName());
                    if (!JobIntentService.class.isAssignableFrom(cls)) continue;
                    JobIntentService service = (JobIntentService) Robolectric.buildService(cls.asSubclass(JobIntentService.class)).create().get();
                    Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    handle.setAccessible(true);
                    offMain(() -> {
                        try {
                            handle.invoke(service, item.getValue());
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e.getCause());
                        }
                    });
                } catch (ReflectiveOperationException | RuntimeException e) {
                    System.out.println("(the job " + item.getKey().getClassName() + " did not run: " + e + ")");
                }
            }
        }
    }

    /** The app's service for com.google.firebase.MESSAGING_EVENT, created as the system creates it. */
    private static FirebaseMessagingService messaging(Application app) {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        if (found.isEmpty()) return null;
        try {
            Class<? extends FirebaseMessagingService> cls = Class.forName(found.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
            return Robolectric.buildService(cls).create().get();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The app's notification services (an IntentService) post from their own threads: waits until no new one comes. */
    private static void awaitNotifications(Application app) {
        for (long end = System.currentTimeMillis() + 5000, quiet = 0; System.currentTimeMillis() < end && quiet < 8; ) {
            int seen = SEEN.size();
            pause();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = scan(app) > seen ? 0 : quiet + 1;
        }
    }

    /** Notes the notifications shown that were not seen yet; returns how many have been seen. */
    private static int scan(Application app) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications())
            if (!SEEN.contains(shown.getNotification())) SEEN.add(shown.getNotification());
        return SEEN.size();
    }

    private static String describe(Notification n) {
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
        if (text == null) text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        String opens = "";
        if (n.contentIntent != null) {
            ShadowPendingIntent pending = shadowOf(n.contentIntent);
            ComponentName target = pending.getSavedIntent().getComponent();
            opens = " (a tap " + (pending.isActivity() ? "opens " : pending.isBroadcast() ? "sends to " : "starts ")
                    + (target != null ? target.getClassName() : pending.getSavedIntent().getAction()) + ")";
        }
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + text + opens;
    }

    /** Runs a call on a thread of its own, as the system calls a service off the main thread, and waits for it. */
    private static void offMain(Runnable call) {
        Thread worker = new Thread(() -> {
            try {
                call.run();
            } catch (RuntimeException e) {
                System.out.println("(the app's push code stopped: " + e + ")");
            }
        });
        worker.start();
        try {
            worker.join(20_000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
