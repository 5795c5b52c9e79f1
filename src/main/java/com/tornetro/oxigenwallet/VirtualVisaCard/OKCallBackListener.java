/*
 * Single-method callback that implementers provide to react to onOkClicked, which takes no
 * arguments.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard;

public interface OKCallBackListener {

	void onOkClicked();
}
