// Stand-in for Firebase Realtime Database's error (com.google.firebase.database, not served by any
// registry): why a listener was cancelled. The in-memory tree has no access rules, so it never cancels a
// listener; the type is what the app's listeners take.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
