// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not on the app's
// class path): a copy of the data at one path of the in-process database, taken when a listener
// is told about it.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final Object value;

    /** value is a plain tree: null, String, Boolean, Number, List or a sorted Map of children. */
    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order (push keys sort by time); none when this is not a node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** The data converted to valueType through Gson, with the stored keys as JSON keys. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        // Gson maps fields by name, while the library maps public fields and getters and setters.
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }
}
