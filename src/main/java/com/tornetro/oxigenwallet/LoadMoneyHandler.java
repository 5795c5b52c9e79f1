/*
 * Bound to the main looper, so runnables posted on it run on LoadMoney's UI thread; it adds no
 * message handling of its own.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;

/** The older add-money screen's main-thread handler. */
class LoadMoneyHandler extends Handler {
    private final LoadMoney activity;

    LoadMoneyHandler(LoadMoney activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
