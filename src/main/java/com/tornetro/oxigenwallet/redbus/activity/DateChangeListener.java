/*
 * On every page change, recomputes the month as today plus the page offset (the same way the pager
 * adapter builds its pages) and writes the month's full English name, such as "March", to the
 * calendar header.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Shows the name of the month paged to. */
class DateChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CalendarActivity activity;

    DateChangeListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, position);
        activity.dateDisplay.setText(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(month.getTime()));
    }
}
