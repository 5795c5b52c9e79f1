/*
 * Holds the drag state for a host ViewGroup that forwards its nested-scroll and size callbacks
 * here; init reads the layout attributes first. Scroll that the content cannot consume moves and
 * scales the host, and every step is reported through onDrag. On release, onStopNestedScroll
 * either dismisses or animates the view back.
 */
package com.tornetro.oxigenwallet.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drag-to-dismiss work of an elastic layout: a vertical nested scroll past the content's edge
 * drags the layout with resistance (elasticity), shrinks it (scale) and, once released past the
 * dismiss distance (or fraction of the height), tells the listeners; else it springs back.
 */
public class ElasticDragDismissDelegate {
    private final ViewGroup view;
    private final List<ElasticDragDismissCallback> callbacks = new ArrayList<>();
    /**
     * Stays at Float.MAX_VALUE until the distance attribute or onSizeChanged sets it, so without
     * either a release never dismisses.
     */
    private float dragDismissDistance = Float.MAX_VALUE;
    /**
     * -1 means unset; onSizeChanged uses only a positive fraction.
     */
    private float dragDismissFraction = -1f;
    private float dragDismissScale = 1f;
    private float dragElasticity = 0.8f;
    private float totalDrag;
    private boolean draggingDown, draggingUp;

    public ElasticDragDismissDelegate(ViewGroup view) {
        this.view = view;
    }

    public void init(Context context, TypedArray a) {
        if (a.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance)) {
            // An explicit distance wins; the fraction is read only when no distance is given.
            dragDismissDistance = a.getDimensionPixelSize(R.styleable.ElasticDragDismissFrameLayout_dragDismissDistance, 0);
        } else if (a.hasValue(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction)) {
            dragDismissFraction = a.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissFraction, dragDismissFraction);
        }
        dragDismissScale = a.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragDismissScale, dragDismissScale);
        dragElasticity = a.getFloat(R.styleable.ElasticDragDismissFrameLayout_dragElasticity, dragElasticity);
    }

    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // an ongoing drag is taken back first, before the content scrolls
        if ((draggingDown && dy > 0) || (draggingUp && dy < 0)) {
            dragScale(dy);
            consumed[1] = dy;
        }
    }

    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only the part the content could not scroll, past its edge, starts or extends a drag.
        dragScale(dyUnconsumed);
    }

    public void onStopNestedScroll(View child) {
        // On dismiss the listeners are told, and the view is left translated and scaled.
        if (Math.abs(totalDrag) >= dragDismissDistance) {
            for (ElasticDragDismissCallback callback : callbacks) {
                callback.onDragDismissed();
            }
        } else {
            view.animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L).start();
            totalDrag = 0;
            draggingDown = draggingUp = false;
            dispatchDragCallback(0f, 0f, 0f, 0f);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (dragDismissFraction > 0f) {
            // For example, a fraction of 0.5 on a view 1600 pixels high gives a dismiss distance
            // of 800 pixels.
            dragDismissDistance = h * dragDismissFraction;
        }
    }

    public void addListener(ElasticDragDismissCallback listener) {
        callbacks.add(listener);
    }

    public void removeListener(ElasticDragDismissCallback listener) {
        callbacks.remove(listener);
    }

    private void dragScale(int scroll) {
        if (scroll == 0) return;
        totalDrag += scroll;
        // A negative scroll starts draggingDown with the pivot at the bottom, and a positive one
        // starts draggingUp with the pivot at the top. The scale is therefore anchored on the edge
        // opposite the pull.
        if (scroll < 0 && !draggingUp && !draggingDown) {
            draggingDown = true;
            view.setPivotY(view.getHeight());
        } else if (scroll > 0 && !draggingDown && !draggingUp) {
            draggingUp = true;
            view.setPivotY(0f);
        }
        // the drag slows as it grows: log10 of the fraction dragged, damped by the elasticity
        float dragFraction = (float) Math.log10(1 + (Math.abs(totalDrag) / dragDismissDistance));
        // E.g. distance 100, elasticity 0.8 and totalDrag −50: the fraction is log10(1.5) ≈ 0.176,
        // so the view moves about 14 px; with dragDismissScale 0.9 the scale is 1 − 0.1 × 0.176 ≈
        // 0.98.
        float dragTo = dragFraction * dragDismissDistance * dragElasticity;
        if (draggingUp) dragTo *= -1;
        view.setTranslationY(dragTo);
        float scale = 1 - ((1 - dragDismissScale) * dragFraction);
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Once the drag is scrolled back past its start, state and view are reset, so the next
        // scroll may begin a fresh drag in either direction.
        if ((draggingDown && totalDrag >= 0) || (draggingUp && totalDrag <= 0)) {
            totalDrag = dragTo = dragFraction = 0;
            draggingDown = draggingUp = false;
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
        // The raw offset is capped at 1; after a reset the elastic values are 0.
        dispatchDragCallback(dragFraction, dragTo, Math.min(1f, Math.abs(totalDrag) / dragDismissDistance), totalDrag);
    }

    private void dispatchDragCallback(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
        for (ElasticDragDismissCallback callback : callbacks) {
            callback.onDrag(elasticOffset, elasticOffsetPixels, rawOffset, rawOffsetPixels);
        }
    }
}
