/*
 * A SeekBar that remembers the last drawable passed to setThumb and returns it from
 * getSeekBarThumb.
 */
package com.tornetro.oxigenwallet;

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
        // mThumb has no initializer, so a thumb set while the SeekBar constructor runs is not
        // reset after super returns.
        mThumb = thumb;
    }

    public Drawable getSeekBarThumb() {
            return mThumb;
        }

    }
