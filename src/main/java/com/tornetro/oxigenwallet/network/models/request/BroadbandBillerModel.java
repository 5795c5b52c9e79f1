/*
 * Holds one String, biller_type, with no accessors.
 */
package com.tornetro.oxigenwallet.network.models.request;

/** The "data" of a biller request: the kind of biller listed (e.g. "BB" broadband). */
public class BroadbandBillerModel {
    private String biller_type;
}
