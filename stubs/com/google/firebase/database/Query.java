// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database), part of the local
// replacement described in FirebaseDatabase. Children are ordered by the value at the orderByChild
// path (by key when there is none), ties by key; values rank null, booleans, numbers, strings, then
// objects, so children without the value sort first and fall outside startAt. startAt and endAt are
// inclusive.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderPath;
    private final String start;
    private final String end;

    Query(FirebaseDatabase database, String path, String orderPath, String start, String end) {
        this.database = database;
        this.path = path;
        this.orderPath = orderPath;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String childPath) {
        return new Query(database, path, DatabaseReference.normalize(childPath), start, end);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderPath, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderPath, start, value);
    }

    /**
     * Delivers every matching child that exists now through onChildAdded, in order. The file is
     * never written, so no later callback follows.
     */
    public void addChildEventListener(final ChildEventListener listener) {
        final FirebaseDatabase.Registration registration = database.register(path, listener);
        database.post(new Runnable() {
            @Override
            public void run() {
                String previousKey = null;
                for (DataSnapshot child : children(database.readNode(path))) {
                    // Checked before each child, so a listener detached meanwhile gets nothing more.
                    if (!database.isRegistered(registration))
                        return;
                    listener.onChildAdded(child, previousKey);
                    previousKey = child.getKey();
                }
            }
        });
    }

    /**
     * Fires once with the node, or with the matching children in order. A missing node or an empty
     * result gives a snapshot whose value is null.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final FirebaseDatabase.Registration registration = database.register(path, listener);
        database.post(new Runnable() {
            @Override
            public void run() {
                if (!database.unregister(registration))
                    return;
                listener.onDataChange(readValue());
            }
        });
    }

    private DataSnapshot readValue() {
        Object node = database.readNode(path);
        if (!(node instanceof JSONObject))
            return new DataSnapshot(getKey(), FirebaseDatabase.toValue(node));

        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (DataSnapshot child : children(node))
            map.put(child.getKey(), child.getValue());
        return new DataSnapshot(getKey(), map.isEmpty() ? null : map);
    }

    private List<DataSnapshot> children(Object node) {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (!(node instanceof JSONObject))
            return children;

        final JSONObject object = (JSONObject) node;
        List<String> keys = new ArrayList<String>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = sortValue(object, key);
            if ((start == null || compareValues(value, start) >= 0) && (end == null || compareValues(value, end) <= 0))
                keys.add(key);
        }
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int result = compareValues(sortValue(object, a), sortValue(object, b));
                return result != 0 ? result : a.compareTo(b);
            }
        });
        for (String key : keys)
            children.add(new DataSnapshot(key, FirebaseDatabase.toValue(object.opt(key))));
        return children;
    }

    private Object sortValue(JSONObject object, String key) {
        return orderPath == null ? key : FirebaseDatabase.childNode(object.opt(key), orderPath);
    }

    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB)
            return rankA < rankB ? -1 : 1;
        if (a instanceof Boolean)
            return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String)
            return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null)
            return 0;
        if (value instanceof Boolean)
            return 1;
        if (value instanceof Number)
            return 2;
        if (value instanceof String)
            return 3;
        return 4;
    }

    String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
