/*
 * Converts the two thumb positions of the departure-time range bar into time strings, stores them
 * on the filter screen as startTime and endTime, and shows them in its two labels.
 */
package com.tornetro.oxigenwallet.redbus;

import com.edmodo.rangebar.RangeBar;

import java.util.Locale;

/** The departure-time bar: tick n is n o'clock, the last tick is 23:59. */
class TimeRangeListener implements RangeBar.OnRangeBarChangeListener {
    private final FilterBusList activity;

    TimeRangeListener(FilterBusList activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        activity.startTime = toTime(leftThumbIndex);
        activity.endTime = toTime(rightThumbIndex);
        activity.startTimeView.setText(activity.startTime);
        activity.endTimeView.setText(activity.endTime);
    }

    /**
     * Tick 7 gives "07:00"; tick 24, and any higher tick, gives "23:59".
     */
    private static String toTime(int tick) {
        return tick >= 24 ? "23:59" : String.format(Locale.ENGLISH, "%02d:00", tick);
    }
}
