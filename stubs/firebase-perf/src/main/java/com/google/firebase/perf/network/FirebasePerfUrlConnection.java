/* Stand-in for Firebase Performance Monitoring (not served by a registry): no traces are recorded,
   the connection is handed back as it is. Only the members the app calls. */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
