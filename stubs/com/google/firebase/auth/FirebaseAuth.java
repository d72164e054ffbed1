// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication), not the real library.
// Sign-in is Google's service and is not rebuilt: the signed-in user comes from the system properties
// "firebase.auth.uid", "firebase.auth.email" and "firebase.auth.name", with plain defaults.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return new FirebaseUser(System.getProperty("firebase.auth.uid", "local-user"),
                System.getProperty("firebase.auth.email", "user@localhost"),
                System.getProperty("firebase.auth.name", "User"));
    }
}
