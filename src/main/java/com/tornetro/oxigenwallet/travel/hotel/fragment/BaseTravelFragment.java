/*
 * Base for hotel screens that maps TravelFragment's header and menu hooks onto getTitle,
 * getSubtitle and onCreateOptionsMenu. It also implements updateView as a no-op, so only screens
 * that send requests override it.
 */
package com.tornetro.oxigenwallet.travel.hotel.fragment;

import android.view.Menu;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.oxigenwallet.travel.TravelFragment;

/** A screen of the hotel flow: its header is its title and subtitle, its menu its own. */
public abstract class BaseTravelFragment extends TravelFragment implements onUpdateViewListener {

    public abstract String getTitle();

    /**
     * A null subtitle is the default for screens that show no subheader.
     */
    public String getSubtitle() {
        return null;
    }

    /**
     * TravelFragment's createOptionsMenu call arrives here through the override below. Subclasses
     * override this method, and the default falls back to the parent's menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.createOptionsMenu(menu);
    }

    @Override
    public String getHeaderTitle() {
        return getTitle();
    }

    @Override
    public String getSubHeader() {
        return getSubtitle();
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        return onCreateOptionsMenu(menu);
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
    }
}
