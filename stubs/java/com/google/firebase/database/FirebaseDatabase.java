// Stand-in for Firebase Realtime Database (com.google.firebase.database, not served by any registry).
// Firebase is a server that relays changes between devices; this stand-in keeps the tree in memory,
// inside the process, and tells the listeners of every path that a write changes, so
// data/realtime/FirebaseRealtimeService runs: what one client (or the shop-server stand-in) writes with
// DatabaseReference.setValue reaches the clients listening on that path.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final MemoryTree tree = new MemoryTree();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, "");
    }
}
