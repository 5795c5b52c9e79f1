/*
 * An immutable pair returned by an amount check: both fields are set once in the constructor and
 * are only read through the getters.
 */
package com.tornetro.base.utils.utilmodels;

/**
 * Outcome of a limit check: whether the value passes, and the message to show when it does not.
 */
public class AmountCheckerModel {
    private final boolean result;
    private final String errorMessage;

    /**
     * The two values are stored exactly as given. Nothing ties them together, so a passing result
     * can still carry a message.
     */
    public AmountCheckerModel(boolean result, String errorMessage) {
        this.result = result;
        this.errorMessage = errorMessage;
    }

    public boolean getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
