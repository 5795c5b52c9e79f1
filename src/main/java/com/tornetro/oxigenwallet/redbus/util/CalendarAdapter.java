/*
 * Fills the month grid of a CalendarView with one TextView per date. isSelectable decides whether
 * a day is black or grey, and CalendarItemClickListener uses the same test, so what looks tappable
 * is what can be picked. Both read the view's shared fields: dates, currentDate, today and the
 * journey and return dates.
 */
package com.tornetro.oxigenwallet.redbus.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/** The days of a {@link CalendarView}: past days, days of other months and days before the journey are greyed. */
class CalendarAdapter extends BaseAdapter {
    private final CalendarView calendarView;
    private final Context context;

    CalendarAdapter(CalendarView calendarView, Context context) {
        this.calendarView = calendarView;
        this.context = context;
    }

    /** A day in the shown month, not before today and, for a return date, not before the journey. */
    static boolean isSelectable(CalendarView view, Date date) {
        // currentDate is the month being shown. A null currentDate, or a day from another month,
        // is never selectable.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        if (view.currentDate == null || day.get(Calendar.MONTH) != view.currentDate.get(Calendar.MONTH))
            return false;
        if (startOf(day).before(startOf(view.today)))
            return false;
        // When picking the journey date, any day from today on is allowed. When picking the return
        // date, only days from the journey onward are allowed; the journey's own day passes
        // because "not before" includes it. So with a journey on the 10th, the 9th is grey and the
        // 10th is black.
        return view.isDateOfJourney() || view.dateOfJourneyDate == null || !startOf(day).before(startOf(view.dateOfJourneyDate));
    }

    private static Calendar startOf(Calendar c) {
        // The clone keeps the caller's Calendar, such as view.today, from being moved to midnight.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    @Override
    public int getCount() {
        return calendarView.dates.size();
    }

    @Override
    public Object getItem(int position) {
        return calendarView.dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each position is used as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Date date = calendarView.dates.get(position);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        cell.setTextColor(isSelectable(calendarView, date) ? Color.BLACK : Color.LTGRAY);
        // The day that is marked depends on which date is being picked: the journey date, or else
        // the return date.
        Calendar chosen = calendarView.isDateOfJourney() ? calendarView.dateOfJourneyDate : calendarView.dateOfReturnDate;
        // Both sides are cut to midnight, so the times held in the two Calendars do not matter.
        boolean isChosen = chosen != null && startOf(chosen).equals(startOf(day));
        cell.setTypeface(null, isChosen ? Typeface.BOLD : Typeface.NORMAL);
        cell.setBackgroundColor(isChosen ? 0xFFBBDEFB : Color.TRANSPARENT);
        return cell;
    }
}
