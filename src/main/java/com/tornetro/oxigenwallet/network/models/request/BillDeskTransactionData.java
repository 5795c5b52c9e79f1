/*
 * Nine String fields with no accessors; flags such as is_billdesk and partial_payment are Strings
 * too.
 */
package com.tornetro.oxigenwallet.network.models.request;

/** The transaction_data of a biller payment (amount in paise). */
public class BillDeskTransactionData {
    private String operator, region, service, vas_type, amount, mode, biller_id, is_billdesk, partial_payment;
}
