package com.evdenor.manager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton enum that dispatches tracked EvdeNor events to registered listeners.
 */
enum EvdeNorEventManager {

    // singleton object.
    INSTANCE;

    private static final String TAG = "evdenor";

    /**
     * Created on the first registration. Until then it is null, so trackEvent and unregister do
     * nothing.
     */
    private List<EvdeNorEventListener> mCallbackList;

    // empty constructor.
    private EvdeNorEventManager(){}

    /**
     * register to be notified when EvdeNor events are tracked.
     */
    public void registerEvdeNorEventListener(final EvdeNorEventListener callback){
        Log.d(TAG, "EM registerEvdeNorEventListener");
        if(mCallbackList == null){
            mCallbackList = new ArrayList<EvdeNorEventListener>();
        }
        // Duplicates are kept. A listener registered twice is called twice for each event, and
        // each unregister call removes only one entry.
        mCallbackList.add(callback);
    }

    /**
     * invoke this on any EvdeNor events.
     */
    public void trackEvent(final Context context, final String event){
        Log.d(TAG, "EM trackEvent");
        if(mCallbackList != null){
            Log.d(TAG, "mCallbackList not null");
            // Listeners are called synchronously on the caller's thread, in registration order.
            for(EvdeNorEventListener ls : new ArrayList<EvdeNorEventListener>(mCallbackList)){
                ls.onEventTracked(context, event);
            }
        }
    }

    /**
     * unregister {@link EvdeNorEventListener}
     */
    public void unregisterEvdeNorEventListener(final EvdeNorEventListener callback){
        if(mCallbackList != null){
            mCallbackList.remove(callback);
        }
    }

    /**
     * Notified by {@link EvdeNorEventManager} whenever an event is tracked.
     */
    public interface EvdeNorEventListener {

        public void onEventTracked(Context context, String event);
    }

}
