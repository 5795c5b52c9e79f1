/*
 * Clicks are not detected from touch events here. The constructor gives each row a click listener
 * when it attaches and removes it when it detaches, and reports the row view and its adapter
 * position to ClickListener. The touch callbacks stay passive, so clicks work from construction
 * alone.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Turns a click on a row of a list into a click on that row's position. */
class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    interface ClickListener {
        void onClick(View view, int position);
    }

    RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
        // Only rows attached after this call get a listener; rows that are already on screen get
        // one when they are next attached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is
                // being removed or before layout catches up with new data, and that value is
                // passed on unchecked.
                view.setOnClickListener(v -> listener.onClick(v, recyclerView.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clearing the listener on detach means a row that has left the window no longer
                // reports clicks.
                view.setOnClickListener(null);
            }
        });
    }

    /** The rows take their touches themselves. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
