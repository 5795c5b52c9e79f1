package com.tornetro.oxigenwallet.netone;

import com.melnelin.vcc.mobile.api.VCCCard;

/**
 * The card whose statement the mini statement screen shows.
 */
public class NavLeftDrawerListAdapter {

	public static VCCCard cardData;
}
