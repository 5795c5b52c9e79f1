/*
 * Describes a user's transaction limits. The top-level response wraps a Response, which pairs one
 * Limits block with one User block. Limits keeps counts and values per day and per month as ints,
 * plus a transaction type and a limit id as strings. Every nested class is a non-static inner
 * class, so its instances need an enclosing GetLimitResponseModel.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class GetLimitResponseModel extends BaseResponseModel {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public class Response {
        private Limits limit;
        private User user;

        /**
         * The accessors are named getLimits/setLimits, but they read and write the field limit.
         */
        public Limits getLimits() {
            return limit;
        }

        /**
         * The parameter is named transaction_limit, yet it is stored into limit and not into any
         * per-limit field.
         */
        public void setLimits(Limits transaction_limit) {
            this.limit = transaction_limit;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    public class User {
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public class Limits {
        /**
         * These are primitive ints, so a limit that was never set reads as 0 and cannot be told
         * apart from a real limit of 0.
         */
        private int transaction_limit_per_month, value_limit_per_day, transaction_limit_per_day, value_limit_per_month;
        /**
         * The id is kept as a String and not as a number, so it is stored exactly as given.
         */
        private String transaction_type, transaction_limit_id;

        public int getTransaction_limit_per_month() {
            return transaction_limit_per_month;
        }

        public void setTransaction_limit_per_month(int transaction_limit_per_month) {
            this.transaction_limit_per_month = transaction_limit_per_month;
        }

        public int getValue_limit_per_day() {
            return value_limit_per_day;
        }

        public void setValue_limit_per_day(int value_limit_per_day) {
            this.value_limit_per_day = value_limit_per_day;
        }

        public int getTransaction_limit_per_day() {
            return transaction_limit_per_day;
        }

        public void setTransaction_limit_per_day(int transaction_limit_per_day) {
            this.transaction_limit_per_day = transaction_limit_per_day;
        }

        public int getValue_limit_per_month() {
            return value_limit_per_month;
        }

        public void setValue_limit_per_month(int value_limit_per_month) {
            this.value_limit_per_month = value_limit_per_month;
        }

        public String getTransaction_type() {
            return transaction_type;
        }

        public void setTransaction_type(String transaction_type) {
            this.transaction_type = transaction_type;
        }

        public String getTransaction_limit_id() {
            return transaction_limit_id;
        }

        public void setTransaction_limit_id(String transaction_limit_id) {
            this.transaction_limit_id = transaction_limit_id;
        }
    }
}
