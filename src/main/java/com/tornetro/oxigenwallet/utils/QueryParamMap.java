/*
 * Parses the query string of a URL into a map of UTF-8-decoded parameter names and values. When a
 * name appears more than once, the last value wins because put overwrites the earlier one.
 */
package com.tornetro.oxigenwallet.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Map of the query parameters of the given URL.
 */
final class QueryParamMap extends HashMap<String, String> {

    final String url;

    QueryParamMap(String string) throws URISyntaxException {
        url = string;
        // The URI constructor throws URISyntaxException for a malformed URL, and this constructor
        // passes it on to the caller.
        URI uri = new URI(this.url);
        List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
        for (NameValuePair param : params) {
            this.put(param.getName(), param.getValue());
        }
    }
}
