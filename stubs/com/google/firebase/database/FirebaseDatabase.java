/*
 * Stand-in for Firebase Realtime Database, which no registry here serves: a small working database
 * held in memory as a tree of nodes (a Map per node, a String or Long per leaf). On first use it is
 * filled from questions.json beside this file, the game's question bank.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Holds the root node under the key "", so that every path starts with "" here. */
    private final Map<String, Object> tree = new TreeMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("questions.json")) {
                instance.write("", new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException("questions.json could not be read", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Returns a copy of the node at path, or null when there is none. */
    synchronized Object read(String path) {
        Object node = tree;
        for (String key : path.split("/", -1)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return toNode(node);
    }

    /** Replaces the node at path; null removes it. */
    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.split("/", -1);
        Map<String, Object> parent = tree;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = parent.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                parent.put(keys[i], child);
            }
            parent = (Map<String, Object>) child;
        }
        Object node = toNode(value);
        if (node == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.put(keys[keys.length - 1], node);
        }
    }

    /** A fresh copy of a value as the tree keeps it: maps and JSON objects as nodes, numbers as Long. */
    static Object toNode(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof JSONObject) {
            Map<String, Object> node = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, toNode(((JSONObject) value).opt(key)));
            }
            return node;
        }
        if (value instanceof Map) {
            Map<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(entry.getValue());
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        return value;
    }
}
