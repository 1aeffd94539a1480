// Stand-in for Firebase Instance ID (SDK not served): the id is made on this device; no push server hands out a
// registration token here, so getToken gives none.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String id;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (id == null) id = UUID.randomUUID().toString();
        return id;
    }

    public String getToken(String senderId, String scope) throws IOException {
        return null;
    }

    public synchronized void deleteToken(String senderId, String scope) throws IOException {
        id = null;
    }
}
