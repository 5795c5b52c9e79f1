/*
 * Vertical or horizontal LinearLayout that acts as a nested-scrolling parent and forwards scroll
 * events and size changes to an ElasticDragDismissDelegate. The delegate holds the drag state and
 * the dismiss listeners. Flings are always left to the child, and the delegate is built during
 * construction, so every forwarded call assumes init has run.
 */
package com.tornetro.oxigenwallet.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;

import com.tornetro.oxigenwallet.R;

/**
 * LinearLayout that can be dragged to dismiss via nested scrolling,
 * delegating the work to {@link ElasticDragDismissDelegate}.
 */
public class ElasticDragDismissLinearLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Created in init by every constructor path, so it is never null once construction returns.
     */
    private ElasticDragDismissDelegate mDelegate;

    public ElasticDragDismissLinearLayout(Context context) {
        this(context,null,0);
    }

    public ElasticDragDismissLinearLayout(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public ElasticDragDismissLinearLayout(Context context,AttributeSet attributeSet, int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);
        init(context,attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ElasticDragDismissLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context,attributeSet,defStyleAttr,defStyleRes);
        init(context,attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Reads the attributes declared under the ElasticDragDismissFrameLayout styleable, so this
        // layout accepts the same XML attributes.
        final TypedArray arr = getContext().obtainStyledAttributes(attributeSet
                ,R.styleable.ElasticDragDismissFrameLayout,0,0);

        mDelegate= new ElasticDragDismissDelegate(this);
        mDelegate.init(context,arr);
        // Recycled only after the delegate has read its values; the array must not be touched
        // afterwards.
        arr.recycle();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // The delegate's return value decides whether this layout receives the rest of the nested
        // scroll sequence.
        return mDelegate.onStartNestedScroll(child,target,nestedScrollAxes);
    }

    /**
     * Left empty; the delegate is only told about the start and stop of a scroll.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onStopNestedScroll(View target) {
        mDelegate.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The delegate can fill consumed to take part of the scroll before the child uses it.
        mDelegate.onNestedPreScroll(target,dx,dy,consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        mDelegate.onNestedScroll(target,dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning false leaves the fling to the child.
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports no active nested scroll axes whatever the delegate is tracking.
        return 0;
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w,h,oldw,oldh);
        // Forwarded after the superclass update, so the delegate sees the final size.
        mDelegate.onSizeChanged(w,h,oldw,oldh);
    }

    /**
     * Listeners are stored by the delegate and get drag progress and dismiss events.
     */
    public void addListener(final ElasticDragDismissCallback listener) {
        mDelegate.addListener(listener);
    }

    public void removeListener(final ElasticDragDismissCallback listener) {
        mDelegate.removeListener(listener);
    }
}
