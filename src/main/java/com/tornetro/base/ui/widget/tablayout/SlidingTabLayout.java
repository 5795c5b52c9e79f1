/*
 * A TabLayout whose setViewPager hands the pager to setupWithViewPager, which builds one tab per
 * adapter page from its titles and keeps the selected tab and page in step.
 */
package com.tornetro.base.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip over a ViewPager: one tab per page, titled by the adapter's page titles.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // All tab behaviour comes from TabLayout; nothing else is set up here.
        setupWithViewPager(viewPager);
    }
}
