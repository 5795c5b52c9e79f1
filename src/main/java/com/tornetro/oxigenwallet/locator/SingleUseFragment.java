/*
 * Outlet list page. setLocations stores the outlets, and show turns each into a "name, newline,
 * address" row. A tap passes the matching outlet to an activity implementing
 * LocationSelectListener. advancedSearch sorts the outlets by distance from a point, redraws, then
 * opens AdvanceSearchActivity with the locator's amount and services; the result comes back
 * through onActivityResult.
 */
package com.tornetro.oxigenwallet.locator;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.ROLocatorResponseModel;

import java.util.ArrayList;
import java.util.Collections;

/** A list of outlets, nearest to the searched point first; a tap shows the outlet on the nearby page. */
public class SingleUseFragment extends Fragment implements AdapterView.OnItemClickListener {
	ArrayList<ROLocatorResponseModel.RoModel> locations = new ArrayList<>();
	ArrayAdapter<String> adapter;
	ListView listView;
	/**
	 * Request code that ties AdvanceSearchActivity's result to this fragment.
	 */
	static final int ADVANCED_SEARCH = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getContext());
		listView.setId(android.R.id.list);
		adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Fills rows for outlets that arrived before the view existed.
		show();
		return listView;
	}

	public void setLocations(ArrayList<ROLocatorResponseModel.RoModel> locations) {
		this.locations = locations;
		show();
	}

	public void advancedSearch(String latitude, String longitude) {
		// Both strings must parse as numbers; null or text throws here before anything is sorted.
		final double lat = Double.parseDouble(latitude), lng = Double.parseDouble(longitude);
		// Nearest first; outlets with unreadable coordinates get Float.MAX_VALUE and sink to the
		// end.
		Collections.sort(locations, (a, b) -> Float.compare(distance(a, lat, lng), distance(b, lat, lng)));
		show();
		if (getActivity() instanceof RoBaseActivity) {
			RoBaseActivity locator = (RoBaseActivity) getActivity();
			startActivityForResult(new Intent(locator, AdvanceSearchActivity.class).putExtra("amount", locator.getAmount())
					.putStringArrayListExtra("selected_services", locator.getServices()), ADVANCED_SEARCH);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for this request code is used; SearchClickListener always sets both
		// extras on the data it returns.
		if (requestCode == ADVANCED_SEARCH && resultCode == Activity.RESULT_OK && getActivity() instanceof RoBaseActivity)
			((RoBaseActivity) getActivity()).setAmountAndServices(data.getStringExtra("amount"),
					data.getStringArrayListExtra("selected_services"));
	}

	/**
	 * Metres from the point to the outlet via Location.distanceBetween; a missing or non-numeric
	 * outlet coordinate throws and is reported as Float.MAX_VALUE.
	 */
	static float distance(ROLocatorResponseModel.RoModel l, double lat, double lng) {
		float[] result = new float[1];
		try {
			Location.distanceBetween(lat, lng, Double.parseDouble(l.getROLatitude()), Double.parseDouble(l.getROLongitude()), result);
		} catch (RuntimeException e) {
			return Float.MAX_VALUE;
		}
		return result[0];
	}

	void show() {
		// There is no adapter until onCreateView; the stored locations are shown then.
		if (adapter == null) return;
		adapter.clear();
		for (ROLocatorResponseModel.RoModel l : locations)
			adapter.add(l.getRetailerName() + "\n" + l.getAddress());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getActivity() instanceof LocationSelectListener)
			((LocationSelectListener) getActivity()).showLocationDetail(locations.get(position));
	}
}
