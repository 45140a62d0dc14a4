// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: the value of a node of the in-process tree at one moment (a copy).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

    /** A String, number or boolean, a Map for a node with children, or null when there is no node. */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }

    public boolean exists() {
        return value != null;
    }

    /** The children, ordered by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(String.valueOf(e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    /** pathString may hold several segments separated by '/'. */
    public DataSnapshot child(String pathString) {
        Object node = value;
        String last = key;
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
                last = segment;
            }
        }
        return new DataSnapshot(last, node);
    }
}
