/* Replacement for Firebase Realtime Database, which no registry here serves: an in-memory tree on the device; listeners get values on the main looper. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
