/*
 * Shows a month-by-month date picker for a journey or return date, or a check-in or check-out
 * date. onCreate reads from the intent which date is being chosen and any dates already picked,
 * sets the heading, binds the views and then calls setupCalendar, which needs those views already
 * bound. setupCalendar fills a ViewPager with CalendarPagerAdapter pages, shows today's date and
 * the selected month's name, and turns to the page of the preselected month. It then attaches
 * listeners for page changes and for the next and previous buttons.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.base.ui.activity.BaseActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView prevButton;
    private ImageView nextButton;
    private TextView todayDate;
    TextView dateDisplay;
    /**
     * True when choosing the first date (journey or check-in); decides whether journeyDate or
     * returnDate preselects the month.
     */
    boolean isStartDate;
    int monthsToShow = 12;
    /**
     * Each stays null unless the intent carried a Date; a null date makes the calendar open on
     * today's month.
     */
    Date journeyDate, returnDate;

    public void setupCalendar() {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CalendarPagerAdapter(this, getSupportFragmentManager()));
        // Keeps three pages on each side of the current one alive, so nearby months are not
        // rebuilt while paging.
        pager.setOffscreenPageLimit(3);
        Calendar calendar = Calendar.getInstance();
        // Formats today as day, short month name and two-digit year in English, whatever the
        // device locale.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM,yy", Locale.ENGLISH);
        String todaysDate = getResources().getString(R.string.today) + "  " + df.format(calendar.getTime());
        Spannable word = new SpannableString(todaysDate);
        // Scales the word Today to 1.5 times the text size; the span runs from that word's index
        // to index 5, the word's length.
        word.setSpan(new RelativeSizeSpan(1.5f), todaysDate.indexOf("Today"), "Today".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        todayDate.setText(word);

        final SimpleDateFormat sdfOnlyMonth = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        // A clone, so moving cal to the chosen date leaves calendar at today for the month
        // difference below.
        Calendar cal = (Calendar) calendar.clone();

        if (isStartDate) {
            if (journeyDate != null)
                cal.setTime(journeyDate);
        } else {
            if (returnDate != null)
                cal.setTime(returnDate);
        }
        dateDisplay.setText(sdfOnlyMonth.format(cal.getTime()));
        int months = calendar.get(Calendar.MONTH);
        // The page index is the month count from today's month to the chosen one: today at month
        // index 10 and a date at month index 1 of the next year give 1 - 10 + 1 * 12 = 3.
        int monthsDiff = cal.get(Calendar.MONTH) - months;
        int yearDiff = cal.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        monthsDiff = yearDiff * 12 + monthsDiff;

        pager.setCurrentItem(monthsDiff);
        // The page-change listener and both arrow listeners get this activity, and the arrows also
        // get the same pager.
        DateChangeListener dateListener = new DateChangeListener(this);
        pager.addOnPageChangeListener(dateListener);
        nextButton.setOnClickListener(new NextMonthClickListener(this, pager));
        prevButton.setOnClickListener(new PrevMonthClickListener(this, pager));

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the picker without setting a result here.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView headerText = (TextView) findViewById(R.id.txvHeader);
        setSupportActionBar(toolbar);
        // Hides the toolbar's own title; headerText carries the screen's heading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        findViewById(R.id.imgBack).setOnClickListener(this);

        // Without an intent, isStartDate stays false and both dates stay null, so the picker opens
        // on today's month.
        if (getIntent() != null) {
            isStartDate = getIntent().getBooleanExtra("is_start_date", false);
            // The extra is kept only when it is a Date instance; anything else leaves the field
            // null.
            Serializable journeyDateObject = getIntent().getSerializableExtra("date_of_journey_in_date");
            if (journeyDateObject != null)
                if (journeyDateObject instanceof Date)
                    journeyDate = (Date) journeyDateObject;

            Serializable returnDateObject = getIntent().getSerializableExtra("date_of_return_in_date");
            if (returnDateObject != null)
                if (returnDateObject instanceof Date)
                    returnDate = (Date) returnDateObject;

            // 0: bus journey dates, 1: hotel check-in/check-out dates
            int bookingType = getIntent().getIntExtra("from", 0);
            if (bookingType == 0) {
                headerText.setText(isStartDate ? getResources().getString(R.string.date_of_journey) : getResources().getString(R.string.date_of_return));
            } else if (bookingType == 1) {
                headerText.setText(isStartDate ? getResources().getString(R.string.check_in_date) : getResources().getString(R.string.check_out_date));
            } else {
                // Any other from value falls back to a generic heading.
                headerText.setText(getString(R.string.select_date));
            }

        }

        prevButton = (ImageView) findViewById(R.id.calendar_prev_button);
        nextButton = (ImageView) findViewById(R.id.calendar_next_button);
        todayDate = (TextView) findViewById(R.id.calendar_today_date);
        dateDisplay = (TextView) findViewById(R.id.calendar_date_display);

        // Must come after the findViewById calls above, because setupCalendar writes to todayDate
        // and dateDisplay and wires listeners onto both arrow buttons.
        setupCalendar();
    }


}
