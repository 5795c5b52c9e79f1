package com.tornetro.oxigenwallet.network.models.response.normal.inner;

public class HotelOWPaymentResposneModel$TransactIonDataInner{
        /**
         * All five values are strings, amount and remaining_balance included, so parse them before
         * doing arithmetic. Any field that was never set is null.
         */
        private String remaining_balance, transaction_id, booking_id, currency_code, amount;
        final HotelOWPaymentResposneModel owner;

        /**
         * owner cannot be changed after construction.
         */
        public HotelOWPaymentResposneModel$TransactIonDataInner(HotelOWPaymentResposneModel model) {
            owner = model;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBooking_id() {
            return booking_id;
        }

        public void setBooking_id(String booking_id) {
            this.booking_id = booking_id;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public void setCurrency_code(String currency_code) {
            this.currency_code = currency_code;
        }

        public String getRemaining_balance() {
            return remaining_balance;
        }

        public void setRemaining_balance(String remaining_balance) {
            this.remaining_balance = remaining_balance;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }
    }
