// Stand-in for Firebase Realtime Database's path handle (com.google.firebase.database, not served by
// any registry): names one path of the in-memory tree (FirebaseDatabase), writes a value there and
// attaches or detaches listeners.
package com.google.firebase.database;

public class DatabaseReference {

    private final MemoryTree tree;
    private final String path;

    DatabaseReference(MemoryTree tree, String path) {
        this.tree = tree;
        this.path = path;
    }

    /** The path below this one, e.g. child("3_17") or child("a/b"). */
    public DatabaseReference child(String pathString) {
        String sub = MemoryTree.normalise(pathString);
        if (sub.isEmpty()) throw new IllegalArgumentException("empty child path");
        return new DatabaseReference(tree, path.isEmpty() ? sub : path + "/" + sub);
    }

    /**
     * Replaces the value at this path (null removes it). Maps become child nodes; whole numbers are
     * kept as Long and fractions as Double, as Firebase does. Listeners whose data changed are told.
     */
    public void setValue(Object value) {
        tree.set(path, value);
    }

    /** Told of every direct child present now (onChildAdded), then of each later change. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.addChildListener(path, listener);
        return listener;
    }

    /** Told of the value now (onDataChange), then of each later change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addValueListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.removeChildListener(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.removeValueListener(path, listener);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }

    @Override
    public String toString() {
        return "DatabaseReference(/" + path + ")";
    }
}
