/*
 * The fields are package-private and have no accessors, so only code in this package can fill or
 * read them.
 */
package com.tornetro.oxigenwallet.redbus;

/**
 * model class for bus fetched information
 */
public class GetBusResponseModel {
    String TravelsName;
    String BusType;
    String DepartureTime;
    String duration;
    String origin;
    String destination;
    String SeatsAvailable;
    String SellFare;
    String rating;
    String rattingcount;

}
