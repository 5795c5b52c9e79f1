package com.tornetro.oxigenwallet.redbus.api;

/** The bus booking partner's client that the filter screen holds; the filter itself works on the cached lists. */
public class RedBusClient {
}
