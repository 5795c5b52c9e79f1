package com.tornetro.oxigenwallet.network.models.request;

/**
 * The biller_data block of a bill-payment "_service" request.
 */
public class BillerQuestionsModel {
}
