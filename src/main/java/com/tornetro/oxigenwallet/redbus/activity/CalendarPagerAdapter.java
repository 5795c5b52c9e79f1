/*
 * Builds one CalendarView per pager page, where page n shows the month n months after the current
 * one, up to the activity's monthsToShow. Each view is told whether the start or the return date
 * is being picked, and it gets both dates already chosen so it can mark them. A tapped day is
 * returned through setResult, and the calendar activity finishes.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.tornetro.oxigenwallet.redbus.util.CalendarView;

import java.util.Calendar;

/**
 * One month a page, from the current month on. A picked day goes back to the caller as
 * "selected_date" (a Date) with "is_start_date", and the calendar closes.
 */
class CalendarPagerAdapter extends PagerAdapter {
    private final CalendarActivity activity;

    CalendarPagerAdapter(CalendarActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.monthsToShow;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are built on demand and never reused: destroyItem removes them, and
        // isViewFromObject matches a page by the view itself.
        CalendarView view = new CalendarView(activity);
        Calendar month = Calendar.getInstance();
        // Calendar.add rolls the year over, so in November position 3 gives February of the next
        // year.
        month.add(Calendar.MONTH, position);
        view.setCurrentDate(month);
        view.setDateOfJourney(activity.isStartDate);
        view.setDateOfJourneyDate(toCalendar(activity.journeyDate));
        view.setDateOfreturnDate(toCalendar(activity.returnDate));
        view.setEventHandler(date -> {
            Intent data = new Intent();
            data.putExtra("selected_date", date);
            data.putExtra("is_start_date", activity.isStartDate);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
        view.updateDates();
        container.addView(view);
        return view;
    }

    /**
     * A null date stays null, so a return date that has not been chosen reaches the view as null.
     */
    private static Calendar toCalendar(java.util.Date date) {
        if (date == null)
            return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
