/*
 * Per-request watchdog: begin arms a one-shot daemon timer for the static timeout, and reset
 * disarms it. Both methods are synchronized on the instance.
 */
package com.melnelin.vcc.mobile.api.net;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Times one request: when the reply has not come within {@link #timeout} the transport is put in
 * mode 2, which closes it and reports a timeout.
 */
public final class ServerConfig {
    public static int timeout = 30000;

    private final ApiInterface transport;
    private Timer timer;

    public ServerConfig(ApiInterface transport) {
        this.transport = transport;
    }

    public synchronized void begin() {
        // Cancelling any earlier timer first means that calling begin twice leaves only one
        // pending timeout.
        reset();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                transport.setMode(2);
            }
        }, timeout);
    }

    public synchronized void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
