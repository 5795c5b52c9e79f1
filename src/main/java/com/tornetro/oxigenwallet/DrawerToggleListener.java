/*
 * Keeps Dashboard's slider-menu image in step with the drawer: it is hidden once the drawer is
 * fully open and shown once the drawer is fully closed.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** Shows the slider-menu button only while the drawer is closed. */
class DrawerToggleListener implements DrawerLayout.DrawerListener {
    private final Dashboard dashboard;

    DrawerToggleListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Slides and state changes need no response, because the image changes only at the two end
     * states.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // INVISIBLE rather than GONE keeps the image's space in the layout, so nothing shifts
        // while the drawer is open.
        dashboard.actionSliderImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        dashboard.actionSliderImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
