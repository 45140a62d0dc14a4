// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves: the in-process tree never cancels a listener, so this is only the type the listeners name.
package com.google.firebase.database;

public class DatabaseError {
}
