// Stand-in for Firebase Realtime Database's ValueEventListener (firebase-database is not on the
// app's class path): told the whole data at a path when it is attached and after each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
