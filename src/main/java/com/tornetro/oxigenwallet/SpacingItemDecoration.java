/*
 * Gives every item of a RecyclerView the same bottom offset, the last item included, and sets no
 * other side.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A gap of the given pixels below every row of a list. */
class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    SpacingItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set; for example, a spacing of 16 puts 16 pixels under each item and
        // none above or beside it.
        outRect.bottom = spacing;
    }
}
