package com.tornetro.base.ui.activity;

import android.app.Dialog;
import android.content.Context;

import com.tornetro.base.listener.onUpdateViewListener;

/**
 * Base of the app's dialogs that call the server themselves: a Dialog that is the NetworkEngine
 * listener of its own requests.
 */
public abstract class BaseDialog extends Dialog implements onUpdateViewListener {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
