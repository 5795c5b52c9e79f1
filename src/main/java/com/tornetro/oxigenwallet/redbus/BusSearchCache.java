/*
 * Holds one shared copy of the last search's trips and fares. setTrips replaces one leg's lists,
 * and the getters hand out those same list objects, so a change made through a getter is seen by
 * every reader.
 */
package com.tornetro.oxigenwallet.redbus;

import java.util.ArrayList;

/** The last bus search: the going and return trips and their lowest fares, for the filter screen. */
public class BusSearchCache {
    /**
     * The instance is created when the class loads. Nothing resets it, so old lists stay until
     * setTrips replaces them.
     */
    private static final BusSearchCache instance = new BusSearchCache();

    private ArrayList<TravelDataHolder> goingList = new ArrayList<>();
    private ArrayList<TravelDataHolder> returnList = new ArrayList<>();
    private ArrayList<Float> goingFares = new ArrayList<>();
    private ArrayList<Float> returnFares = new ArrayList<>();

    public static BusSearchCache getInstance() {
        return instance;
    }

    public ArrayList<TravelDataHolder> getGoingList() {
        return goingList;
    }

    public ArrayList<TravelDataHolder> getReturnList() {
        return returnList;
    }

    public ArrayList<Float> getGoingFares() {
        return goingFares;
    }

    public ArrayList<Float> getReturnFares() {
        return returnFares;
    }

    /** Keeps the trips of a search, and each trip's lowest fare, as the going or return leg. */
    public void setTrips(boolean going, ArrayList<TravelDataHolder> trips) {
        ArrayList<Float> fares = new ArrayList<>();
        // A trip with a null or empty fare list adds no fare, so fares can be shorter than trips
        // and index i need not match trip i. For example, fares [450, 399], none and [600] give
        // [399, 600].
        for (TravelDataHolder trip : trips)
            if (trip.getSellFareList() != null && !trip.getSellFareList().isEmpty())
                fares.add((float) java.util.Collections.min(trip.getSellFareList()));
        if (going) {
            goingList = trips;
            goingFares = fares;
        } else {
            returnList = trips;
            returnFares = fares;
        }
    }
}
