package com.tornetro.oxigenwallet.redbus.fragment;

import com.tornetro.oxigenwallet.R;

/** The bus search. */
public class RedbusSearchFragment extends RedbusBaseFragment {

    @Override
    public String getHeaderTitle() {
        return getString(R.string.buses);
    }
}
