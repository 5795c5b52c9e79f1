/*
 * Loads the native library when the class is first used, then builds one shared instance whose
 * constructor fetches four key strings once through the native getKey and keeps them for the
 * getters.
 */
package com.tornetro.oxigenwallet.network.util;

public class KeyManager {

    private static KeyManager keyManager;
    private String client_id, secret_key, oxiface_key, ekyc_key;

    static {
        System.loadLibrary("native-lib");
    }

    public String getOxiface_key()
    {
        return oxiface_key;
    }

    public String getEkyc_key()
    {
        return ekyc_key;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getSecret_key() {
        return secret_key;
    }

    private KeyManager() {
        // Each field comes from one native call with category 1 and its own code; the returned
        // strings are stored exactly as returned.
        client_id   = getKey(1, 10);
        secret_key  = getKey(1, 11);
        oxiface_key = getKey(1, 21);
        ekyc_key    = getKey(1, 22);
    }

    public static KeyManager getInstance()
    {
        if ( keyManager == null)
            keyManager = new KeyManager();

        return keyManager;
    }

    // Keys are provided by the native library
    private native String getKey(int category, int identificationCode);
}
