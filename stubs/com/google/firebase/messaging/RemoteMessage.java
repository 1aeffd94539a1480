// Stand-in for the Firebase Cloud Messaging message (SDK not served): the key/value data of one push message.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * Has no getFrom, getMessageId or getNotification, which Firebase's message has.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
