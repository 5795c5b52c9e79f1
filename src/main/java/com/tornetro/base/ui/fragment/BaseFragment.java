package com.tornetro.base.ui.fragment;

import androidx.fragment.app.Fragment;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.ui.activity.BaseActivity;

/**
 * Base of the app's fragments: the NetworkEngine listener and the hosting BaseActivity.
 */
public class BaseFragment extends Fragment implements onUpdateViewListener {

    public BaseActivity getMainActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
    }
}
