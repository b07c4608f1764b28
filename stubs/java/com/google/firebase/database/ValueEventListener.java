// Stand-in for Firebase Realtime Database's value listener (com.google.firebase.database, not served by
// any registry): told of the value at the watched path when attached and at each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
