// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: told of a node's value when added and after each change, on the main looper.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
