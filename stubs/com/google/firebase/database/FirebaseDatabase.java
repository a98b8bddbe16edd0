/*
 * Stand-in for the Firebase Realtime Database SDK, which this machine's registry does not serve.
 * The root value is read from the local backend (stubs/backend) at "<backend.url>database", where
 * backend.url is the system property that HomeViewModel reads too.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private volatile boolean online = true;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this,
                System.getProperty("backend.url", "http://127.0.0.1:8089/") + "database");
    }

    public void goOnline() {
        online = true;
    }

    public void goOffline() {
        online = false;
    }

    boolean isOnline() {
        return online;
    }
}
