/*
 * Collects hotel refinement choices and returns them to the caller as a FilterObject, or as null
 * when nothing is chosen. There are five amenity checkboxes with codes 1 to 5, four mutually
 * exclusive price bands, and a location selection made in HotelFilterListActivity under request
 * code 1004. A FilterObject passed in at launch is used to restore the widgets. The reset menu
 * item clears everything back to "All Locations".
 */
package com.tornetro.oxigenwallet.travel.hotel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelListResponseModel;
import com.tornetro.oxigenwallet.travel.FilterObject;

import java.util.ArrayList;

public class HotelFilterMainActivity extends BaseActivity implements View.OnClickListener {

	private TextView locationsText;
	private ImageButton showLocationsButton;
	private RelativeLayout locationLayout;
	private Button applyButton;
	private Bundle extras;
	/**
	 * filterBox1 to filterBox5 carry filter codes 1 to 5. They are bound in reverse layout order,
	 * so code 1 is check_box5 and code 5 is check_box1.
	 */
	private CheckBox filterBox1,filterBox2, filterBox3, filterBox4, filterBox5;
	private FilterObject filterObject;
	private RadioButton priceRadio1, priceRadio2, priceRadio3, priceRadio4;
	private ArrayList<HotelListResponseModel.LocationModel> selectedLocations = new ArrayList<>();
	private ArrayList<HotelListResponseModel.LocationModel> hotelLocations = new ArrayList<>();
	/**
	 * Set by apply when any choice exists. Cleared only by the reset menu item.
	 */
	private Boolean hasFilter = false;

	/**
	 * Called only when a FilterObject arrived in the launch extras. Its filters list and price
	 * must be non-null, which the apply path below always ensures. Codes other than 1 to 5 are
	 * ignored.
	 */
	private void restoreFilters(){

		ArrayList<Integer>filters = filterObject.getFilters();

		for (int i = 0; i < filters.size(); i++) {
			if(filters.get(i) == 1)
				filterBox1.setChecked(true);
			else if(filters.get(i) == 2)
				filterBox2.setChecked(true);
			else if(filters.get(i) == 3)
				filterBox3.setChecked(true);
			else if(filters.get(i) == 4)
				filterBox4.setChecked(true);
			else if(filters.get(i) == 5)
				filterBox5.setChecked(true);
		}

		// The restored list object is shared with filterObject, so a later reset that clears
		// selectedLocations also empties this object's location list.
		selectedLocations = filterObject.getLocations();
		showLocations(selectedLocations);

		HotelListRequestModel.PriceModel priceModel = filterObject.getPrice();
		// The band is recognised by its minimum alone: 0, 3000, 10000 and 15000 select radios 1 to
		// 4. A null minimum, or any other value, leaves every radio unchecked.
		Integer min = priceModel.getMin();

		if(min != null) {
			switch (min) {
				case 0:
					priceRadio1.setChecked(true);
					priceRadio2.setChecked(false);
					priceRadio3.setChecked(false);
					priceRadio4.setChecked(false);
					break;

				case 3000:
					priceRadio1.setChecked(false);
					priceRadio2.setChecked(true);
					priceRadio3.setChecked(false);
					priceRadio4.setChecked(false);
					break;

				case 10000:
					priceRadio1.setChecked(false);
					priceRadio2.setChecked(false);
					priceRadio3.setChecked(true);
					priceRadio4.setChecked(false);
					break;

				case 15000:
					priceRadio1.setChecked(false);
					priceRadio2.setChecked(false);
					priceRadio3.setChecked(false);
					priceRadio4.setChecked(true);
					break;
			}
		}
	}

	/**
	 * Joins area names with bare commas; for example, areas A and B display "A,B". An empty list
	 * displays "All Locations". A null list leaves the text unchanged.
	 */
	private void showLocations(ArrayList<HotelListResponseModel.LocationModel> selectedLocations){
		String locations="";
		if(selectedLocations != null && selectedLocations.size() != 0) {
			for (int i = 0; i < selectedLocations.size() - 1; i++)
				locations += selectedLocations.get(i).getArea() + ",";
			locations += selectedLocations.get(selectedLocations.size() - 1).getArea();
			locationsText.setText(locations);
		}else if(selectedLocations != null && selectedLocations.size() == 0){
			locationsText.setText(R.string.All_Locations);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled location picker returns no OK result, so the previous selection stays.
		if(resultCode == RESULT_OK) {

			switch (requestCode) {
				case 1004:
					selectedLocations = data.getParcelableArrayListExtra("selectedLocation");
					showLocations(selectedLocations);
					break;

			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.imgBack:
				finish();
				break;

			// Each price radio unchecks the other three, so at most one band is selected when
			// Apply reads them.
			case R.id.rbtnPrice1:
				priceRadio2.setChecked(false);
				priceRadio3.setChecked(false);
				priceRadio4.setChecked(false);
				break;

			case R.id.rbtnPrice2:
				priceRadio1.setChecked(false);
				priceRadio3.setChecked(false);
				priceRadio4.setChecked(false);
				break;

			case R.id.rbtnPrice3:
				priceRadio2.setChecked(false);
				priceRadio1.setChecked(false);
				priceRadio4.setChecked(false);
				break;

			case R.id.rbtnPrice4:
				priceRadio2.setChecked(false);
				priceRadio3.setChecked(false);
				priceRadio1.setChecked(false);
				break;

			case R.id.location_layout:
			case R.id.ImgBtn_show_locations:
				// The current selection is passed along with all locations so the picker can
				// pre-mark it. Its answer arrives in onActivityResult under 1004.
				Intent i = new Intent(HotelFilterMainActivity.this, HotelFilterListActivity.class);
				i.putExtra("hotelLocationData", hotelLocations);
				i.putExtra("selectedLocation", selectedLocations);
				startActivityForResult(i, 1004);
				break;

			case R.id.btnApply:
				// A new object is built from the widgets' current state, not from the object
				// restored at launch.
				FilterObject filterObject = new FilterObject();
				ArrayList<Integer> filters = new ArrayList<>();

				if(filterBox1.isChecked())
					filters.add(1);

				if (filterBox2.isChecked())
					filters.add(2);

				if (filterBox3.isChecked())
					filters.add(3);

				if (filterBox4.isChecked())
					filters.add(4);

				if (filterBox5.isChecked())
					filters.add(5);

				filterObject.setFilters(filters);
				filterObject.setLocations(selectedLocations);

				HotelListRequestModel.PriceModel priceModel = new HotelListRequestModel.PriceModel();

				// Bands map to minimum and maximum pairs; for example, radio 2 gives 3000 to
				// 10000. Radio 4 sets only the minimum 15000, leaving the top open. With no radio
				// checked, the minimum stays null.
				if (priceRadio1.isChecked()) {
					priceModel.setMin(0);
					priceModel.setMax(3000);
				}

				if (priceRadio2.isChecked()) {
					priceModel.setMin(3000);
					priceModel.setMax(10000);
				}

				if (priceRadio3.isChecked()) {
					priceModel.setMin(10000);
					priceModel.setMax(15000);
				}

				if (priceRadio4.isChecked()) {
					priceModel.setMin(15000);
				}
				filterObject.setPrice(priceModel);

				// A ticked box, a non-empty location list or a chosen band counts as a filter.
				// Otherwise null is returned so the caller sees no refinement at all.
				if(filters.size() > 0
						|| selectedLocations.size() >0
						|| priceModel.getMin() != null )
					hasFilter = true;

				if(!hasFilter)
					filterObject = null;

				Intent resultIntent = new Intent();
				resultIntent.putExtra("yes", "yes");
				resultIntent.putExtra("filterObject", filterObject);
				setResult(RESULT_OK, resultIntent);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refine_results);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView header = (TextView) findViewById(R.id.txvHeader);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		header.setText(R.string.refineResults);
		findViewById(R.id.imgBack).setOnClickListener(this);
		applyButton = (Button) findViewById(R.id.btnApply);
		applyButton.setTypeface(null, Typeface.NORMAL);

		priceRadio1 = (RadioButton) findViewById(R.id.rbtnPrice1);
		priceRadio2 = (RadioButton) findViewById(R.id.rbtnPrice2);
		priceRadio3 = (RadioButton) findViewById(R.id.rbtnPrice3);
		priceRadio4 = (RadioButton) findViewById(R.id.rbtnPrice4);

		priceRadio1.setOnClickListener(this);
		priceRadio2.setOnClickListener(this);
		priceRadio3.setOnClickListener(this);
		priceRadio4.setOnClickListener(this);

		// Launch extras must be present. "filterObject" may be absent, in which case the screen
		// starts with nothing restored.
		extras = getIntent().getExtras();
		hotelLocations = extras.getParcelableArrayList("hotelLocationData");
		filterObject = extras.getParcelable("filterObject");

		locationsText = (TextView)findViewById(R.id.txt_locations);
		showLocationsButton = (ImageButton)findViewById(R.id.ImgBtn_show_locations);
		locationLayout = (RelativeLayout)findViewById(R.id.location_layout);

		filterBox1 = (CheckBox) findViewById(R.id.check_box5);
		filterBox2 = (CheckBox) findViewById(R.id.check_box4);
		filterBox3 = (CheckBox) findViewById(R.id.check_box3);
		filterBox4 = (CheckBox) findViewById(R.id.check_box2);
		filterBox5 = (CheckBox) findViewById(R.id.check_box1);

		locationLayout.setOnClickListener(this);
		showLocationsButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);

		if (filterObject != null) {
			restoreFilters();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The inflated menu supplies the action_reset item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu_hotel_filter, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		// Reset unticks every widget and clears the location list in place. It also drops the
		// restored object and clears hasFilter, so an immediate Apply returns null.
		if (item.getItemId() == R.id.action_reset) {
			if (selectedLocations != null) {
				selectedLocations.clear();
			}
			locationsText.setText(R.string.All_Locations);
			filterBox1.setChecked(false);
			filterBox2.setChecked(false);
			filterBox3.setChecked(false);
			filterBox4.setChecked(false);
			filterBox5.setChecked(false);

			priceRadio1.setChecked(false);
			priceRadio2.setChecked(false);
			priceRadio3.setChecked(false);
			priceRadio4.setChecked(false);
			filterObject = null;
			hasFilter = false;
			result =  true;
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged on every resume, including returns from the location picker, not just once per
		// launch.
		AnalyticsTracker.getInstance(this).trackScreenView("Hotel Filter");
	}

}
