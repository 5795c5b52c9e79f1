/*
 * Stores the den plan chosen in BroadbandActivity's plan list and fills the amount field with its
 * price.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;
import android.widget.AdapterView;

/** A plan picked: it is the plan paid, and its price is the amount. */
class PlanSelectedListener implements AdapterView.OnItemSelectedListener {
    private final BroadbandActivity activity;

    PlanSelectedListener(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.plans directly, so this list has no prompt row.
        activity.selectedPlan = activity.plans.get(position);
        // eamount is a static field of BroadbandActivity.
        BroadbandActivity.eamount.setText(activity.selectedPlan.getValue());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
