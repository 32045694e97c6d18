/* Replacement for Firebase Realtime Database, which no registry here serves: an in-memory tree on the device; listeners get values on the main looper. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    // a new app process starts with a fresh connection: no listeners, nothing cached
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        deliver(path, listener, values.get(path));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        listeners.getOrDefault(path, new ArrayList<>()).remove(listener);
    }

    synchronized void setValue(String path, Object value) {
        // Stores the object itself, not a serialized copy as Firebase does.
        values.put(path, value);
        for (ValueEventListener listener : listeners.getOrDefault(path, new ArrayList<>())) {
            deliver(path, listener, value);
        }
    }

    // a listener removed before its turn on the main looper gets nothing more
    private void deliver(String path, ValueEventListener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isListening(path, listener)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private synchronized boolean isListening(String path, ValueEventListener listener) {
        return listeners.getOrDefault(path, new ArrayList<>()).contains(listener);
    }
}
