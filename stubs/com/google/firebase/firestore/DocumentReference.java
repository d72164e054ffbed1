// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore), not the real library:
// one document of the in-process store in FirebaseFirestore. Writes complete at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Replaces the document with the object's bean properties. */
    public Task<Void> set(Object data) {
        firestore.write(collectionPath, id, CustomClassMapper.toMap(data));
        return Tasks.forResult(null);
    }

    /** Sets the given fields (field, value, field, value, ...) of an existing document. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        synchronized (firestore) {
            Map<String, Object> fields = firestore.read(collectionPath, id);
            if (fields == null) {
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + collectionPath + "/" + id));
            }
            fields.put(field, CustomClassMapper.encode(value));
            for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
                fields.put((String) moreFieldsAndValues[i], CustomClassMapper.encode(moreFieldsAndValues[i + 1]));
            }
            firestore.write(collectionPath, id, fields);
        }
        return Tasks.forResult(null);
    }

    /** Removes the document; removing one that does not exist succeeds too, as in Firestore. */
    public Task<Void> delete() {
        firestore.write(collectionPath, id, null);
        return Tasks.forResult(null);
    }
}
