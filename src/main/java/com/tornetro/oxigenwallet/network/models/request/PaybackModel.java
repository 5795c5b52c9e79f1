package com.tornetro.oxigenwallet.network.models.request;

/**
 * The payback block of a "_service" request.
 */
public class PaybackModel {
}
