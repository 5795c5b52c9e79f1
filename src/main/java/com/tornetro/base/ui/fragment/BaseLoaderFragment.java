package com.tornetro.base.ui.fragment;

/**
 * A pager page that loads its content from the server when it is first shown, with the loader of
 * BaseFragment over its layout meanwhile.
 */
public class BaseLoaderFragment extends BasePagerFragment {
}
