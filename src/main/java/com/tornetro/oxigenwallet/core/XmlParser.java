/*
 * Parses an XML input source into a DOM document using a new default builder on each call; any
 * failure reaches the caller as an exception.
 */
package com.tornetro.oxigenwallet.core;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads the legacy servers' XML replies into a DOM document. */
public class XmlParser {
    public Document parse(InputSource source) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
    }
}
