/*
 * Models the reply to creating an order, on top of BaseResponseModel. Response pairs an OrderInfo
 * with a Payment_Info. OrderInfo holds the order id and two int values named for status polling.
 * Payment_Info holds the payment gateway parameters as Strings. Response and Payment_Info declare
 * getters only, so their values can only be filled by writing the fields directly, such as through
 * reflection.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class CreateOrderResponseModel extends BaseResponseModel
{
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public class OrderInfo
    {
        private String order_id;
        /**
         * A primitive int, so it reads 0 when never set, not null. The same holds for
         * orderstatus_wait_time. Code that loops or waits on these values receives 0 when they are
         * absent.
         */
        private int orderstatus_hit_limit;
        private int orderstatus_wait_time;
        public int getOrderstatus_hit_limit() {
            return orderstatus_hit_limit;
        }

        public void setOrderstatus_hit_limit(int orderstatus_hit_limit) {
            this.orderstatus_hit_limit = orderstatus_hit_limit;
        }

        public int getOrderstatus_wait_time() {
            return orderstatus_wait_time;
        }

        public void setOrderstatus_wait_time(int orderstatus_wait_time) {
            this.orderstatus_wait_time = orderstatus_wait_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;

        }
    }
    /**
     * The only way in is getResponse().getOrder_info() or getPg_info(). Either can be null when
     * the reply leaves that part out.
     */
    public class Response
    {
        private OrderInfo order_info;
        private Payment_Info pg_info;
        public OrderInfo getOrder_info()
        {
            return  order_info;
        }
        public Payment_Info getPg_info() {
            return pg_info;
        }
    }
    /**
     * The fields are package-private and share one declaration. Each getter returns its field
     * unchanged, so hash, key and the udf values come back exactly as stored.
     */
    public class Payment_Info{
        String pg_txn_id, productinfo, bankcode,firstname,email,phone,key,surl,furl,amount,hash,curl,udf1,udf2,udf3,
        udf4,udf5,control_account,user_credentials,payment_mode, surcharge;
        public String getUdf1() {
            return udf1;
        }

        public String getUdf2() {
            return udf2;
        }

        public String getUdf3() {
            return udf3;
        }

        public String getUdf4() {
            return udf4;
        }

        public String getUdf5() {
            return udf5;
        }

        public String getPg_txn_id() {
            return pg_txn_id;
        }

        public String getProductinfo() {
            return productinfo;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getControl_account() {
            return control_account;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public String getAmount() {
            return amount;
        }

        public String getKey() {
            return key;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getUser_credentials() {
            return user_credentials;
        }

        public String getSurl() {
            return surl;
        }

        public String getFurl() {
            return furl;
        }

        public String getCurl() {
            return curl;
        }

        public String getBankcode() {
            return bankcode;
        }
        public String getHash(){
            return hash;
        }

    }
}
