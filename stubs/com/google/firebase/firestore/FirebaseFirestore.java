// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore), not the real library:
// a small in-process document store. Its data lives as long as the app's Application object, that is
// for the app's process; nothing is sent anywhere.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static Object instanceApplication;

    // collection path -> document id -> stored fields
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        Object application = currentApplication();
        if (instance == null || application != instanceApplication) {
            instance = new FirebaseFirestore();
            instanceApplication = application;
        }
        return instance;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Map<String, Object>> documents(String collectionPath) {
        Map<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) {
            docs = new LinkedHashMap<>();
            collections.put(collectionPath, docs);
        }
        return docs;
    }

    synchronized Map<String, Object> read(String collectionPath, String id) {
        Map<String, Object> fields = documents(collectionPath).get(id);
        return fields == null ? null : new HashMap<>(fields);
    }

    /** Stores (or with null fields removes) one document, then tells the listeners of its collection. */
    synchronized void write(String collectionPath, String id, Map<String, Object> fields) {
        if (fields == null) {
            documents(collectionPath).remove(id);
        } else {
            documents(collectionPath).put(id, new HashMap<>(fields));
        }
        for (Query.Registration registration : registrations) {
            if (registration.query.collectionPath.equals(collectionPath)) {
                deliver(registration);
            }
        }
    }

    synchronized void register(Query.Registration registration) {
        registrations.add(registration);
        deliver(registration);
    }

    synchronized void unregister(Query.Registration registration) {
        registrations.remove(registration);
    }

    // Listeners hear snapshots on the main thread, as the real client calls them.
    private void deliver(Query.Registration registration) {
        QuerySnapshot snapshot = registration.query.run();
        mainHandler.post(() -> registration.deliver(snapshot));
    }
}
