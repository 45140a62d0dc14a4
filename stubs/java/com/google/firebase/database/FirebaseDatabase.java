// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: a tree of values held in this process (static), keyed by the database host and path.
package com.google.firebase.database;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The root of the tree: one child per database host. */
    static final Map<String, Object> ROOT = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Stand-in only, for tests: empties the tree and forgets the listeners (statics outlive a test). */
    public static void vaciar() {
        synchronized (ROOT) {
            ROOT.clear();
            DatabaseReference.ESCUCHAS.clear();
        }
    }

    /** "https://host/a/b" refers to the node host/a/b. */
    public DatabaseReference getReferenceFromUrl(String url) {
        URI uri = URI.create(url);
        return new DatabaseReference(uri.getHost()).child(uri.getPath());
    }
}
