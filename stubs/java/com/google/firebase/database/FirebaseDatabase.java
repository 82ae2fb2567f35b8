// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not on the
// app's class path). It is a small in-process database: one tree of data kept in memory, written
// through DatabaseReference.setValue, whose ValueEventListeners are told the data at their path
// when they are attached and after each write that changes it, on the Android main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Push keys use characters in ASCII order, so keys sort as the time they were made. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /** Listeners by the path they were attached to. */
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    /** The whole data: null, a plain value, or a TreeMap of children by key. */
    private Object root;
    private long lastPushTime;
    private long pushSequence;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, join("", path));
    }

    /** parent and path joined with "/", empty segments dropped; "" is the root. */
    static String join(String parent, String path) {
        StringBuilder joined = new StringBuilder(parent);
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(segment);
        }
        return joined.toString();
    }

    /** A new child key: 8 characters of the current time and 12 of a counter, so keys sort by time. */
    synchronized String nextPushKey() {
        // The last 12 characters are a counter starting at 0; the library makes them random and
        // only increments them within one millisecond.
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            pushSequence++;
        } else {
            pushSequence = 0;
        }
        lastPushTime = now;
        return encode(now, 8) + encode(pushSequence, 12);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value & 63));
            value >>>= 6;
        }
        return new String(chars);
    }

    /**
     * Stores value at path (null removes it) and tells every listener at that path, above it or
     * below it whose data changed.
     */
    synchronized void setValue(String path, Object value) {
        Object plain = toPlain(value, System.currentTimeMillis());
        Map<String, Object> before = new HashMap<>();
        for (String listenerPath : listeners.keySet()) {
            if (related(listenerPath, path)) {
                before.put(listenerPath, copy(read(listenerPath)));
            }
        }
        root = write(root, segments(path), 0, plain);
        for (Map.Entry<String, Object> entry : before.entrySet()) {
            Object after = read(entry.getKey());
            if (!Objects.equals(entry.getValue(), after)) {
                for (ValueEventListener listener : new ArrayList<>(listeners.get(entry.getKey()))) {
                    post(entry.getKey(), listener, copy(after));
                }
            }
        }
    }

    /** Attaches listener at path and tells it the current data. */
    synchronized void addListener(String path, ValueEventListener listener) {
        List<ValueEventListener> atPath = listeners.get(path);
        if (atPath == null) {
            atPath = new ArrayList<>();
            listeners.put(path, atPath);
        }
        atPath.add(listener);
        post(path, listener, copy(read(path)));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> atPath = listeners.get(path);
        if (atPath != null) {
            atPath.remove(listener);
            if (atPath.isEmpty()) {
                listeners.remove(path);
            }
        }
    }

    private synchronized boolean isAttached(String path, ValueEventListener listener) {
        List<ValueEventListener> atPath = listeners.get(path);
        return atPath != null && atPath.contains(listener);
    }

    /** Calls listener on the main thread, unless it was removed in the meantime. */
    private void post(final String path, final ValueEventListener listener, final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAttached(path, listener)) {
                    listener.onDataChange(new DataSnapshot(data));
                }
            }
        });
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.isEmpty() || b.isEmpty()
                || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Returns node with value put at segments[index..]; a node left without children is removed. */
    @SuppressWarnings("unchecked")
    private static Object write(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        Map<String, Object> children = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = write(children.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            children.remove(segments[index]);
        } else {
            children.put(segments[index], child);
        }
        return children.isEmpty() ? null : children;
    }

    /** Nodes are copied, so a snapshot does not change with later writes. */
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copied = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copied.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copied;
    }

    /**
     * value as a plain tree: maps become sorted nodes without null children, ServerValue.TIMESTAMP
     * becomes now, and other objects are taken apart through Gson.
     */
    private Object toPlain(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        if (value instanceof Map) {
            if (ServerValue.TIMESTAMP.equals(value)) {
                return now;
            }
            Map<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toPlain(entry.getValue(), now);
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        // Lists stay lists in this stub; the library stores them as children keyed 0, 1, 2 and so
        // on.
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toPlain(item, now));
            }
            return list;
        }
        // Gson reads fields here, not the getters and @Exclude marks the library's mapper honours.
        return toPlain(gson.fromJson(gson.toJsonTree(value), Object.class), now);
    }
}
