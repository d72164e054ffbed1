// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore), not the real library.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
