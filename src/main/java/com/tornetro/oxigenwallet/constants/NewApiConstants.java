/*
 * An empty public class that declares no members, so it has only its implicit no-argument
 * constructor.
 */
package com.tornetro.oxigenwallet.constants;

public class NewApiConstants {
}
