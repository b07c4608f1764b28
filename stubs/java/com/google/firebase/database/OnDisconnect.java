// Stand-in for Firebase Realtime Database's on-disconnect handle (com.google.firebase.database, not
// served by any registry). The in-memory tree has no connection that could drop, so there is nothing to
// queue; the app only asks for the handle (data/realtime/FirebaseRealtimeService.stop).
package com.google.firebase.database;

public class OnDisconnect {

    OnDisconnect() {
    }
}
