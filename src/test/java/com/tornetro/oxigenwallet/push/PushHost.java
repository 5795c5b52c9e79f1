package com.tornetro.oxigenwallet.push;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.tornetro.oxigenwallet.testing.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import in.netcore.smartechfcm.Registration;

/**
 * Test helper: the host's job scheduler keeps the work that the app enqueues, and hands it to the
 * app's JobIntentService the way the host does; the push panel's address points at the stand-in.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class PushHost extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * Static, so it collects work across tests until runJobs drains it.
     */
    static final List<Intent> WORK = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        // Keeps the work's intent for runJobs and then schedules the job as the parent shadow
        // does.
        WORK.add(work.getIntent());
        return super.enqueue(job, work);
    }

    /**
     * Each test's application is a new process for the app, but the SDK's "registered" flag is a
     * static of this JVM, and JobIntentService keeps the job scheduler of the first application it
     * saw: clear both and register again, as ApplicationClass does at start.
     */
    static void freshProcess(android.app.Application app) throws Exception {
        // sClassWorkEnqueuer is JobIntentService's static map of enqueuers. Clearing it makes the
        // next enqueue build an enqueuer for the current application.
        java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        java.lang.reflect.Field registered = in.netcore.smartechfcm.NetcoreSDK.class.getDeclaredField("lifecycleRegistered");
        registered.setAccessible(true);
        // Resetting the flag lets register run again for this application.
        registered.setBoolean(null, false);
        in.netcore.smartechfcm.NetcoreSDK.register(app, app.getString(com.tornetro.oxigenwallet.R.string.netcore_app_id));
    }

    static void usePanel(Context context) {
        // commit writes synchronously, so the address is stored before the SDK next reads it. The
        // trailing slash ends the base URL.
        context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE).edit()
                .putString("pn_base_url", StandIn.server().base() + "/").commit();
    }

    /** Runs the enqueued Netcore jobs (off the main thread, as the host does) and clears them. */
    static void runJobs() throws Exception {
        // setupService creates and starts the Registration service through Robolectric.
        Registration service = Robolectric.setupService(Registration.class);
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        // The list is copied and cleared before running, so work enqueued while the jobs run stays
        // in WORK for a later call.
        List<Intent> work = new ArrayList<>(WORK);
        WORK.clear();
        Thread worker = new Thread(() -> {
            try {
                for (Intent intent : work) handle.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown on the worker thread.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        // Waits at most ten seconds, then returns whether or not the jobs have finished.
        worker.join(10000);
    }
}
