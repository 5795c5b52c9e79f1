/*
 * Adapts RechargePlans.plans to the plan list, drawing amount, talktime, validity and description
 * into a recharge_plan_row.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.models.ListModel;

/** The plan list: the header row, then one row per plan of the picked type (amount, talktime, validity, description). */
class PlanAdapter extends BaseAdapter {
    /**
     * The adapter holds no copy of the plans; it reads the activity's list each time.
     */
    private final RechargePlans activity;

    PlanAdapter(RechargePlans activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows activity.plans directly, so whoever edits that list must call
        // notifyDataSetChanged afterwards.
        return activity.plans.size();
    }

    @Override
    public ListModel getItem(int position) {
        return activity.plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused, and all four fields are overwritten below so no old values
        // remain. The row is inflated against the parent but not attached, as ListView requires.
        if (row == null) row = LayoutInflater.from(activity).inflate(R.layout.recharge_plan_row, parent, false);
        ListModel plan = getItem(position);
        ((TextView) row.findViewById(R.id.amount)).setText(plan.getAmount());
        ((TextView) row.findViewById(R.id.talktime)).setText(plan.getTalkTime());
        ((TextView) row.findViewById(R.id.validity)).setText(plan.getValidity());
        ((TextView) row.findViewById(R.id.description)).setText(plan.getDescription());
        return row;
    }
}
