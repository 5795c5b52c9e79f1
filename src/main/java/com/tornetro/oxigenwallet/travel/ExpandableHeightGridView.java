/*
 * Lets a GridView measure itself tall enough to show every row when its expanded flag is set, and
 * then fixes its layout height to that measured size. When the flag is off, it measures like a
 * normal GridView.
 */
package com.tornetro.oxigenwallet.travel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView
{
    /**
     * Read on every measure pass. Changing it only affects the next layout pass.
     */
    boolean expanded = false;

    public ExpandableHeightGridView(Context context)
    {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int expandSpec;
        if (isExpanded())
        {
            // Measure with the largest possible height so every row is laid out
            expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // The full content height is stored in the layout params, so the parent lays the grid
            // out at that height and the grid never needs to scroll its own rows.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

}
