/*
 * Collects the details of one hotel booking request: hotel name, location, address, city, image,
 * partner value, check-in and check-out dates, room plan and type codes, rooms, customer details
 * and forward parameters. Every value is stored as given by its setter and returned unchanged by
 * its getter. The hotel code is kept in the single field code, which two pairs of accessors share.
 */
package com.tornetro.oxigenwallet.network.models.request;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelBookingDetailsResponseModel.CustomerDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelProvisionalBookingModel {

    private String name;
    private String location;
    private String partner_value;
    /**
     * The rooms list and forward_params map are stored by reference, so changes made to them
     * through the caller's reference or through the returned object show up in this instance.
     */
    private ArrayList<HotelListRequestModel.RoomsModel> rooms;
    private String image;
    private String address;
    private String city;
    /**
     * Both dates are plain strings, so their format is whatever the caller passes.
     */
    private String checkin_date;
    private String checkout_date;
    private String room_plan_code;
    private String room_type_code;
    private String code;
    /**
     * CustomerDetailsModel is the nested type from the hotel booking details response model,
     * imported here for reuse in this request.
     */
    private CustomerDetailsModel customer_details;
    private HashMap<String, String> forward_params;


    public String getAddress() {
        return address;
    }

    public String getCheckin_date() {
        return checkin_date;
    }

    public String getCheckout_date() {
        return checkout_date;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public CustomerDetailsModel getCustomer_details() {
        return customer_details;
    }

    public HashMap<String, String> getForward_params() {
        return forward_params;
    }

    /**
     * Reads the same field as getCode; for example after setCode("A") and then setHotel_code("B"),
     * both getters return "B".
     */
    public String getHotel_code() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPartner_value() {
        return partner_value;
    }

    public String getRoom_plan_code() {
        return room_plan_code;
    }

    public String getRoom_type_code() {
        return room_type_code;
    }


    public ArrayList<HotelListRequestModel.RoomsModel> getRooms() {
        return rooms;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
    }

    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomer_details(CustomerDetailsModel customer_details) {
        this.customer_details = customer_details;
    }

    public void setForward_params(HashMap<String, String> forward_params) {
        this.forward_params = forward_params;
    }

    /**
     * Writes the same field as setCode, so whichever of the two is called last sets the hotel
     * code.
     */
    public void setHotel_code(String code) {
        this.code = code;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartner_value(String partner_value) {
        this.partner_value = partner_value;
    }

    public void setRoom_plan_code(String room_plan_code) {
        this.room_plan_code = room_plan_code;
    }

    public void setRoom_type_code(String room_type_code) {
        this.room_type_code = room_type_code;
    }

    public void setRooms(ArrayList<HotelListRequestModel.RoomsModel> rooms) {
        this.rooms = rooms;
    }
}
