// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase sign-in service). The app only
// fetches the instance, so this is a plain singleton with no behaviour.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance = null;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }
}
