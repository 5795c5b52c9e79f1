/*
 * Holds the pending screen in one static field, null until set.
 */
package com.tornetro.oxigenwallet.common;

/** A pay screen left half-way; while one is pending the legacy dashboard hands over to the pay dashboard. */
public class PayScreenState {
    public static PayScreenState instance;
}
