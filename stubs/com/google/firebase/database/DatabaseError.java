/* Replacement for Firebase Realtime Database, which no registry here serves: an in-memory tree on the device; listeners get values on the main looper. */
package com.google.firebase.database;

public class DatabaseError {
}
