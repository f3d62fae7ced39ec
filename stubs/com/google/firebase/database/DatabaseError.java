// Stand-in for the Firebase Realtime Database error (com.google.firebase.database). The local
// replacement never cancels a read, so nothing in it creates one.
package com.google.firebase.database;

public class DatabaseError {
    private final String details;

    public DatabaseError(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
