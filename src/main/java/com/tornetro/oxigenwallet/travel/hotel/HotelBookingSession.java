/*
 * Keeps one process-wide booking, made eagerly, that every hotel screen reads and writes through
 * getInstance; none of its methods are synchronized. The search screens set the city, dates and
 * rooms, and later steps add the hotel code, partner value, details, room index and guest.
 * refreshSearch compares the current search with the one last listed. reset clears everything for
 * a new booking.
 */
package com.tornetro.oxigenwallet.travel.hotel;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.CityResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelBookingDetailsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelDetailsResponseModel;
import com.tornetro.oxigenwallet.travel.hotel.model.HotelRoomsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The hotel booking in progress, shared by its screens: the search (city, dates, rooms), the hotel
 * and room chosen, and the guest the rooms are booked for. reset() starts a new one.
 */
public class HotelBookingSession {
    private static final HotelBookingSession instance = new HotelBookingSession();

    private CityResponseModel city;
    private Date checkInDate;
    private Date checkOutDate;
    /**
     * Starts as an empty list; getRooms hands out this live list, so any change made through it is
     * a change to the session.
     */
    private ArrayList<HotelRoomsData> rooms = new ArrayList<>();
    private String selectedHotelCode;
    private String partnerValue;
    private HotelDetailsResponseModel.HotelDetailsModel hotelDetails;
    /**
     * Is 0 both by default and after reset, which is the same value as a pick of the first entry.
     */
    private int selectedRoomIndex;
    private HotelBookingDetailsResponseModel.CustomerDetailsModel customerDetails;
    private String listedSearch;
    /**
     * Holds the result of the last refreshSearch; isSearchChanged only reads it.
     */
    private boolean searchChanged;

    public static HotelBookingSession getInstance() {
        return instance;
    }

    public CityResponseModel getCity() {
        return city;
    }

    public void setCity(CityResponseModel city) {
        this.city = city;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public ArrayList<HotelRoomsData> getRooms() {
        return rooms;
    }

    public void setRooms(ArrayList<HotelRoomsData> rooms) {
        this.rooms = rooms;
    }

    public String getSelectedHotelCode() {
        return selectedHotelCode;
    }

    public void setSelectedHotelCode(String selectedHotelCode) {
        this.selectedHotelCode = selectedHotelCode;
    }

    public String getPartnerValue() {
        return partnerValue;
    }

    public void setPartnerValue(String partnerValue) {
        this.partnerValue = partnerValue;
    }

    public HotelDetailsResponseModel.HotelDetailsModel getHotelDetails() {
        return hotelDetails;
    }

    public void setHotelDetails(HotelDetailsResponseModel.HotelDetailsModel hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public int getSelectedRoomIndex() {
        return selectedRoomIndex;
    }

    public void setSelectedRoomIndex(int selectedRoomIndex) {
        this.selectedRoomIndex = selectedRoomIndex;
    }

    public HotelBookingDetailsResponseModel.CustomerDetailsModel getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(HotelBookingDetailsResponseModel.CustomerDetailsModel customerDetails) {
        this.customerDetails = customerDetails;
    }

    public int getGuestCount() {
        int guests = 0;
        // Each room adds its getRoomCount() plus the size of its guest count list: a room with a
        // count of 1 and a list of one entry adds 2, so two such rooms give 4.
        for (HotelRoomsData room : rooms)
            guests += room.getRoomCount() + room.getGuestCounts().size();
        return guests;
    }

    /** E.g. "12 Jan - 14 Jan | 1 Room, 2 Guests". */
    public String getSearchSummary() {
        // Stays null until both dates are set.
        if (checkInDate == null || checkOutDate == null)
            return null;
        // Locale.ENGLISH keeps the month names in English whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        int guests = getGuestCount();
        // The words follow the numbers: two rooms with three guests read "2 Rooms, 3 Guests", and
        // zero guests still read "0 Guest", since only counts above 1 take the plural.
        return format.format(checkInDate) + " - " + format.format(checkOutDate) + " | " + rooms.size()
                + (rooms.size() > 1 ? " Rooms, " : " Room, ") + guests + (guests > 1 ? " Guests" : " Guest");
    }

    /** Notes whether the dates or rooms differ from those of the last list shown, and takes these as the list's. */
    public void refreshSearch() {
        // The key joins the city id ("null" when there is no city), the toString of both dates and
        // describeRooms, so the city is compared as well as the dates and rooms.
        String search = String.valueOf(city == null ? null : city.getId()) + checkInDate + checkOutDate + describeRooms();
        // The first call after construction or reset never reports a change, because nothing has
        // been listed yet; for example, a new check-out date makes the next call true, and an
        // unchanged call after that gives false.
        searchChanged = listedSearch != null && !listedSearch.equals(search);
        listedSearch = search;
    }

    public boolean isSearchChanged() {
        return searchChanged;
    }

    private String describeRooms() {
        StringBuilder text = new StringBuilder();
        for (HotelRoomsData room : rooms)
            text.append(room.getRoomCount()).append(room.getGuestCounts()).append(';');
        return text.toString();
    }

    public void reset() {
        city = null;
        checkInDate = null;
        checkOutDate = null;
        // A new list is made, so a list a caller got earlier from getRooms is left untouched and
        // is no longer tied to the session.
        rooms = new ArrayList<>();
        selectedHotelCode = null;
        partnerValue = null;
        hotelDetails = null;
        selectedRoomIndex = 0;
        customerDetails = null;
        // Cleared with the rest, so the next refreshSearch counts as a first call.
        listedSearch = null;
        searchChanged = false;
    }
}
