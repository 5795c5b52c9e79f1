/*
 * A pair of write-only strings, both null until their setters run.
 */
package com.tornetro.oxigenwallet.network.model.request;

/**
 * One entry of limit_entities in a WALLET_LIMIT request, e.g. type "Service", value "CREDIT_WALLET".
 */
public class LimitEntities {
    private String type, value;

    public void setType(String type) { this.type = type; }
    public void setValue(String value) { this.value = value; }
}
