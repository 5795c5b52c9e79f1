/*
 * Item decoration that draws a light-grey band, height pixels tall, under each child the
 * RecyclerView has laid out.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A line of the given pixels under every row of a list. */
class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    DividerDecoration(Context context, CitySearchActivity activity, int height) {
        this.height = height;
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are walked, so the cost follows the visible rows rather than the
        // adapter's size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The band runs from the child's bottom edge down by height and spans the row's width;
            // with height 2, a row whose bottom is at y 120 gets a band from 120 to 122.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
