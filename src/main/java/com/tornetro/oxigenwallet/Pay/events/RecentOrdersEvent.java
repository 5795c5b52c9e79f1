/*
 * Carries the order tapped in the recent orders list and the consumer identifier found for it, as
 * a plain value posted on EventBus to subscribers.
 */
package com.tornetro.oxigenwallet.Pay.events;

import com.tornetro.oxigenwallet.network.model.request.Vas;

public class RecentOrdersEvent {
    String uniqueIdentifier;

    public Vas getSelectedOrder() {
        return selectedOrder;
    }

    Vas selectedOrder;

    public RecentOrdersEvent(Vas selectedOrder, String uniqueIdentifier) {
        this.selectedOrder = selectedOrder;
        this.uniqueIdentifier = uniqueIdentifier;
    }



    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }
}
