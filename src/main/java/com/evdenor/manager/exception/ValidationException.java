/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.evdenor.manager.exception;

/** A preference declared or set with an invalid key, label, type or value. */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
