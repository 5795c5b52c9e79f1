/*
 * Maps the price bar's thumb indexes to fares by adding them to minFare, stores the results in
 * FilterBusList, and shows them after a prefix built with Html.fromHtml.
 */
package com.tornetro.oxigenwallet.redbus;

import android.text.Html;

import com.edmodo.rangebar.RangeBar;

/** The price bar: each tick is one rupee above the lowest fare. */
class PriceRangeListener implements RangeBar.OnRangeBarChangeListener {
    private final FilterBusList activity;

    PriceRangeListener(FilterBusList activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        // With minFare 200 and the thumbs at 0 and 150, the selected range is 200 to 350.
        activity.selectedMinPrice = activity.minFare + leftThumbIndex;
        activity.selectedMaxPrice = activity.minFare + rightThumbIndex;
        activity.minPriceView.setText("" + Html.fromHtml("&#8377; ") + activity.selectedMinPrice);
        activity.maxPriceView.setText("" + Html.fromHtml("&#8377; ") + activity.selectedMaxPrice);
    }
}
