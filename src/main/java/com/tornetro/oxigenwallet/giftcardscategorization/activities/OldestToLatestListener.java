/*
 * Sort choice handler for the favourites list. It closes the dialog, then sorts the shared
 * favourites response with the oldest-to-nearest comparator and gives the sorted list to the
 * activity's adapter for a redraw.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.app.Dialog;
import android.view.View;

import com.tornetro.oxigenwallet.giftcardscategorization.utils.FavUnfavResultHolder;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;

import java.util.Collections;

/** Sorts the favourite cards by the date they were marked, oldest first, and closes the sort choices. */
public class OldestToLatestListener implements View.OnClickListener {
    private final GccAllFavoriteCardActivity activity;
    private final Dialog dialog;

    public OldestToLatestListener(GccAllFavoriteCardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the checks, so it closes even when no response or adapter
        // exists.
        dialog.dismiss();
        if (FavUnfavResultHolder.getInstance().getResponse() == null || activity.adapter == null)
            return;
        // The sort works in place on the list held by FavUnfavResultHolder, so the holder keeps
        // this order after the adapter is refreshed.
        Collections.sort(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card(),
                new GccFavUnfavResponseModel.OldestToNearestComparator());
        activity.adapter.setGiftCards(FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card());
        activity.adapter.notifyDataSetChanged();
    }
}
