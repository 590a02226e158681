/*
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database never fails, so
 * nothing creates one; ValueEventListener names it.
 */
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
