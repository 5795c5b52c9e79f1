/*
 * Extends HotelBaseServiceRequestModel with two nested payloads: a hotel part carrying a
 * provisional booking id, and a transaction part carrying amount, currency, mode, code, code type
 * and discount fields, all strings. Callers build the nested objects, set their fields and attach
 * them through setHotel and setTransaction_data.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class HotelOwPaymentRequestModel extends HotelBaseServiceRequestModel{

    private HotelData hotel;

    /**
     * Here TransactionDataModel names the nested class declared below, which shadows the top-level
     * TransactionDataModel of the same package inside this class.
     */
    private TransactionDataModel transaction_data;

    public HotelData getHotel() {
        return hotel;
    }

    public TransactionDataModel getTransaction_data() {
        return transaction_data;
    }

    public void setHotel(HotelData hotel) {
        this.hotel = hotel;
    }

    public void setTransaction_data(TransactionDataModel transaction_data) {
        this.transaction_data = transaction_data;
    }

    /**
     * HotelData and TransactionDataModel are non-static inner classes, so creating one needs an
     * enclosing instance, for example request.new HotelData(), and each keeps a reference to that
     * request.
     */
    public class HotelData {
        private String prov_booking_id;

        public String getProv_booking_id() {

            return prov_booking_id;
        }

        public void setProv_booking_id(String prov_booking_id) {

            this.prov_booking_id = prov_booking_id;
        }
    }

    public class TransactionDataModel {

        /**
         * Amount and discount stay strings, so this class does no arithmetic or rounding on them.
         */
        private String amount;
        private String currency_code;
        private String mode;
        private String code_type;
        private String code;
        private String discount_token;
        private String discount;

        public String getAmount() {
            return amount;
        }

        public String getCode() {
            return code;
        }

        public String getCode_type() {
            return code_type;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDiscount_token() {
            return discount_token;
        }

        public String getMode() {
            return mode;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCode_type(String code_type) {
            this.code_type = code_type;
        }

        public void setCurrency_code(String currency_code) {
            this.currency_code = currency_code;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDiscount_token(String discount_token) {
            this.discount_token = discount_token;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }
}
