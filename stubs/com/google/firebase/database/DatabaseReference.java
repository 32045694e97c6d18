/* Replacement for Firebase Realtime Database, which no registry here serves: an in-memory tree on the device; listeners get values on the main looper. */
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /**
     * Only exact-path listeners hear it, unlike Firebase.
     */
    public void setValue(Object value) {
        database.setValue(path, value);
    }
}
