/*
 * Other screens read and write one static drawer index.
 */
package com.tornetro.oxigenwallet.netone;

/** The card screens' place in the home's left drawer menu (0: the first entry). */
public class NavigationLeftDrawerMenu {

	public static int currentPosition;
}
