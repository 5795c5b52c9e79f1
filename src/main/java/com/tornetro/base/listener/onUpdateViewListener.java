package com.tornetro.base.listener;

/**
 * Receives the outcome of a NetworkEngine call: the parsed model (or, on a transport or parse
 * error, the message String), whether the reply carries a success code, and the caller's
 * request type.
 */
public interface onUpdateViewListener {
    void updateView(Object object, boolean isSuccess, int requestType);
}
