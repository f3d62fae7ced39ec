// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database), part of
// the local replacement described in FirebaseDatabase. A reference is a path in the tree; as a
// Query it lists its children by key.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null, null);
    }

    /**
     * The path may hold several segments, as in "wp/posts/post".
     */
    public DatabaseReference child(String childPath) {
        String more = normalize(childPath);
        return new DatabaseReference(database, path.isEmpty() ? more : path + "/" + more);
    }

    /**
     * The absolute path, such as "/prod/Constants"; the root is "/".
     */
    public String getPath() {
        return "/" + path;
    }

    /**
     * Also detaches the listener where it was added to a query made on this reference.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(path, listener);
    }

    static String normalize(String childPath) {
        StringBuilder result = new StringBuilder();
        for (String segment : childPath.split("/")) {
            if (segment.isEmpty())
                continue;
            if (result.length() > 0)
                result.append('/');
            result.append(segment);
        }
        return result.toString();
    }
}
