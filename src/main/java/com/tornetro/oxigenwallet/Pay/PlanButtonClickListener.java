/*
 * Switches the plan list to the plan type at a fixed index when that type's button is clicked.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

import com.tornetro.oxigenwallet.R;

/** A plan type's button: its plans fill the list and the button shows picked. */
class PlanButtonClickListener implements View.OnClickListener {
    private final RechargePlans activity;
    /**
     * This index points into both activity.categories and activity.planButtons.
     */
    private final int index;

    PlanButtonClickListener(RechargePlans activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The chosen category is stored both as the filter and as the default tag.
        activity.categoryFilter = activity.defaultTag = activity.categories[index];
        // The clicked button is orange and every other button is grey.
        for (int i = 0; i < activity.planButtons.length; i++)
            activity.planButtons[i].setBackgroundResource(i == index ? R.drawable.background_orange : R.drawable.background_grey);
        // The list is cleared first so populateRows holds only the new type's plans.
        activity.plans.clear();
        activity.populateRows();
        // notifyDataSetChanged redraws the list from the refilled plans.
        activity.planAdapter.notifyDataSetChanged();
    }
}
