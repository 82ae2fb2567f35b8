// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not on the
// app's class path): a path in the in-process FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // The path is not checked in this stub; the library throws on '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, FirebaseDatabase.join(path, pathString));
    }

    /** A reference to a new child whose key is unique and sorts after the keys pushed before. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** The last segment of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Writes value here, replacing what was there (null removes it). The listeners hear of it
     * first; the returned task is already complete, since the write cannot fail in memory.
     */
    public Task<Void> setValue(Object value) {
        database.setValue(path, value);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
