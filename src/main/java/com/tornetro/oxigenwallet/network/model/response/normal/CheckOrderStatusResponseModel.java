/*
 * The order details sit two levels down, at getResponse().getOrder_info(), and each getter returns
 * null while its block is unset.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class CheckOrderStatusResponseModel extends BaseResponseModel {
    private ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public class ServiceResponse {
        private OrderInfo order_info;

        public OrderInfo getOrder_info() {
            return order_info;
        }
    }

    /**
     * order_status "0" successful, "1" pending, "2" failed; order_amount in paise.
     */
    public class OrderInfo {
        /**
         * All four are strings, so order_status is compared as text ("1", not 1) and order_amount
         * needs parsing; for example, "12550" paise is 125.50 rupees.
         */
        private String order_id, order_status, order_date, order_amount;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
