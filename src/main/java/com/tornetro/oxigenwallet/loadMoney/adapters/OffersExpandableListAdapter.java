/*
 * Drives an expandable list of offers. Each group is a radio button showing an offer's code and
 * summary, and its children are the offer's terms as plain text. One group index is kept as the
 * checked one. A tap stores that index, puts the offer's code into the activity through
 * setCouponCode, and redraws so that only that radio is checked.
 */
package com.tornetro.oxigenwallet.loadMoney.adapters;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tornetro.oxigenwallet.loadMoney.LoadMoneyOffersActivity;
import com.tornetro.oxigenwallet.loadMoney.models.OffersModel;

/**
 * The offers: one group per offer (a radio with its code and summary; checking it puts the code in
 * the promo field), its terms as the group's children.
 */
public class OffersExpandableListAdapter extends BaseExpandableListAdapter {
    private final LoadMoneyOffersActivity activity;
    /**
     * Read with get(position), so the keys must be 0 to size-1; any other key returns null.
     */
    private final SparseArray<OffersModel> groups;
    /**
     * Index of the checked group, or -1 for none.
     */
    private int checked = -1;

    public OffersExpandableListAdapter(LoadMoneyOffersActivity activity, SparseArray<OffersModel> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    /**
     * Clears only the check mark; the code already given to setCouponCode stays.
     */
    public void UnCheckAllRadioButtons() {
        checked = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the old view only if it is a RadioButton; otherwise a new one is created in code.
        RadioButton radio = convertView instanceof RadioButton ? (RadioButton) convertView : new RadioButton(activity);
        final OffersModel offer = groups.get(groupPosition);
        // Not focusable, so the radio does not take focus from the list row.
        radio.setFocusable(false);
        radio.setText(offer.promocode + "\n" + offer.summary);
        // The checked state comes from checked rather than from the view, so recycled radios show
        // the correct state.
        radio.setChecked(groupPosition == checked);
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = groupPosition;
                activity.setCouponCode(offer.promocode);
                notifyDataSetChanged();
            }
        });
        return radio;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each term line becomes a plain TextView, reusing the old one when possible.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        text.setText((String) getChild(groupPosition, childPosition));
        return text;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Terms cannot be selected.
        return false;
    }
}
