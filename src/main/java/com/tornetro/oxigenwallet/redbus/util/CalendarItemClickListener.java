/*
 * Passes taps on the grid to the view's handler, using the same test that colours the cells.
 */
package com.tornetro.oxigenwallet.redbus.util;

import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

/** A tap on a day of the month grid picks it, unless the day can't be chosen. */
class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    private final CalendarView calendarView;

    CalendarItemClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Date date = calendarView.dates.get(position);
        // Grey days and a view with no handler set are ignored without a word.
        if (CalendarAdapter.isSelectable(calendarView, date) && calendarView.getEventHandler() != null)
            calendarView.getEventHandler().onDayPress(date);
    }
}
