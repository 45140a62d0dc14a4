// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: a tree of values held in this process (static), keyed by the database host and path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A node of the tree. Listeners (value and child) are told on the main looper, as Firebase does:
 * once when added, then after each write at, above or below their node, until removed.
 */
public class DatabaseReference {

    /** The registered listeners (ValueEventListener or ChildEventListener), guarded by ROOT. */
    static final List<Escucha> ESCUCHAS = new ArrayList<>();
    private static final AtomicLong CLAVES = new AtomicLong();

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
            for (Escucha e : ESCUCHAS) {
                if (e.ref.contiene(path) || contiene(e.ref.path)) {
                    e.avisar();
                }
            }
        }
    }

    public void removeValue() {
        setValue(null);
    }

    /** A new child whose key sorts after every key push gave before. */
    public DatabaseReference push() {
        return child(String.format("-N%013d", CLAVES.incrementAndGet()));
    }

    /** The last segment of the path; null for the root of a database. */
    public String getKey() {
        return path.size() > 1 ? path.get(path.size() - 1) : null;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        registrar(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot());
            }
        });
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        registrar(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        quitar(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        quitar(listener);
    }

    private void registrar(Object listener) {
        synchronized (FirebaseDatabase.ROOT) {
            Escucha e = new Escucha(this, listener);
            ESCUCHAS.add(e);
            e.avisar();
        }
    }

    private static void quitar(Object listener) {
        synchronized (FirebaseDatabase.ROOT) {
            for (int i = ESCUCHAS.size() - 1; i >= 0; i--) {
                if (ESCUCHAS.get(i).listener == listener) {
                    ESCUCHAS.remove(i);
                }
            }
        }
    }

    /** Whether this node is other or one of its ancestors. */
    private boolean contiene(List<String> other) {
        return other.size() >= path.size() && other.subList(0, path.size()).equals(path);
    }

    /** A snapshot of this node as it is now. */
    DataSnapshot snapshot() {
        synchronized (FirebaseDatabase.ROOT) {
            return new DataSnapshot(getKey(), copy(getValue()));
        }
    }

    /** One registered listener; a child listener keeps the children it was last told of. */
    static final class Escucha {
        final DatabaseReference ref;
        final Object listener;
        private Map<String, DataSnapshot> hijos = new LinkedHashMap<>();

        Escucha(DatabaseReference ref, Object listener) {
            this.ref = ref;
            this.listener = listener;
        }

        /** Tells the listener on the main looper, unless it has been removed by then. */
        void avisar() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DataSnapshot ahora;
                    synchronized (FirebaseDatabase.ROOT) {
                        if (!ESCUCHAS.contains(Escucha.this)) {
                            return;
                        }
                        ahora = ref.snapshot();
                    }
                    if (listener instanceof ValueEventListener) {
                        ((ValueEventListener) listener).onDataChange(ahora);
                    } else {
                        contarCambios((ChildEventListener) listener, ahora);
                    }
                }
            });
        }

        private void contarCambios(ChildEventListener l, DataSnapshot ahora) {
            Map<String, DataSnapshot> nuevos = new LinkedHashMap<>();
            String anterior = null;
            for (DataSnapshot hijo : ahora.getChildren()) {
                nuevos.put(hijo.getKey(), hijo);
                DataSnapshot antes = hijos.get(hijo.getKey());
                if (antes == null) {
                    l.onChildAdded(hijo, anterior);
                } else if (!antes.getValue().equals(hijo.getValue())) {
                    l.onChildChanged(hijo, anterior);
                }
                anterior = hijo.getKey();
            }
            for (DataSnapshot antes : hijos.values()) {
                if (!nuevos.containsKey(antes.getKey())) {
                    l.onChildRemoved(antes);
                }
            }
            hijos = nuevos;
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
