// Stand-in for Firebase Realtime Database's ServerValue (firebase-database is not on the app's
// class path). TIMESTAMP is a placeholder that the in-process database replaces with the time of
// the write, in milliseconds since the epoch.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
