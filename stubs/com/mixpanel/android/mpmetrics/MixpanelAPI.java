// Stand-in for the Mixpanel analytics SDK (mixpanel-android not served): keeps the user's distinct id and queues
// tracked events and profile changes in memory; flush() writes them to Logcat, nothing is sent.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> instances = new HashMap<>();
    private final AnalyticsMessages messages = new AnalyticsMessages();
    private final People people = new People();
    /**
     * The id is random for each instance and is lost when the process ends. The Mixpanel SDK keeps
     * the distinct id in stored preferences across launches.
     */
    private String distinctId = UUID.randomUUID().toString();

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI instance = instances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI();
            instances.put(token, instance);
        }
        return instance;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void track(String eventName, JSONObject properties) {
        messages.add(distinctId + " " + eventName + " " + properties);
    }

    public void trackMap(String eventName, Map<String, Object> properties) {
        track(eventName, properties == null ? null : new JSONObject(properties));
    }

    public void flush() {
        messages.flush();
    }

    public People getPeople() {
        return people;
    }

    public class People {
        private String profileId;

        public void identify(String distinctId) {
            profileId = distinctId;
        }

        public void set(String property, Object value) {
            messages.add("profile " + profileId + " " + property + " = " + value);
        }

        public void setMap(Map<String, Object> properties) {
            messages.add("profile " + profileId + " " + properties);
        }
    }
}
