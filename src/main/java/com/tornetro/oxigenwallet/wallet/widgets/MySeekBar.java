/*
 * A SeekBar that keeps its own reference to whatever drawable was last passed through setThumb, so
 * callers can read the thumb back through getSeekBarThumb.
 */
package com.tornetro.oxigenwallet.wallet.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {
    Drawable mThumb;

    public MySeekBar(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void setThumb(Drawable thumb) {

        super.setThumb(thumb);
        // Stored after the super call so the field mirrors the thumb the base class was handed.
        mThumb = thumb;
    }

    public Drawable getSeekBarThumb() {
        return mThumb;
    }
}
