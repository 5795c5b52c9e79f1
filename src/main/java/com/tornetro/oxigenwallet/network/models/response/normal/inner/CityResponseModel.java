/*
 * Read-only city record whose getters return null for any field never filled. Implementing
 * Serializable lets a whole city travel in an Intent or Bundle extra.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import java.io.Serializable;

/** A city that has hotels, as the hotel city list sends it. */
public class CityResponseModel implements Serializable {
    private String id;
    private String name;
    private String state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
