/*
 * Keeps the app's activities on a back stack of ActivityControllers and drives their lifecycle the
 * way a device does: open builds and sets up each started activity and pauses, then stops, the one
 * beneath; close destroys a finished one and hands its result to the new top. follow repeats until
 * no started service, started activity or finishing activity is left. settle is the pump that
 * every public action ends with: it idles the main looper and calls follow, and it keeps going
 * while Volley requests (tracked in inFlight by the listener watchNetwork attaches), AsyncTask
 * work, the app's own threads, a sliding drawer or an early main-looper timer remain.
 */
package com.tornetro.oxigenwallet.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.tornetro.base.network.VolleyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The device side of a Robolectric-hosted run: it starts the activities that the app starts (the
 * top one is the screen), closes the ones that finish (handing results back), and lets time pass
 * while the app waits for network replies or for its own timers. Must run inside a Robolectric
 * sandbox.
 */
public final class AppHost {
    /** How far ahead the host waits for the app's own timers (e.g. a splash delay). */
    private static final long TIMER_HORIZON_MS = 5_000;
    /**
     * Bounds each settle in real wall-clock time, not looper time, so an app that never goes quiet
     * gives control back after 20 seconds instead of hanging.
     */
    private static final long MAX_SETTLE_MS = 20_000;

    /**
     * One back-stack entry. requestCode is -1 for a plain start and the caller's code for a start
     * for result; close delivers a result only when it is 0 or more. paused and stopped record
     * which lifecycle steps were already driven, so close and CLEAR_TASK never pause or stop a
     * controller twice.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean paused, stopped;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Bottom screen at index 0, the screen shown at the end.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Compared by identity, so two requests that are equals() each count. Events can arrive from
     * Volley's dispatcher threads, hence the lock in the listener.
     */
    private final Set<Request<?>> inFlight = Collections.newSetFromMap(new IdentityHashMap<>());
    private final PrintStream log;
    /**
     * The queue the listener was last attached to; compared by reference so a queue gets exactly
     * one listener, and a replacement queue gets its own.
     */
    private RequestQueue watchedQueue;

    public AppHost(PrintStream log) {
        this.log = log;
        // as on a device, the networks have type names (the virtual-card API looks for WIFI or MOBILE)
        ConnectivityManager networks = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : networks.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // and the phone has an IMEI (the session list is asked for this device's)
        shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen: the activity on top, or null when the app has closed. */
    public Activity top() {
        // Null once close has removed the last entry; back and the console both check for that.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The app's launcher activity, as the home screen starts it. */
    public Activity launch() {
        // getLaunchIntentForPackage gives null when no activity carries the launcher filter;
        // AppSession catches the resulting exception and lets the console start a screen by name.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) throw new IllegalStateException("the manifest declares no launcher activity");
        return start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Starts an activity of the app on top, as the system would for this intent, then settles. */
    public Activity start(Intent intent) {
        // -1 means no result is expected, so closing this screen later calls no onActivityResult.
        open(intent, -1);
        settle();
        return top();
    }

    /** The back key on the screen. */
    public void back() {
        Activity top = top();
        if (top == null) return;
        top.onBackPressed();
        settle();
    }

    /**
     * Lets the app run until it waits for nothing: replies of its requests are in and no timer of
     * its own is due within a few seconds. Activities it starts or finishes meanwhile are followed.
     */
    public void settle() {
        // Two clocks: realEnd bounds the real time spent here, while simStart anchors the timer
        // horizon in the looper's simulated uptime, which idleFor moves on.
        long realEnd = System.currentTimeMillis() + MAX_SETTLE_MS;
        long simStart = SystemClock.uptimeMillis();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < realEnd) {
            // Checked on every turn, so a queue created or replaced while the app runs is watched
            // before its requests go out.
            watchNetwork();
            // idle runs only the tasks due now; follow then opens what those tasks started and
            // closes what they finished.
            main.idle();
            follow();
            if (top() != null && PostingWebView.browse(top().getWindow().getDecorView())) continue;
            // a drawer sliding open or shut: the next animation frame (the host draws nothing)
            if (top() != null && slideDrawers(top().getWindow().getDecorView())) {
                // 16 ms of simulated time is one frame at 60 per second; slideDrawers has already
                // moved each drawer one step.
                main.idleFor(Duration.ofMillis(16));
                continue;
            }
            // requests in flight, or the app's background tasks (AsyncTask, its own threads) still at work
            if (!inFlight.isEmpty() || backgroundBusy() || appThreadsAtWork()) {
                // A real sleep, not looper time: the work runs on other threads, which simulated
                // time does not hurry.
                pause(20);
                continue;
            }
            // Example: simStart 1000 and a splash delay of 3000 ms put the next task at 4000; 4000
            // - 1000 = 3000 is within 5000, so idleFor runs it. A 10-second delay gives 10000 and
            // stays queued, so settle can end with it pending. Measured from simStart rather than
            // now, the timers run in one settle span at most five simulated seconds.
            Duration next = main.getNextScheduledTaskTime();
            long now = SystemClock.uptimeMillis();
            if (next.toMillis() > 0 && next.toMillis() - simStart <= TIMER_HORIZON_MS) {
                // Math.max keeps the duration from going negative for a task whose time has
                // already passed.
                main.idleFor(Duration.ofMillis(Math.max(0, next.toMillis() - now)));
                continue;
            }
            // replies that other threads (AsyncTask, executors) are about to post
            pause(50);
            // After the pause, one more idle and follow, so a reply that a thread posted during
            // the sleep is run before the exit test.
            main.idle();
            follow();
            // the main looper last: what a thread posted before it was seen done is still run
            if (inFlight.isEmpty() && !backgroundBusy() && !appThreadsAtWork() && main.isIdle()) break;
        }
    }

    /**
     * One frame of each DrawerLayout whose drag helper settles (a drawer opening or closing): its
     * computeScroll, which a device's draw pass calls, moves the drawer on; at the end the drawer
     * reports it open or closed to its listeners. True while one still slides.
     */
    private static boolean slideDrawers(View view) {
        // Walks the whole tree, so nested DrawerLayouts each move one step in the same frame and
        // the result ORs all of them. The helpers are read from the private fields mLeftDragger
        // and mRightDragger.
        boolean sliding = false;
        if (view instanceof DrawerLayout) {
            for (String dragger : new String[] {"mLeftDragger", "mRightDragger"}) {
                ViewDragHelper helper = ReflectionHelpers.getField(view, dragger);
                sliding |= helper.getViewDragState() == ViewDragHelper.STATE_SETTLING;
            }
            // One computeScroll per layout and frame, however many of its helpers are settling.
            if (sliding) view.computeScroll();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sliding |= slideDrawers(((ViewGroup) view).getChildAt(i));
        }
        return sliding;
    }

    /**
     * The app's background tasks (AsyncTask) at work, or one just handed to the serial executor that
     * no pool thread has taken yet (e.g. the PayU SDK's payment options, one task after another).
     */
    private static boolean backgroundBusy() {
        // mActive (read by reflection) is set while the serial executor has handed a task on and
        // not yet taken the next; getActiveCount counts tasks running on the pool. The cast
        // assumes THREAD_POOL_EXECUTOR is a ThreadPoolExecutor.
        return ReflectionHelpers.getField(android.os.AsyncTask.SERIAL_EXECUTOR, "mActive") != null
                || ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }

    /**
     * A thread of the app's own (a Thread class of its code) that runs, or waits for a reply to its
     * request (Volley's RequestFuture); not one that sleeps or waits otherwise (e.g. polls for an SMS).
     * Its state is read before and after its stack, so a thread that moves between the reads (into
     * its wait, or out of it and on) is seen at work in one of them.
     */
    private static boolean appThreadsAtWork() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Goes by the thread's class, not its name: only Thread subclasses declared in the
            // app's package prefix are checked, so a plain Thread given a Runnable is never seen
            // here.
            if (!thread.getClass().getName().startsWith("com.tornetro.")) continue;
            if (running(thread)) return true;
            for (StackTraceElement frame : thread.getStackTrace())
                if (frame.getClassName().equals(RequestFuture.class.getName())) return true;
            if (running(thread)) return true;
        }
        return false;
    }

    private static boolean running(Thread thread) {
        // BLOCKED counts as work because a thread waiting for a monitor will carry on; sleeping or
        // waiting threads count as idle.
        return thread.getState() == Thread.State.RUNNABLE || thread.getState() == Thread.State.BLOCKED;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; each later sleep then returns at once, so settle keeps
            // looping without pauses until the app is idle or MAX_SETTLE_MS passes.
            Thread.currentThread().interrupt();
        }
    }

    private void watchNetwork() {
        RequestQueue queue = VolleyManager.getInstance(app()).getRequestQueue();
        if (queue == watchedQueue) return;
        watchedQueue = queue;
        // The listener stays on its queue for good, so requests still in flight on a replaced
        // queue are removed from inFlight when they finish.
        queue.addRequestEventListener((request, event) -> {
            synchronized (inFlight) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.add(request);
                else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.remove(request);
            }
        });
    }

    /** Starts what the app asked to start, then closes what finished. */
    private void follow() {
        // Repeats until a full pass changes nothing, because opening a screen can start or finish
        // another, and closing one can deliver a result that starts the next. Services run first,
        // then started activities in the order recorded, then finishing screens.
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next;
            // the services the app starts run, as the system runs them
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                runService(service);
                changed = true;
            }
            while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            // Walks from the top so that a removal at i leaves the lower indices unchanged.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
        }
    }

    /**
     * startId for startCommand, counting from 1 across all services.
     */
    private int serviceStarts;

    /**
     * Only explicit intents for the app's own package run. Each start builds a new controller and
     * runs create then startCommand, so a service is created again for every start; a failure is
     * logged and follow goes on.
     */
    private void runService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app().getPackageName())) return;
        try {
            Class<? extends android.app.Service> cls = Class.forName(component.getClassName()).asSubclass(android.app.Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStarts);
        } catch (ClassNotFoundException | RuntimeException e) {
            log.println("(the service " + component.getClassName() + " did not run: " + e + ")");
        }
    }

    private void open(Intent intent, int requestCode) {
        watchNetwork(); // the requests that the screen sends as it starts are waited for too
        // A permission request never opens a screen; allow answers it at once.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            allow(intent, requestCode);
            return;
        }
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager; a result outside the app's
        // package yields no class here.
        if (component == null) component = intent.resolveActivity(app().getPackageManager());
        Class<? extends Activity> cls = null;
        if (component != null && component.getPackageName().equals(app().getPackageName())) {
            try {
                cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        if (cls == null && ContactsApp.answers(intent)) cls = ContactsApp.class; // the phone's contacts app
        // Nothing opens and no result is delivered, so a screen that started for result never
        // hears back.
        if (cls == null) {
            log.println("(the app asked the system for " + intent.getAction() + " " + intent.getDataString() + ": no such app on this device)");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // the new task replaces the screens before it
            for (Screen old : stack) {
                if (!old.paused) old.controller.pause();
                if (!old.stopped) old.controller.stop();
                old.controller.destroy();
            }
            stack.clear();
        }
        // CLEAR_TOP: the screens above the one already open go; with SINGLE_TOP it takes the intent itself
        for (int i = stack.size() - 1; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i >= 0; i--) {
            // Searches from the top for the newest screen of the same class. Example: stack
            // [Dashboard, A, B] and a CLEAR_TOP start of Dashboard: B and A are finished and
            // closed by follow; without SINGLE_TOP Dashboard finishes too and a fresh one is
            // built, with SINGLE_TOP it gets onNewIntent and no screen is built.
            if (stack.get(i).controller.get().getClass() != cls) continue;
            for (int j = stack.size() - 1; j > i; j--) stack.get(j).controller.get().finish();
            // Closes the finished screens now, top first, which resumes the matched screen before
            // it is finished or handed the intent.
            follow();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) stack.get(i).controller.get().finish();
            else {
                stack.get(i).controller.newIntent(intent);
                return;
            }
            follow();
            break;
        }
        // The previous top is paused before the new screen is set up and stopped only after it,
        // the device's order.
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.paused) {
            below.controller.pause();
            below.paused = true;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        try {
            // setup runs create through resume; if it throws, the crash is logged with its trace
            // and the screen is not pushed.
            controller.setup();
        } catch (RuntimeException crash) {
            log.println("the app stopped in " + cls.getName() + ": " + crash);
            crash.printStackTrace(log);
            return;
        }
        stack.add(new Screen(controller, requestCode));
        // the screen's window has the focus (keys, a field's dropdown), as the top window does on a device
        if (below != null) below.controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
        log.println("screen: " + cls.getName());
    }

    /** The system's permission prompt: the person using the device allows. */
    private void allow(Intent intent, int requestCode) {
        String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A request without names is answered with empty arrays.
        if (names == null) names = new String[0];
        // Granting on the application makes later permission checks report granted, so the app
        // does not ask again.
        shadowOf(app()).grantPermissions(names);
        int[] granted = new int[names.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        log.println("(the user allowed " + String.join(", ", names) + ")");
        Activity asking = top();
        // the system's answer, to the activity or the fragment that asked
        if (asking != null) shadowOf(asking).receiveResult(intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
    }

    private void close(int index) {
        Screen closing = stack.remove(index);
        Activity activity = closing.controller.get();
        // After the removal, the screen was on top exactly when its index equals the new size.
        // Example: with three screens, close(2) leaves size 2 and is the top; close(0) also leaves
        // 2 and is not.
        boolean wasTop = index == stack.size();
        if (!closing.paused) closing.controller.pause();
        if (!closing.stopped) closing.controller.stop();
        closing.controller.destroy();
        // A screen closed from below the top hands back no result and leaves the top untouched.
        if (!wasTop || stack.isEmpty()) {
            if (stack.isEmpty()) log.println("the app has closed its last screen");
            return;
        }
        Screen top = stack.get(stack.size() - 1);
        // The result goes to the new top, taken as the screen that asked; code and data are what
        // the finished activity set.
        if (closing.requestCode >= 0) {
            ShadowActivity finished = shadowOf(activity);
            // a tab host hands the answer on to its tab's screen on show, which asked for it
            Activity asked = top.controller.get();
            if (asked instanceof ActivityGroup && ((ActivityGroup) asked).getLocalActivityManager().getCurrentActivity() != null)
                asked = ((ActivityGroup) asked).getLocalActivityManager().getCurrentActivity();
            shadowOf(asked).callOnActivityResult(closing.requestCode, finished.getResultCode(), finished.getResultIntent());
        }
        // restart and resume re-run the steps a covered screen gets when it comes back; the flags
        // are cleared so the next open pauses and stops it again.
        if (top.stopped) top.controller.restart();
        if (top.paused) top.controller.resume();
        top.controller.windowFocusChanged(true);
        top.paused = top.stopped = false;
        log.println("screen: " + top.controller.get().getClass().getName());
    }
}
