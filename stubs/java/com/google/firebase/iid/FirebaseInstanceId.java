// Stand-in for Firebase's FirebaseInstanceId, which can't be had here: the push token is the
// system property stub.firebase.token, set by whoever drives the run (null when absent).
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return System.getProperty("stub.firebase.token");
    }
}
