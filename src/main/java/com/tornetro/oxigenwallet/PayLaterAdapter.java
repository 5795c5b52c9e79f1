/*
 * Shows each due of MyDuesActivity as a rupee amount with a check box. The selected list is shared
 * with the activity and changed in place. After every check change the total is added up again and
 * passed to updateTotalDue.
 */
package com.tornetro.oxigenwallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The rows of MyDuesActivity: each due (its amount in rupees) with a check box. Checking a row adds
 * it to the selection, unchecking removes it; the screen is told the total of the selected dues.
 */
public class PayLaterAdapter extends RecyclerView.Adapter<PayLaterAdapter.DueHolder> {

    private final MyDuesActivity activity;
    /**
     * Each due is its amount as a whole-number string.
     */
    private final ArrayList<String> dues;
    /**
     * This list belongs to the caller; the adapter adds and removes amounts by value.
     */
    private final ArrayList<String> selected;

    public PayLaterAdapter(MyDuesActivity activity, ArrayList<String> dues, ArrayList<String> selected) {
        this.activity = activity;
        this.dues = dues;
        this.selected = selected;
    }

    @Override
    public DueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mydues_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DueHolder holder, int position) {
        String due = dues.get(position);
        holder.amount.setText(activity.getString(R.string.rupee_unicode) + " " + due);
        // The old listener is removed before setChecked, so a recycled row does not change the
        // selection while it is being bound.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Matching is by value, so two equal dues both show checked if either one is selected.
        holder.checkBox.setChecked(selected.contains(due));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at click time, because the bound position can be stale
                // after the list changes.
                String due = dues.get(holder.getAdapterPosition());
                if (isChecked) {
                    selected.add(due);
                } else {
                    // remove(Object) drops only the first matching amount.
                    selected.remove(due);
                }
                // The total is recalculated from the whole selection, so it cannot drift. Example:
                // selected "100" and "250" give 350.
                int total = 0;
                for (String s : selected) {
                    // Integer.parseInt throws on a due that is not a whole number.
                    total += Integer.parseInt(s);
                }
                activity.updateTotalDue(total);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dues.size();
    }

    /**
     * Holds the row's check box and amount text, looked up once when the row is created.
     */
    static class DueHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView amount;

        DueHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox_mydues);
            amount = (TextView) view.findViewById(R.id.txv_due_amount);
        }
    }
}
