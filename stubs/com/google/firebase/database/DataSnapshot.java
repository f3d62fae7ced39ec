// Stand-in for the Firebase Realtime Database snapshot (com.google.firebase.database): a key and an
// already converted value (Map, List, String, Long, Double, Boolean, or null for a missing node).
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
