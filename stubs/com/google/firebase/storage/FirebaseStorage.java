// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase), not the real
// library: objects are files on this machine, under the folder named by the system property
// "firebase.storage.dir" (default: <java.io.tmpdir>/firebase-storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    /** A reference to the object at the given path, e.g. "customerpics/abc.jpg". */
    public StorageReference getReference(String location) {
        String root = System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath());
        return new StorageReference(location, new File(root, location));
    }
}
