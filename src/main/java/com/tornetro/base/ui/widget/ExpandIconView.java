/*
 * Draws a chevron whose direction follows a two-value state. setState and switchState store the
 * state and schedule a redraw, and onDraw rebuilds the path from the view's current size each
 * time, so the icon scales with its layout. The paint is set up once in the constructor.
 */
package com.tornetro.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chevron that points down (MORE: the section below can be opened) or up (LESS: it is open).
 */
public class ExpandIconView extends View {
    public static final int MORE = 0;
    public static final int LESS = 1;

    /**
     * Holds MORE or LESS; setState stores any int, and onDraw draws every value other than MORE
     * the way it draws LESS.
     */
    private int state = MORE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF546E7A);
    }

    public int getState() {
        return state;
    }

    public void setState(int state, boolean animate) {
        this.state = state;
        // The new direction appears on the next draw pass that this schedules.
        invalidate();
    }

    public void switchState() {
        setState(state == MORE ? LESS : MORE, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // For MORE the tip sits at 70% of the height and the arm ends at 30%, so it points down;
        // LESS swaps them. On a 100×100 view MORE draws (20,30) to (50,70) to (80,30).
        float tip = state == MORE ? h * 0.7f : h * 0.3f, ends = state == MORE ? h * 0.3f : h * 0.7f;
        // The one Path is reused across draws, so it is cleared before the new points go in.
        path.reset();
        path.moveTo(w * 0.2f, ends);
        path.lineTo(w * 0.5f, tip);
        path.lineTo(w * 0.8f, ends);
        canvas.drawPath(path, paint);
    }
}
