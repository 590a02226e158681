/*
 * Stand-in for Firebase Realtime Database's Query: reads the in-memory tree of FirebaseDatabase,
 * ordered and limited as Firebase does, and delivers the result later on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderByChild;
    private final int limitToLast;

    Query(FirebaseDatabase database, String path, String orderByChild, int limitToLast) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, limitToLast);
    }

    /**
     * A limit of zero or below means no limit here, unlike Firebase, which throws
     * IllegalArgumentException for it.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, orderByChild, limit);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot()));
    }

    @SuppressWarnings("unchecked")
    private DataSnapshot snapshot() {
        Object value = database.read(path);
        if (value instanceof Map && (orderByChild != null || limitToLast > 0)) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            if (orderByChild != null) {
                // Ties stay in String key order, so "10" comes before "9", unlike Firebase, which
                // orders integer-like keys numerically.
                children.sort((a, b) -> compareValues(orderValue(a), orderValue(b)));
            }
            Map<String, Object> ordered = new LinkedHashMap<>();
            int first = limitToLast > 0 ? Math.max(0, children.size() - limitToLast) : 0;
            for (Map.Entry<String, Object> entry : children.subList(first, children.size())) {
                ordered.put(entry.getKey(), entry.getValue());
            }
            value = ordered;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
    }

    private Object orderValue(Map.Entry<String, Object> entry) {
        return entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get(orderByChild) : null;
    }

    /** Children without the value first, then numbers ascending, then strings; the sort keeps ties by key. */
    private static int compareValues(Object a, Object b) {
        int byKind = Integer.compare(kind(a), kind(b));
        if (byKind != 0 || a == null) {
            return byKind;
        }
        return a instanceof Long ? Long.compare((Long) a, (Long) b) : a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int kind(Object value) {
        // Booleans get kind 3 and sort after strings, unlike Firebase, which puts false and true
        // before numbers.
        return value == null ? 0 : value instanceof Long ? 1 : value instanceof String ? 2 : 3;
    }
}
