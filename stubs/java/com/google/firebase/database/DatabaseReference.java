// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: a tree of values held in this process (static), keyed by the database host and path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final List<String> path;

    DatabaseReference(String host) {
        this(Collections.singletonList(host));
    }

    private DatabaseReference(List<String> path) {
        this.path = path;
    }

    /** pathString may hold several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }

    /**
     * Replaces the node with value: a String, a number, a boolean or a Map of those (nested maps
     * allowed). A null value, or a null inside a map, removes that node, as in Firebase.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (FirebaseDatabase.ROOT) {
            Map<String, Object> node = FirebaseDatabase.ROOT;
            for (String segment : path.subList(0, path.size() - 1)) {
                Object next = node.get(segment);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(segment, next);
                }
                node = (Map<String, Object>) next;
            }
            Object copy = copy(value);
            if (copy == null) {
                node.remove(path.get(path.size() - 1));
            } else {
                node.put(path.get(path.size() - 1), copy);
            }
        }
    }

    /** Stand-in only, for tests: the value stored at this node (a Map for a node with children), or null. */
    public Object getValue() {
        synchronized (FirebaseDatabase.ROOT) {
            Object node = FirebaseDatabase.ROOT;
            for (String segment : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(segment);
            }
            return node;
        }
    }

    /** A copy of value with the nulls inside maps dropped; null for null or an empty map. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(e.getValue());
            if (child != null) {
                copy.put(String.valueOf(e.getKey()), child);
            }
        }
        return copy.isEmpty() ? null : copy;
    }
}
