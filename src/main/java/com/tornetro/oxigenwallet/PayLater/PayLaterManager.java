/*
 * Receives network results through the view-update callback but ignores them, since the handler
 * body is empty.
 */
package com.tornetro.oxigenwallet.PayLater;

import com.tornetro.base.listener.onUpdateViewListener;

public class PayLaterManager implements onUpdateViewListener {
    @Override
    public void updateView(Object response, boolean isSuccessful, int requestType) {

    }
}
