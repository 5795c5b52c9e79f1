/*
 * Moves the calendar pager one page forward. ViewPager clamps the index, so on the last of the
 * monthsToShow pages the click has no effect.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages the calendar one month on. */
class NextMonthClickListener implements View.OnClickListener {
    private final ViewPager pager;

    NextMonthClickListener(CalendarActivity activity, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
