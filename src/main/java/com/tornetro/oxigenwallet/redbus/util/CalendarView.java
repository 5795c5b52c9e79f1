/*
 * Custom calendar widget: it inflates a layout that holds a grid, backs the grid with an adapter
 * and a click listener that both receive this view, and keeps the dates shown in a list. Callers
 * set currentDate and then call updateDates. That call rebuilds the list as whole weeks starting
 * on the Sunday on or before the 1st of that month, then tells the adapter to refresh.
 */
package com.tornetro.oxigenwallet.redbus.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends LinearLayout {

    private int dayCount = 42;
    ArrayList<Date> dates = new ArrayList<>();

    private GridView gridView;

    Calendar dateOfReturnDate;

    Calendar today;
    Calendar dateOfJourneyDate;
    Calendar currentDate;

    boolean dateOfJourney;

    CalendarEventHandler eventHandler;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);

        gridView = (GridView) findViewById(R.id.calendar_grid);

        // today is set once, when the view is built, and is not refreshed afterwards.
        today = Calendar.getInstance();

        CalendarAdapter adapter = new CalendarAdapter(this, context);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new CalendarItemClickListener(this));
    }

    public boolean isDateOfJourney() {
        return dateOfJourney;
    }

    public void updateDates() {
        // Cloned so that moving to the 1st and stepping back does not change the caller's
        // currentDate. This throws if setCurrentDate was never called.
        Calendar mCal = (Calendar) currentDate.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);

        // start the grid on the first day of the week containing the 1st
        int firstDay = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        mCal.add(Calendar.DAY_OF_MONTH, -firstDay);

        // getMaximum gives the calendar's largest possible month length (31 for Gregorian), not
        // this month's length, so a shorter month is followed by a few days of the next one.
        // Example: the 1st falls on a Wednesday, so firstDay is 3, dayCount is 34, 34 % 7 is 6,
        // and the grid is padded to 35 cells.
        dayCount = firstDay + mCal.getMaximum(Calendar.DAY_OF_MONTH);

        // pad the grid up to whole weeks
        int weeks = dayCount % 7;
        if (weeks != 0) dayCount = 7 - weeks + dayCount;

        // Cleared before refilling, so repeated calls replace the grid's dates instead of adding
        // to them.
        dates.clear();

        while (dates.size() < dayCount) {
            dates.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        ((CalendarAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    public Calendar getCurrentDate() {
        return currentDate;
    }

    public Calendar getDateOfJourneyDate() {
        return dateOfJourneyDate;
    }

    public Calendar getDateOfreturnDate() {
        return dateOfReturnDate;
    }

    public CalendarEventHandler getEventHandler() {
        return eventHandler;
    }

    public void setCurrentDate(Calendar currentDate) {
        this.currentDate = currentDate;
    }

    public void setDateOfJourney(boolean dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }

    public void setDateOfJourneyDate(Calendar dateOfJourneyDate) {
        this.dateOfJourneyDate = dateOfJourneyDate;
    }

    public void setDateOfreturnDate(Calendar dateOfreturnDate) {
        this.dateOfReturnDate = dateOfreturnDate;
    }

    public void setEventHandler(CalendarEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }
}
