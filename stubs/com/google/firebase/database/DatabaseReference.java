/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree of
 * FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, 0);
    }

    /** path is slash-separated, relative to this reference. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /** Takes a String, a number (kept as a Long), a Map (a subtree) or null (removes the node). */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
