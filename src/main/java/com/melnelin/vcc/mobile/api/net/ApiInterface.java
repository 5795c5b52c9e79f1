/*
 * Single hook through which a transport's mode is changed, for example by the timeout timer.
 */
package com.melnelin.vcc.mobile.api.net;

/**
 * A transport to the card server.
 */
public interface ApiInterface {
    void setMode(int mode);
}
