/*
 * Collects from the trips the distinct boarding points, dropping points or operator names, as
 * filterMode says, in first-seen order, and shows each as a CheckBox. Each toggle edits the
 * selected list, which getSelected hands out live for the done button to return. Every change also
 * tells the listener to enable the button.
 */
package com.tornetro.oxigenwallet.redbus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

/**
 * The values to choose from in a bus filter: the boarding points, the dropping points or the
 * operators of the trips, each once, with a box; the checked ones are the selection.
 */
class FilterListAdapter extends BaseAdapter {
    private final Filter_checkbox activity;
    private final ArrayList<String> values = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private final ButtonStateListener listener;

    FilterListAdapter(Filter_checkbox activity, ArrayList<TravelDataHolder> trips, ArrayList<String> initial, ButtonStateListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Duplicates and null names are skipped, so trips with boarding points [A, B], [B, C] and
        // null give the values A, B, C.
        if (trips != null)
            for (TravelDataHolder trip : trips) {
                ArrayList<String> names = new ArrayList<>();
                if (activity.filterMode.getBoardingPointsSelected())
                    names = trip.getTravel_BPList();
                else if (activity.filterMode.getDeparturePointsSelected())
                    names = trip.getTravel_DPList();
                else
                    names.add(trip.getTravel_name());
                if (names != null)
                    for (String name : names)
                        if (name != null && !values.contains(name))
                            values.add(name);
            }
        // The starting selection is copied as given, so a value no longer offered stays selected
        // and is returned with the rest.
        if (initial != null)
            selected.addAll(initial);
    }

    ArrayList<String> getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled CheckBox is reused; any other view is replaced by a new box.
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        final String value = values.get(position);
        // The old listener is removed before setChecked; otherwise restoring a recycled box's
        // state would add or remove the value that box showed before.
        box.setOnCheckedChangeListener(null);
        box.setText(value);
        box.setChecked(selected.contains(value));
        box.setOnCheckedChangeListener((button, checked) -> {
            if (checked && !selected.contains(value))
                selected.add(value);
            else if (!checked)
                selected.remove(value);
            // Every toggle enables the button, even one that brings the selection back to where it
            // started.
            listener.setButtonEnabled(true);
        });
        return box;
    }
}
