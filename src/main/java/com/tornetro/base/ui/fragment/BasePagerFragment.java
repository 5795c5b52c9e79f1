package com.tornetro.base.ui.fragment;

/**
 * A page of a ViewPager: the hosting activity calls focusFragment when the page is shown and
 * onLostFocus when another page is. A page that was shown before is told so by onFragmentReFocused.
 */
public class BasePagerFragment extends BaseFragment {
    private boolean focusedBefore;

    public void focusFragment() {
        if (focusedBefore) {
            onFragmentReFocused();
        } else {
            focusedBefore = true;
            onFragmentFocused();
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
