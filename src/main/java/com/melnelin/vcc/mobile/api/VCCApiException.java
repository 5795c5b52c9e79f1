/*
 * Checked exception for a failed API call. As a side effect of construction, it records its code
 * on the given API object.
 */
package com.melnelin.vcc.mobile.api;

/**
 * A failed API call; the code is one of {@link Errors} and also becomes the API's last error.
 */
public class VCCApiException extends Exception {
    private final int errorCode;
    private final Exception causingException;

    public VCCApiException(VCCApi api, int errorCode) {
        this(api, errorCode, null);
    }

    public VCCApiException(VCCApi api, int errorCode, Exception causingException) {
        super("VCC API error " + errorCode, causingException);
        this.errorCode = errorCode;
        this.causingException = causingException;
        // A null api skips that update, so the exception can still be built without one. The cause
        // also goes to super, so getCause and getCausingException agree.
        if (api != null) {
            api.errorCode = errorCode;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Exception getCausingException() {
        return causingException;
    }
}
