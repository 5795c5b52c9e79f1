/*
 * Holds a room count, which defaults to 1, and a list of per-room guest counts, and lets them be
 * passed through an Android Parcel or deep-copied. writeToParcel writes the count and then the
 * list, and the Parcel constructor reads them back in the same order. copyList duplicates a whole
 * list by calling clone on each element.
 */
package com.tornetro.oxigenwallet.travel.hotel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomsData implements Parcelable, Cloneable {
    private int roomCount = 1;
    private ArrayList<Integer> guestCounts = new ArrayList<>();


    public HotelRoomsData() {
    }


    /**
     * Must read the fields in exactly the order writeToParcel writes them: roomCount first, then
     * the guest list.
     */
    protected HotelRoomsData(Parcel parcel) {
        roomCount = parcel.readInt();
        guestCounts = new ArrayList<>();
        parcel.readList(guestCounts,Integer.class.getClassLoader());
    }

    public static final Creator<HotelRoomsData> CREATOR = new HotelRoomsDataCreator();

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setGuestCounts(ArrayList<Integer> guestCounts) {
     this.guestCounts=guestCounts;
    }

    public ArrayList<Integer> getGuestCounts() {
        return guestCounts;
    }

    @Override
    protected Object clone() {
        // Builds a new object rather than calling super.clone, and copies the guest counts into
        // the copy's own list, so changing that list leaves the original untouched.
        HotelRoomsData data=new HotelRoomsData();
        data.roomCount=this.roomCount;
        data.guestCounts.addAll(this.guestCounts);
        return data;
    }

    public static ArrayList<HotelRoomsData> copyList(List<HotelRoomsData> originalHotelRooms){
        ArrayList<HotelRoomsData> copiedList=new ArrayList<HotelRoomsData>(originalHotelRooms.size());
        // If cloning fails for an element, for example a null entry, the stack trace is printed
        // and the elements copied so far are returned.
        try {
            for(HotelRoomsData data:originalHotelRooms) {
                copiedList.add((HotelRoomsData)data.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copiedList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(roomCount);
        parcel.writeList(guestCounts);
    }
}
