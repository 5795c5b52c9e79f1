/*
 * RecyclerView adapter that draws each service as a check box. The selected list it is given is
 * changed in place as boxes are ticked, so the owner reads the choices from that same list.
 */
package com.tornetro.oxigenwallet.locator;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The locator's services, each with a check box; checking one adds it to the selected services. */
class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.Holder> {
	private final AdvanceSearchActivity activity;
	private final ArrayList<String> services;
	private final ArrayList<String> selected;

	ServicesAdapter(AdvanceSearchActivity activity, ArrayList<String> services, ArrayList<String> selected) {
		this.activity = activity;
		this.services = services;
		this.selected = selected;
	}

	static class Holder extends RecyclerView.ViewHolder {
		final CheckBox box;

		Holder(CheckBox box) {
			super(box);
			this.box = box;
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(new CheckBox(activity));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final String service = services.get(position);
		// Detach the old listener first: recycled holders keep it, and setChecked below would
		// otherwise add or remove the previously bound service.
		holder.box.setOnCheckedChangeListener(null);
		holder.box.setText(service);
		holder.box.setChecked(selected.contains(service));
		holder.box.setOnCheckedChangeListener((b, checked) -> {
			// The contains check keeps each service at most once in selected.
			if (checked && !selected.contains(service)) selected.add(service);
			else if (!checked) selected.remove(service);
		});
	}

	@Override
	public int getItemCount() {
		return services.size();
	}
}
