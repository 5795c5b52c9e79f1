/*
 * Static store of the user's cards, shared by the card screens.
 */
package com.tornetro.oxigenwallet.netone;

import com.melnelin.vcc.mobile.api.VCCCard;

import java.util.ArrayList;

/** The user's cards as the card history last loaded them. */
public class AllCardsHolder {

	/**
	 * One list for the whole process; whoever loads the history replaces or fills it.
	 */
	public static ArrayList<VCCCard> cardList = new ArrayList<>();
}
