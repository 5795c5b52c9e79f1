/*
 * Turns taps on an edit field's compound drawables into callbacks. onTouchEvent looks only at the
 * finger lifting while a listener is set, asks tappedDrawable which edge drawable the point falls
 * on, and consumes the event when one matches. Every other event goes to the normal text-field
 * handling, so typing, cursor placement and selection keep working.
 */
package com.tornetro.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.tornetro.base.ui.activity.DrawablePosition;

/**
 * An input field whose compound drawables can be tapped (e.g. the "i" beside a CVV field): a tap
 * on one goes to the DrawableClickListener instead of placing the cursor.
 */
public class CustomEditText extends AppCompatEditText {

    /**
     * Receives the edge whose drawable was tapped.
     */
    public interface DrawableClickListener {
        void onClick(DrawablePosition target);
    }

    /**
     * While null, no tap is intercepted.
     */
    private DrawableClickListener drawableClickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested, so down and move events still reach the base class; a press
        // that ends over an icon counts as a tap on it.
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawablePosition tapped = tappedDrawable((int) event.getX(), (int) event.getY());
            if (tapped != null) {
                drawableClickListener.onClick(tapped);
                // Returning true keeps the base class from handling this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private DrawablePosition tappedDrawable(int x, int y) {
        Drawable[] d = getCompoundDrawables(); // left, top, right, bottom
        // Coordinates are the view's own: with width 300, right padding 10 and a 40-px drawable,
        // any x from 250 up hits the right icon. Edges are tried in the order right, left, top,
        // bottom, so a corner point goes to the first that matches.
        if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width()) return DrawablePosition.RIGHT;
        if (d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width()) return DrawablePosition.LEFT;
        if (d[1] != null && y <= getPaddingTop() + d[1].getBounds().height()) return DrawablePosition.TOP;
        if (d[3] != null && y >= getHeight() - getPaddingBottom() - d[3].getBounds().height()) return DrawablePosition.BOTTOM;
        return null;
    }
}
