/*
 * Handles the minus button on a room's counter rows in AddRoomDialog and edits that room in
 * dialog.rooms directly. The ADULT type lowers getRoomCount, CHILD drops the last entry of
 * getGuestCounts together with its age row, and CHILD_AGE lowers one entry. Each change also
 * updates countView. A click at a lower bound changes nothing.
 */
package com.tornetro.oxigenwallet.travel.hotel.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsData;

/**
 * "-" on a counter row: one adult less (never below the minimum), the last child less (with its age
 * row) or a year less on a child's age.
 */
class GuestCountMinusListener implements View.OnClickListener {
    private final AddRoomDialog dialog;
    private final AddRoomDialog.GUEST_CELL_TYPE type;
    private final int roomIndex;
    private final TextView countView;
    /**
     * Used only by the CHILD_AGE type, as the index into getGuestCounts.
     */
    private final int childIndex;

    GuestCountMinusListener(AddRoomDialog dialog, AddRoomDialog.GUEST_CELL_TYPE type, int roomIndex, TextView countView, int childIndex) {
        this.dialog = dialog;
        this.type = type;
        this.roomIndex = roomIndex;
        this.countView = countView;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        HotelRoomsData room = dialog.rooms.get(roomIndex);
        // getGuestCounts holds one age per child, so its size is the child count.
        int children = room.getGuestCounts().size();
        // The ADULT row stops at AddRoomDialog.minAdults.
        if (type == AddRoomDialog.GUEST_CELL_TYPE.ADULT && room.getRoomCount() > AddRoomDialog.minAdults) {
            room.setRoomCount(room.getRoomCount() - 1);
            countView.setText(String.valueOf(room.getRoomCount()));
        } else if (type == AddRoomDialog.GUEST_CELL_TYPE.CHILD && children > 0) {
            room.getGuestCounts().remove(children - 1);
            countView.setText(String.valueOf(children - 1));
            // The room's guest layout is found by tag, for example "roomGuest_0" for the first
            // room. The age row is found by "room_0_guest_CHILD_AGE_child_1" for that room's
            // second child.
            LinearLayout guests = (LinearLayout) dialog.roomsContainer.findViewWithTag("roomGuest_" + roomIndex);
            guests.removeView(guests.findViewWithTag("room_" + roomIndex + "_guest_CHILD_AGE_child_" + (children - 1)));
        } else if (type == AddRoomDialog.GUEST_CELL_TYPE.CHILD_AGE && room.getGuestCounts().get(childIndex) > 0) {
            room.getGuestCounts().set(childIndex, room.getGuestCounts().get(childIndex) - 1);
            countView.setText(String.valueOf(room.getGuestCounts().get(childIndex)));
        }
    }
}
