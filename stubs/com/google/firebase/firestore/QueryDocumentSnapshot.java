// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Cloud Firestore), not the real
// library: a copy of one document's fields at the time of the query.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = new HashMap<>(fields);
    }

    String getId() {
        return id;
    }

    Object get(String field) {
        return fields.get(field);
    }

    /** A document in a query result always exists. */
    public boolean exists() {
        return true;
    }

    public <T> T toObject(Class<T> valueType) {
        return CustomClassMapper.toObject(fields, valueType);
    }
}
