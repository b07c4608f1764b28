// Part of the Firebase Realtime Database stand-in (com.google.firebase.database, not served by any
// registry): the in-memory tree itself, with the listeners of each path. A write compares the value at
// every listened path before and after, and tells value listeners of a changed value and child
// listeners of each direct child that was added, changed or removed. Listeners run on the writing
// thread, after the write, outside the lock.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Keeps nested HashMaps under slash-separated paths, with listener lists keyed by the exact path
 * string. set and addChildListener gather their callbacks inside a synchronized block and run them
 * only after leaving it.
 */
final class MemoryTree {

    private final HashMap<String, Object> root = new HashMap<>();
    private final Map<String, List<ValueEventListener>> valueListeners = new HashMap<>();
    private final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();

    static String normalise(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    private static String keyOf(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    void set(String path, Object value) {
        Object normalised = normaliseValue(value);
        List<Runnable> notices = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> before = new HashMap<>();
            for (String p : listenedPaths()) before.put(p, copy(read(p)));
            write(path, normalised);
            for (String p : listenedPaths()) {
                Object old = before.get(p);
                Object now = read(p);
                if (!Objects.equals(old, now)) collectNotices(p, old, now, notices);
            }
        }
        for (Runnable notice : notices) notice.run();
    }

    void addValueListener(String path, ValueEventListener listener) {
        DataSnapshot now;
        synchronized (this) {
            valueListeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
            now = new DataSnapshot(keyOf(path), copy(read(path)));
        }
        // The first snapshot is delivered synchronously, before addValueEventListener returns,
        // whereas Firebase delivers it later on the main thread.
        listener.onDataChange(now);
    }

    void addChildListener(String path, ChildEventListener listener) {
        List<Runnable> notices = new ArrayList<>();
        synchronized (this) {
            childListeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
            Object node = read(path);
            if (node instanceof Map) {
                Map<?, ?> children = (Map<?, ?>) node;
                String previous = null;
                // Children are ordered as plain strings, both here and when previousChildName is
                // picked. Firebase puts integer-like keys first, in numeric order, so there "9"
                // comes before "10", while here "10" comes first.
                for (String key : new TreeSet<>(keysOf(children))) {
                    DataSnapshot snapshot = new DataSnapshot(key, copy(children.get(key)));
                    String prev = previous;
                    notices.add(() -> listener.onChildAdded(snapshot, prev));
                    previous = key;
                }
            }
        }
        for (Runnable notice : notices) notice.run();
    }

    synchronized void removeValueListener(String path, ValueEventListener listener) {
        List<ValueEventListener> list = valueListeners.get(path);
        if (list != null) list.remove(listener);
    }

    synchronized void removeChildListener(String path, ChildEventListener listener) {
        List<ChildEventListener> list = childListeners.get(path);
        if (list != null) list.remove(listener);
    }

    private List<String> listenedPaths() {
        TreeSet<String> paths = new TreeSet<>();
        for (Map.Entry<String, List<ValueEventListener>> e : valueListeners.entrySet()) {
            if (!e.getValue().isEmpty()) paths.add(e.getKey());
        }
        for (Map.Entry<String, List<ChildEventListener>> e : childListeners.entrySet()) {
            if (!e.getValue().isEmpty()) paths.add(e.getKey());
        }
        return new ArrayList<>(paths);
    }

    private void collectNotices(String path, Object old, Object now, List<Runnable> notices) {
        DataSnapshot snapshot = new DataSnapshot(keyOf(path), copy(now));
        for (ValueEventListener l : new ArrayList<>(valueListeners.getOrDefault(path, new ArrayList<>()))) {
            notices.add(() -> l.onDataChange(snapshot));
        }
        List<ChildEventListener> listeners = new ArrayList<>(childListeners.getOrDefault(path, new ArrayList<>()));
        if (listeners.isEmpty()) return;
        Map<?, ?> oldChildren = old instanceof Map ? (Map<?, ?>) old : new HashMap<>();
        Map<?, ?> newChildren = now instanceof Map ? (Map<?, ?>) now : new HashMap<>();
        TreeSet<String> keys = new TreeSet<>(keysOf(oldChildren));
        keys.addAll(keysOf(newChildren));
        String previous = null;
        for (String key : keys) {
            Object before = oldChildren.get(key);
            Object after = newChildren.get(key);
            String prev = previous;
            if (before == null && after != null) {
                DataSnapshot s = new DataSnapshot(key, copy(after));
                for (ChildEventListener l : listeners) notices.add(() -> l.onChildAdded(s, prev));
            } else if (before != null && after == null) {
                DataSnapshot s = new DataSnapshot(key, copy(before));
                for (ChildEventListener l : listeners) notices.add(() -> l.onChildRemoved(s));
            } else if (!Objects.equals(before, after)) {
                DataSnapshot s = new DataSnapshot(key, copy(after));
                for (ChildEventListener l : listeners) notices.add(() -> l.onChildChanged(s, prev));
            }
            if (after != null) previous = key;
        }
    }

    private static List<String> keysOf(Map<?, ?> map) {
        List<String> keys = new ArrayList<>();
        for (Object k : map.keySet()) keys.add(String.valueOf(k));
        return keys;
    }

    private Object read(String path) {
        if (path.isEmpty()) return root.isEmpty() ? null : root;
        Object node = root;
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
            if (node == null) return null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void write(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        String[] parts = path.split("/");
        HashMap<String, Object> node = root;
        List<HashMap<String, Object>> trail = new ArrayList<>();
        for (int i = 0; i < parts.length - 1; i++) {
            trail.add(node);
            Object next = node.get(parts[i]);
            if (!(next instanceof HashMap)) {
                if (value == null) return; // nothing there to remove
                next = new HashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (HashMap<String, Object>) next;
        }
        String last = parts[parts.length - 1];
        if (value == null) node.remove(last);
        else node.put(last, value);
        // a node left without children no longer exists
        for (int i = trail.size() - 1; i >= 0 && node.isEmpty(); i--) {
            trail.get(i).remove(parts[i]);
            node = trail.get(i);
        }
    }

    /** Firebase's value kinds: nested maps become HashMaps, whole numbers Long, fractions Double. */
    private static Object normaliseValue(Object value) {
        if (value == null) return null;
        if (value instanceof Map) {
            HashMap<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normaliseValue(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Long || value instanceof Double || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Lists and plain Java objects are rejected here, whereas Firebase's setValue also accepts
        // lists and maps bean objects to child nodes.
        throw new IllegalArgumentException("Firebase stand-in stores maps, strings, numbers and booleans, not " + value.getClass());
    }

    /** Deep copy, so a snapshot never shares maps with the tree. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }
}
