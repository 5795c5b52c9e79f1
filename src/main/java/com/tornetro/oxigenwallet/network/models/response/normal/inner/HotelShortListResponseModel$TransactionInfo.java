package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * Read-only accessors. The four package-private strings have no setters, so only code in this
 * package can assign them.
 */
public class HotelShortListResponseModel$TransactionInfo {
        String transaction_no, request_id, time_stamp, txn_description;
        final HotelShortListResponseModel owner;

        public HotelShortListResponseModel$TransactionInfo(HotelShortListResponseModel model) {
            owner = model;
        }

        public String getRequest_id() {
            return request_id;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public String getTransaction_no() {
            return transaction_no;
        }

        public String getTxn_description() {
            return txn_description;
        }

    }
