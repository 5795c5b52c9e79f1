/*
 * Runs one legacy command of a favourite on its own thread: a subclass builds and sends it in
 * send, and run posts the result to the handler the subclass picked.
 */
package com.tornetro.oxigenwallet.myfavourit;

import com.tornetro.oxigenwallet.R;

/** Sends one legacy command of the favourite off the main thread and hands its reply to a handler. */
abstract class CommandTask extends Thread {
    final MyFavrouteReview activity;
    private final android.os.Handler handler;

    CommandTask(MyFavrouteReview activity, android.os.Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Returns the server's reply as fields, with the code first and the message last, as
     * ReplyHandler reads them.
     */
    abstract String[] send() throws Exception;

    @Override
    public void run() {
        String[] reply;
        try {
            // Any exception becomes the reply {"-1", network error text}, so the handler always
            // receives a String[] and a failed send still clears the progress.
            reply = send();
        } catch (Exception e) {
            reply = new String[]{"-1", activity.getString(R.string.error_network_not_available)};
        }
        // The message's what is always 0; handlers tell success from failure by the reply's first
        // field.
        handler.obtainMessage(0, reply).sendToTarget();
    }
}
