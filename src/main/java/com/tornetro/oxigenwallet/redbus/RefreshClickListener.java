/*
 * Resets every filter field of FilterBusList together with its widget, so the stored values and
 * what the screen shows agree, and marks no filter as applied.
 */
package com.tornetro.oxigenwallet.redbus;

import android.text.Html;
import android.view.View;

import java.util.ArrayList;

/** The filter screen's refresh button: every criterion back to "any". */
class RefreshClickListener implements View.OnClickListener {
    private final FilterBusList activity;

    RefreshClickListener(FilterBusList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterData = null;
        activity.selectedMinPrice = activity.minFare;
        activity.selectedMaxPrice = activity.maxFare;
        // Thumb indexes count up from minFare, as in PriceRangeListener, so fares from 200 to 800
        // put the thumbs at 0 and 600.
        activity.priceRangeBar.setThumbIndices(0, activity.maxFare - activity.minFare);
        activity.minPriceView.setText("" + Html.fromHtml("&#8377; ") + activity.minFare);
        activity.maxPriceView.setText("" + Html.fromHtml("&#8377; ") + activity.maxFare);
        activity.starRating = 0.0f;
        activity.ratingBar.setRating(0.0f);
        activity.startTime = "00:00";
        activity.endTime = "23:59";
        // The time bar is set to its ends, 0 and 24, together with the texts 00:00 and 23:59.
        activity.timeRangeBar.setThumbIndices(0, 24);
        activity.startTimeView.setText(activity.startTime);
        activity.endTimeView.setText(activity.endTime);
        activity.busType = null;
        activity.seaterType = null;
        activity.busTypeGroup.clearCheck();
        activity.seaterTypeGroup.clearCheck();
        // Each choices field and its matching selected field get one shared new empty list, so a
        // value later added through either is seen by both.
        activity.boardingPointChoices = activity.selectedBoardingPoints = new ArrayList<>();
        activity.departurePointChoices = activity.selectedDeparturePoints = new ArrayList<>();
        activity.travelChoices = activity.selectedTravels = new ArrayList<>();
        activity.boardingPointsView.setText("");
        activity.departurePointsView.setText("");
        activity.travelNamesView.setText("");
        activity.filterApplied = false;
    }
}
