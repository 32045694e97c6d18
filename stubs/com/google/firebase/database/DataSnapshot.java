/* Replacement for Firebase Realtime Database, which no registry here serves: an in-memory tree on the device; listeners get values on the main looper. */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
