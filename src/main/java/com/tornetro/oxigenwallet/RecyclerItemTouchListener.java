package com.tornetro.oxigenwallet;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Turns a tap on a row of a list into a click on that row's position. */
class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    interface ClickListener {
        void onClick(View view, int position);
    }

    private final GestureDetector detector;
    private final ClickListener listener;

    RecyclerItemTouchListener(Context context, RecyclerView recyclerView, ClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e))
            listener.onClick(child, rv.getChildAdapterPosition(child));
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
