// Stand-in for Firebase Performance Monitoring: nothing is measured; a connection is handed back unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
