/*
 * Stand-in for Firebase's Realtime Database, which the registries here do not serve: only the members
 * that the app calls. Values live in memory; setting one (as the console would) reaches every
 * listener of that path.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, DatabaseReference> references = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public synchronized DatabaseReference getReference(String path) {
        return references.computeIfAbsent(path, p -> new DatabaseReference());
    }
}
