// Stand-in for Firebase Realtime Database's snapshot (com.google.firebase.database, not served by any
// registry): a copy of the value at one path of the in-memory tree, taken when a listener is told.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return key;
    }

    /** A HashMap for a node with children, else a String, Long, Double or Boolean; null if absent. */
    public Object getValue() {
        return MemoryTree.copy(value);
    }

    public boolean exists() {
        return value != null;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
