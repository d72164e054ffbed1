// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore), not the real library: equality
// filters and ordering over the in-process store in FirebaseFirestore, with live snapshot listeners.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters; // {field, encoded value}
    private final List<Object[]> orders;  // {field, Direction}

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, CustomClassMapper.encode(value)});
        return new Query(firestore, collectionPath, more, orders);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(firestore, collectionPath, filters, more);
    }

    /** The listener hears the current result now and a new one after every later write to the collection. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        // Listeners here hear every write to the collection, even one not changing the result,
        // whereas Firestore notifies only on a changed result.
        Registration registration = new Registration(this, listener);
        firestore.register(registration);
        return registration;
    }

    /**
     * Documents whose fields equal every filter, sorted by the orderBy fields and then by id. As in
     * Firestore, a document lacking a filtered or ordered field is left out.
     */
    QuerySnapshot run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore) {
            next:
            for (Map.Entry<String, Map<String, Object>> doc : firestore.documents(collectionPath).entrySet()) {
                Map<String, Object> fields = doc.getValue();
                for (Object[] filter : filters) {
                    // Objects.equals makes Integer 1, Long 1 and Double 1.0 unequal, while
                    // Firestore matches numbers by value.
                    if (!fields.containsKey(filter[0]) || !Objects.equals(fields.get(filter[0]), filter[1])) {
                        continue next;
                    }
                }
                for (Object[] order : orders) {
                    if (!fields.containsKey(order[0])) {
                        continue next;
                    }
                }
                result.add(new QueryDocumentSnapshot(doc.getKey(), fields));
            }
        }
        Comparator<QueryDocumentSnapshot> byId = Comparator.comparing(QueryDocumentSnapshot::getId);
        Comparator<QueryDocumentSnapshot> comparator = null;
        for (Object[] order : orders) {
            String field = (String) order[0];
            Comparator<QueryDocumentSnapshot> byField = (a, b) -> compareValues(a.get(field), b.get(field));
            if (order[1] == Direction.DESCENDING) {
                byField = byField.reversed();
            }
            comparator = comparator == null ? byField : comparator.thenComparing(byField);
        }
        // The id tie-break here is always ascending, whereas Firestore orders it in the direction
        // of the last orderBy.
        result.sort(comparator == null ? byId : comparator.thenComparing(byId));
        return new QuerySnapshot(result);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        // Values of different types are ordered by Java class name, not by Firestore's fixed order
        // of value types.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }

    static class Registration implements ListenerRegistration {
        final Query query;
        private final EventListener<QuerySnapshot> listener;
        private volatile boolean active = true;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver(QuerySnapshot snapshot) {
            if (active) {
                listener.onEvent(snapshot, null);
            }
        }

        @Override
        public void remove() {
            active = false;
            query.firestore.unregister(this);
        }
    }
}
