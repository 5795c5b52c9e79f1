/*
 * An eagerly created singleton holding in-memory state for older screens: a cached offer list and
 * the time of the last session refresh. The offer list is null until it is set, and again after
 * clearOffers or prepare. Login state is not held here; it is read from default shared preferences
 * on every call.
 */
package com.tornetro.oxigenwallet;

import android.preference.PreferenceManager;

import com.tornetro.oxigenwallet.offers.OfferModels;

import java.util.ArrayList;

/** App-wide state of the legacy screens: the login flag and the offer banners cached between dashboard starts. */
public class AppController {
    private static final AppController instance = new AppController();

    /**
     * Null means nothing is cached. The getter returns this same list object, so all callers share
     * it.
     */
    private ArrayList<OfferModels> offers;

    public static AppController getInstance() {
        return instance;
    }

    /** The legacy login sets "logoutFlag" true once the password is verified; logout clears it. */
    public boolean isLoggedIn() {
        // Reaches the preferences through ApplicationClass.getInstance(), so it works only after
        // the Application's onCreate has run.
        return PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getInstance()).getBoolean("logoutFlag", false);
    }

    public ArrayList<OfferModels> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<OfferModels> offers) {
        this.offers = offers;
    }

    public void clearOffers() {
        offers = null;
    }

    /** Before a payment page: the cached offers are dropped, so the dashboard fetches them again after the load. */
    public void prepare() {
        clearOffers();
    }

    /** Time (millis) the signed-in user last showed a screen. */
    public long lastActive;

    /** Notes that the signed-in user is active now. */
    public void refreshSession() {
        // Uses wall-clock time and stays 0 until the first refresh. A device clock change shifts
        // any gap computed from this value.
        lastActive = System.currentTimeMillis();
    }
}
