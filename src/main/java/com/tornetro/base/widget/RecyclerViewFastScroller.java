/*
 * Links a RecyclerView with a draggable handle in both directions. When the list scrolls, an
 * OnScrollListener moves the handle. When this layout is touched, the handle moves and the list
 * jumps to the matching row. setViewsToUse must inflate the handle before either path does
 * anything, and setRecyclerView must be called before touches take effect. The handle's selected
 * state marks an active drag and keeps scroll callbacks from fighting the finger.
 */
package com.tornetro.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A handle beside a long list: it follows the list's scroll position, and dragging it scrolls the
 * list to the same proportion.
 */
public class RecyclerViewFastScroller extends LinearLayout {
    /** An adapter that names the section of a row (e.g. its first letter) for the bubble. */
    public interface BubbleTextGetter {
        /**
         * Always called with a clamped adapter position: never below 0 and never above itemCount -
         * 1.
         */
        String getTextToShowInBubble(int pos);
    }

    private RecyclerView recyclerView;
    private View handle;
    private View bubble;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Turning off clipping lets the bubble draw outside this layout's bounds.
        setClipChildren(false);
    }

    /** Inflates the scroller's layout and takes the bubble and the handle from it. */
    public void setViewsToUse(int layoutId, int bubbleId, int handleId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        bubble = findViewById(bubbleId);
        handle = findViewById(handleId);
        // The bubble starts hidden. It is shown only while a drag finds section text for it.
        if (bubble != null) bubble.setVisibility(INVISIBLE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // During a drag the finger places the handle, so scroll events caused by
                // scrollToPosition are ignored.
                if (handle == null || handle.isSelected()) return;
                int offset = rv.computeVerticalScrollOffset();
                // The scrollable distance is the total content minus the visible part. For
                // example, range 5000 minus extent 1000 gives 4000, and offset 1000 then puts the
                // handle at 0.25. Content that fits on screen gives 0 and pins the handle to the
                // top.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                setHandlePosition(range <= 0 ? 0 : (float) offset / range);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no handle, list or adapter, touches fall back to normal LinearLayout handling.
        if (handle == null || recyclerView == null || recyclerView.getAdapter() == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                handle.setSelected(true);
                // The finger's Y over this view's height, clamped to 0..1, so dragging above or
                // below the view still targets the first or last row.
                float proportion = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                setHandlePosition(proportion);
                int count = recyclerView.getAdapter().getItemCount();
                // Maps the proportion to a row index, capped at count - 1 because a proportion of
                // 1 would give count. For example, 200 items at 0.5 scrolls to row 100.
                if (count > 0) recyclerView.scrollToPosition(Math.min(count - 1, (int) (proportion * count)));
                // The bubble needs a TextView bubble and an adapter that implements
                // BubbleTextGetter. Without them the drag still scrolls, just with no bubble.
                if (count > 0 && bubble instanceof TextView && recyclerView.getAdapter() instanceof BubbleTextGetter) {
                    ((TextView) bubble).setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(Math.min(count - 1, (int) (proportion * count))));
                    bubble.setVisibility(VISIBLE);
                }
                // DOWN is consumed so that the later MOVE and UP events of the same gesture are
                // delivered here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selected state lets scroll callbacks drive the handle again.
                handle.setSelected(false);
                if (bubble != null) bubble.setVisibility(INVISIBLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setHandlePosition(float proportion) {
        // The handle's top moves from 0 to height minus handle height, so at proportion 1 its
        // bottom meets this view's bottom.
        handle.setY(proportion * (getHeight() - handle.getHeight()));
    }
}
