/*
 * Serves as the base of fragments hosted by a BaseActivity2. The host reads the header methods
 * here when it refreshes its header, and subclasses override the defaults. The fragment asks for
 * that refresh whenever it becomes visible, either on resume or when it is shown again.
 */
package com.tornetro.oxigenwallet.travel;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.common.BaseActivity2;

/**
 * A screen of the bus and hotel flows, shown in the travel screen's container: it gives the
 * header's title and subtitle, whether the wallet balance and the drawer show, and the menu.
 */
public abstract class TravelFragment extends Fragment {

    public abstract String getHeaderTitle();

    public String getSubHeader() {
        return null;
    }

    public boolean showWalletBalance() {
        return true;
    }

    public boolean isDrawerEnabled() {
        return true;
    }

    /** The travel menu: "more" opens the drawer, "exit" leaves travel. */
    public boolean createOptionsMenu(Menu menu) {
        getMainActivity().getMenuInflater().inflate(R.menu.menu_travel_activity, menu);
        // The menu file's extra item is dropped while the rest is kept; a subclass can override
        // this method to keep it.
        menu.removeItem(R.id.action_extra);
        return true;
    }

    /** The screen that hosts the fragment. */
    public BaseActivity2 getMainActivity() {
        // Throws ClassCastException when the host is another activity, and returns null once the
        // fragment is detached.
        return (BaseActivity2) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments hidden with hide() still resume, so only a visible one refreshes the header;
        // onHiddenChanged covers the case where it is shown again later.
        if (!isHidden())
            getMainActivity().refreshHeader();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            getMainActivity().refreshHeader();
    }
}
