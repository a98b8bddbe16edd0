/*
 * Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here. The app only
 * signs out, and nobody signs in with this stand-in, so signing out has nothing to end.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
