// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database is not on the app's
// class path). The in-process database never fails, so no error is ever made; the app only names
// the type in ValueEventListener.onCancelled.
package com.google.firebase.database;

/**
 * Has none of the library's methods, such as getMessage or toException.
 */
public class DatabaseError {

    private DatabaseError() {
    }
}
