/*
 * Callback pair for a registration attempt: onSuccess receives the resulting UserInfo, onError a
 * message text.
 */
package com.dalrinex.sdk.utils;

import com.dalrinex.sdk.model.UserInfo;

/** The outcome of registering the user with the chat service (on the main thread). */
public abstract class RegistrationListener {
    public abstract void onSuccess(UserInfo info);

    public abstract void onError(String error);
}
