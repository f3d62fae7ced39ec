// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database), which is
// a server. This small local replacement reads the tree, on every request, from the JSON file named
// by the system property "infomed.data" (default "stubs/sample-data.json", relative to the working
// directory). It has no writes. Every callback is posted to the main looper, so it runs after the
// call that asked for it has returned.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    public static final String DATA_FILE_PROPERTY = "infomed.data";
    public static final String DATA_FILE_DEFAULT = "stubs/sample-data.json";

    private static FirebaseDatabase instance = null;

    /**
     * One entry per listener added and not yet detached. A single-value entry leaves the list when
     * it fires, a child entry when removeEventListener is called on its path.
     */
    private final List<Registration> registrations = new ArrayList<Registration>();

    static class Registration {
        final String path;
        final Object listener;

        Registration(String path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    // Nothing is cached, so there is nothing to persist.
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Registration register(String path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        return registration;
    }

    synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    /**
     * Returns false when the entry had already been removed.
     */
    synchronized boolean unregister(Registration registration) {
        return registrations.remove(registration);
    }

    /**
     * Detaches every registration of this listener on the path, whether it was added to the
     * reference or to a query made on it.
     */
    synchronized void unregister(String path, Object listener) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (registration.path.equals(path) && registration.listener == listener)
                iterator.remove();
        }
    }

    void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * The JSON value at path ("" is the root, segments are joined by "/"), or null when missing.
     */
    Object readNode(String path) {
        String fileName = System.getProperty(DATA_FILE_PROPERTY, DATA_FILE_DEFAULT);
        JSONObject root;
        try {
            root = new JSONObject(new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException("Cannot read the database file " + fileName, e);
        }
        return childNode(root, path);
    }

    static Object childNode(Object node, String path) {
        if (path.isEmpty())
            return node;
        for (String segment : path.split("/")) {
            if (!(node instanceof JSONObject))
                return null;
            node = ((JSONObject) node).opt(segment);
        }
        return node == JSONObject.NULL ? null : node;
    }

    /**
     * Turns a JSON value into the plain Java types a snapshot hands out: Map, List, String, Long,
     * Double or Boolean.
     */
    static Object toValue(Object json) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++)
                list.add(toValue(array.opt(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long)
            return ((Number) json).longValue();
        if (json instanceof Number)
            return ((Number) json).doubleValue();
        if (json == JSONObject.NULL)
            return null;
        return json;
    }
}
