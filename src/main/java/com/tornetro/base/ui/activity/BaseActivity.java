package com.tornetro.base.ui.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.tornetro.base.listener.onUpdateViewListener;

/**
 * Base of the app's screens: the NetworkEngine listener and the helpers that the screens share.
 */
public class BaseActivity extends AppCompatActivity implements onUpdateViewListener {

    /** Replies that a screen does not handle itself end here. */
    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
    }

    /** dp to pixels on the given context's display. */
    public float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
