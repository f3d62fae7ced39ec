// Stand-in for the Firebase Realtime Database value listener (com.google.firebase.database), with
// only the callbacks the app implements.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
    void onCancelled(DatabaseError error);
}
