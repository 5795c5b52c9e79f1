package com.tornetro.base.ui.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A page of a ViewPager: the hosting activity calls focusFragment when the page is shown and
 * onLostFocus when another page is. A page that was shown before is told so by onFragmentReFocused.
 */
public class BasePagerFragment extends BaseFragment {
    private boolean focusedBefore, focusPending;

    public void focusFragment() {
        // A page shown before the pager has made its view is focused once the view is there.
        if (getView() == null) {
            focusPending = true;
            return;
        }
        if (focusedBefore) {
            onFragmentReFocused();
        } else {
            focusedBefore = true;
            onFragmentFocused();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (focusPending) {
            focusPending = false;
            focusFragment();
        }
    }

    public void onFragmentFocused() {
    }

    public void onFragmentReFocused() {
        onFragmentFocused();
    }

    public void onLostFocus() {
        onFragmentLostFocus();
    }

    public void onFragmentLostFocus() {
    }
}
