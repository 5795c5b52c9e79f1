package com.tornetro.oxigenwallet.redbus.fragment;

import com.tornetro.oxigenwallet.travel.TravelFragment;

/** A screen of the bus flow. */
public abstract class RedbusBaseFragment extends TravelFragment {
}
