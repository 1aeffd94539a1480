// Stand-in for Firebase Instance ID (SDK not served): no push server hands out ids or tokens here, so the id and the
// registration token are made on this device, and a deleted token is made anew.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (id == null) id = UUID.randomUUID().toString();
        return id;
    }

    public synchronized String getToken(String senderId, String scope) throws IOException {
        if (token == null) token = senderId + ":" + getId() + ":" + UUID.randomUUID();
        return token;
    }

    public synchronized void deleteToken(String senderId, String scope) throws IOException {
        // Clears the id as well, so a new one follows; Firebase's deleteToken removes only that
        // token and keeps the id.
        id = null;
        token = null;
    }
}
