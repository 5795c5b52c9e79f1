package com.solvalix.social.helper.exception;

/**
 * Define Solvalix Social Helper Exception
 */
public class SolvalixSocialHelperException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; the cause stays attached.
     */
    public SolvalixSocialHelperException(String message, Exception e) {
        super(message, e);
    }
}
