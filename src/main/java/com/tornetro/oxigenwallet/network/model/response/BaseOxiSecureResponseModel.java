package com.tornetro.oxigenwallet.network.model.response;

/**
 * Envelope of the OXISECURE_APIS (eKYC) replies. A reply counts as delivered once it parses; the
 * screen reads the outcome from its own model.
 */
public class BaseOxiSecureResponseModel {
}
