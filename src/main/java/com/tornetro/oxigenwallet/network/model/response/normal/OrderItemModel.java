/*
 * Adds two string flags, read only through getters, to the shared order fields from OrderInfo.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

/**
 * One row of the order history: the order's info and whether it may be repeated and how it was paid.
 */
public class OrderItemModel extends OrderInfo {
    /**
     * Kept as the reply's string, not a boolean.
     */
    private String repeat_allowed;
    private String payment_mode;

    public String getRepeat_allowed() {
        return repeat_allowed;
    }

    public String getPayment_mode() {
        return payment_mode;
    }
}
