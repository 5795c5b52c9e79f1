/*
 * Handles the plus button on a room's counter rows in AddRoomDialog and edits dialog.rooms in
 * place. Adults and children share one cap per room, children also have their own cap, and ages
 * have a maximum. Adding a child appends age 0 and an age row built by dialog.createGuestCell. A
 * click at a limit changes nothing.
 */
package com.tornetro.oxigenwallet.travel.hotel.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsData;

/**
 * "+" on a counter row: one adult more, one child more (with an age row for it) or a year more on
 * a child's age, within the room's limits.
 */
class GuestCountPlusListener implements View.OnClickListener {
    private final AddRoomDialog dialog;
    private final AddRoomDialog.GUEST_CELL_TYPE type;
    private final int roomIndex;
    private final TextView countView;
    /**
     * Used only by the CHILD_AGE type, as the index into getGuestCounts.
     */
    private final int childIndex;

    GuestCountPlusListener(AddRoomDialog dialog, AddRoomDialog.GUEST_CELL_TYPE type, int roomIndex, TextView countView, int childIndex) {
        this.dialog = dialog;
        this.type = type;
        this.roomIndex = roomIndex;
        this.countView = countView;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        HotelRoomsData room = dialog.rooms.get(roomIndex);
        int children = room.getGuestCounts().size();
        // getRoomCount plus the number of children must stay below maxGuestsPerRoom. If the cap
        // were 4, two adults and two children would block both adult and child plus.
        boolean roomFull = room.getRoomCount() + children >= AddRoomDialog.maxGuestsPerRoom;
        if (type == AddRoomDialog.GUEST_CELL_TYPE.ADULT && !roomFull) {
            room.setRoomCount(room.getRoomCount() + 1);
            countView.setText(String.valueOf(room.getRoomCount()));
        } else if (type == AddRoomDialog.GUEST_CELL_TYPE.CHILD && !roomFull && children < AddRoomDialog.maxChildrenPerRoom) {
            // A new child starts at age 0.
            room.getGuestCounts().add(0);
            countView.setText(String.valueOf(children + 1));
            LinearLayout guests = (LinearLayout) dialog.roomsContainer.findViewWithTag("roomGuest_" + roomIndex);
            // children is the size before the add, so it is the new child's index. With one child
            // already present, the new age row is built for index 1.
            guests.addView(dialog.createGuestCell(AddRoomDialog.GUEST_CELL_TYPE.CHILD_AGE, roomIndex, children, true));
        } else if (type == AddRoomDialog.GUEST_CELL_TYPE.CHILD_AGE && room.getGuestCounts().get(childIndex) < AddRoomDialog.maxChildAge) {
            room.getGuestCounts().set(childIndex, room.getGuestCounts().get(childIndex) + 1);
            countView.setText(String.valueOf(room.getGuestCounts().get(childIndex)));
        }
    }
}
