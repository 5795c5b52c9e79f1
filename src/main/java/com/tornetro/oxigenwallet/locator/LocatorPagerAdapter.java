/*
 * Pager adapter for the locator's two pages. Its constructor creates both fragments and stores
 * them on the activity. The activity can then reach them directly, and getItem hands the pager
 * those same instances instead of new ones.
 */
package com.tornetro.oxigenwallet.locator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The locator's two pages: nearby outlets (0) and single-use outlets (1); the activity keeps both. */
class LocatorPagerAdapter extends FragmentPagerAdapter {
	private final RoBaseActivity activity;

	LocatorPagerAdapter(RoBaseActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		activity.nearbyFragment = new NearbyFragment();
		activity.singleUseFragment = new SingleUseFragment();
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0 ? activity.nearbyFragment : activity.singleUseFragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
