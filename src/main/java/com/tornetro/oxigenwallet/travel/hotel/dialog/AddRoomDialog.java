/*
 * A dialog fragment for editing guest counts per room in a hotel search. It receives a list of
 * HotelRoomsData under the "room_data" argument and builds one room block per entry, each with
 * adult, child and per-child age counter cells. GuestCountMinusListener and GuestCountPlusListener
 * handle the cells' minus and plus buttons. Add and remove grow or shrink the list and its views
 * together, and OK hands the list back to the target fragment through onActivityResult, while
 * Cancel just dismisses.
 */
package com.tornetro.oxigenwallet.travel.hotel.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsData;

import java.util.ArrayList;

public class AddRoomDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Room cap: btnAddRoom does nothing and is hidden once the list reaches it; being public
	 * static, it is shared by every instance.
	 */
	public static int maxRooms = 4;
	static int maxGuestsPerRoom = 6;
	static int minRooms = 2;
	static int maxChildrenPerRoom = 4;
	static int minAdults = 1;
	static int maxChildAge = 12;

	/**
	 * Each entry's list index matches the "room_" tag on its view; removeLastRoom relies on this
	 * to find the last block.
	 */
	ArrayList<HotelRoomsData> rooms;



	LinearLayout roomsContainer;
	private Button addRoomButton;
	private Button removeRoomButton;
	enum GUEST_CELL_TYPE {ADULT,CHILD,CHILD_AGE};


	/**
	 * Builds one counter row. i is the child index, used only for a CHILD_AGE label and age
	 * lookup, and is 0 for the other types.
	 */
	final View createGuestCell(final GUEST_CELL_TYPE type, final int roomIndex,final int i, boolean prefill) {

		final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View view = layoutInflater.inflate(R.layout.cell_item_room_guest, null);
		RelativeLayout childRoot = (RelativeLayout) view.findViewById(R.id.rltRootGuest);
		TextView guestType = (TextView) view.findViewById(R.id.txvGuestType);
		TextView guestInfo = (TextView) view.findViewById(R.id.txvGuestInfo);
		// A tag such as "room_1_guest_CHILD_AGE_child_2" identifies the cell by room, type and
		// index.
		childRoot.setTag("room_" + roomIndex +"_guest_"+type.name() +"_child_"+i);
		TextView minusBtn = (TextView) view.findViewById(R.id.txvMinus);
		final TextView tvCountView = (TextView) view.findViewById(R.id.txvCount);
		TextView addBtn = (TextView) view.findViewById(R.id.txvPlus);

		if (type == GUEST_CELL_TYPE.ADULT) {
			guestType.setText(getString(R.string.adults_heading));
			guestInfo.setText(getString(R.string.adults_subheading));
			tvCountView.setText(""+rooms.get(roomIndex).getRoomCount());
		} else if (type == GUEST_CELL_TYPE.CHILD) {
			guestType.setText(getString(R.string.children_heading));
			guestInfo.setText(getString(R.string.children_subheading));
			int count =  rooms.get(roomIndex).getGuestCounts() ==null? 0 : rooms.get(roomIndex).getGuestCounts() .size();
			// Without prefill, the child count shows "0" whatever the data holds.
			tvCountView.setText(prefill ? (""+count) : "0");
		} else if (type == GUEST_CELL_TYPE.CHILD_AGE) {
			guestType.setText(getResources().getString(R.string.child_caps) + (i+1) + getResources().getString(R.string.age_caps));
			guestInfo.setVisibility(View.GONE);
			tvCountView.setText(prefill ? String.valueOf(""+ rooms.get(roomIndex).getGuestCounts().get(i)) : "0");

		}

		// The listeners get this dialog, the type, the room index, the count view and i, so they
		// can act on the right room and update the shown count.
		minusBtn.setOnClickListener(new GuestCountMinusListener(this,type,roomIndex,tvCountView,i));
		addBtn.setOnClickListener(new GuestCountPlusListener(this,type,roomIndex,tvCountView,i));
		return view;
	}

	/**
	 * Labels the block with a 1-based room number and adds the adult and child cells; populate
	 * decides whether the counts come from existing data.
	 */
	private void addRoomView(int i, boolean populate) {
		LayoutInflater li = LayoutInflater.from(getActivity());
		View view = li.inflate(R.layout.cell_item_room, null);
		((TextView) view.findViewById(R.id.txvRoomName)).setText(getResources().getString(R.string.Guest_in_room) + (i+1));
		LinearLayout lnrChildRoot = (LinearLayout) view.findViewById(R.id.lnrGuestRoot);
		LinearLayout lnrGuestCell = (LinearLayout) view.findViewById(R.id.lnrGuestView);
		View adultView = createGuestCell(GUEST_CELL_TYPE.ADULT, i,0,populate);
		lnrGuestCell.addView(adultView);
		View childView = createGuestCell(GUEST_CELL_TYPE.CHILD, i,0,populate);
		lnrGuestCell.addView(childView);
		// This "room_i" tag is what removeLastRoom searches for.
		lnrChildRoot.setTag("room_" + i);
		lnrGuestCell.setTag("roomGuest_" + i);

		// Age cells are added only when rebuilding existing rooms; a newly added room starts with
		// none.
		if(populate){
			int children =  rooms.get(i).getGuestCounts() ==null? 0 : rooms.get(i).getGuestCounts() .size();
			if(children>0){
				for(int j=0;j<children ;j++){
					View childAgeView = createGuestCell(GUEST_CELL_TYPE.CHILD_AGE, i,j,populate);
					lnrGuestCell.addView(childAgeView);

				}
			}
		}

		roomsContainer.addView(view);

	}
	/**
	 * Remove shows only with more than one room, and add hides at maxRooms; for example, one room
	 * shows only add, and four show only remove.
	 */
	private void updateButtonVisibility(){

		removeRoomButton.setVisibility(rooms.size() > 1?View.VISIBLE:View.GONE);
		addRoomButton.setVisibility(rooms.size() >= maxRooms?View.GONE:View.VISIBLE);
	}

	private void removeLastRoom() {
		// The tag is computed from the current size before the list shrinks, so the view removed
		// matches the data entry removed.
		LinearLayout lnrRoot = (LinearLayout) roomsContainer.findViewWithTag("room_"+(rooms.size()-1));
		roomsContainer.removeView(lnrRoot);
		rooms.remove(rooms.size()-1);
		updateButtonVisibility();
	}

	private void returnRoomData() {
		Intent returnIntent = new Intent();
		returnIntent.putParcelableArrayListExtra("room_data",rooms);
		// The caller must have set a target fragment, which receives RESULT_OK with the list under
		// "room_data".
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnCancel:
				dismiss();
				break;

			case R.id.btnOkay:
				returnRoomData();
				break;

			case R.id.btnAddRoom:
				// Repeats the cap check even though the button is hidden at the limit.
				if (rooms.size()< maxRooms) {
					rooms.add(new HotelRoomsData());
					addRoomView(rooms.size()-1,false);
					updateButtonVisibility();
				}
				break;

			case R.id.btnRemove:
				if(rooms.size()>0){
					removeLastRoom();
				}
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.dialog_add_rooms,container, false);
		// The no-title feature is requested before the dialog's content is shown, where
		// requestFeature still takes effect.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		if(getArguments() != null){
			// rooms is set only from the arguments, and the loop below reads it, so callers must
			// supply "room_data".
			rooms = getArguments().getParcelableArrayList("room_data");
		}
		rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
		rootView.findViewById(R.id.btnOkay).setOnClickListener(this);
		roomsContainer = (LinearLayout) rootView.findViewById(R.id.lnrRoomViews);
		addRoomButton = (Button) rootView.findViewById(R.id.btnAddRoom);
		addRoomButton.setOnClickListener(this);
		removeRoomButton  = (Button)rootView.findViewById(R.id.btnRemove);
		removeRoomButton.setOnClickListener(this);
		for(int i = 0; i < rooms.size(); i++){
			addRoomView(i,true);

		}
		updateButtonVisibility();
		return rootView;
	}


}
