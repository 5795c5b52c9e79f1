/*
 * A single callback that carries hotel codes as strings in an ArrayList.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import java.util.ArrayList;

/** Told, when the shortlist screen closes, which hotels were taken off the shortlist there. */
public interface HotelListListener {
    void onShortlistChanged(ArrayList<String> shortlistedCodes);
}
