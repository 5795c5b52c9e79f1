/*
 * Wraps the order list one level down: getResponse().getOrder_list() yields the OrderItemModel
 * rows, and either step returns null when that field was never set.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

/**
 * A page of the user's orders.
 */
public class OrderListResponseModel extends BaseResponseModel {
    private OrderList response;

    public OrderList getResponse() {
        return response;
    }

    public static class OrderList {
        private ArrayList<OrderItemModel> order_list;

        public ArrayList<OrderItemModel> getOrder_list() {
            return order_list;
        }
    }
}
