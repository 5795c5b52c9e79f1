/*
 * A static card slot that SendResponseListener also searches when matching a sent card number.
 */
package com.tornetro.oxigenwallet.netone;

import com.melnelin.vcc.mobile.api.VCCCard;

/**
 * The card that the card details screen shows.
 */
public class SelectedCard {

	public static VCCCard vccCard;
}
