// Stand-in for the Mixpanel SDK's message queue (mixpanel-android not served): the events a MixpanelAPI has tracked
// and not yet flushed; flushing only logs them, nothing is sent.
package com.mixpanel.android.mpmetrics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsMessages {
    private final List<String> queue = new ArrayList<>();

    synchronized void add(String message) {
        queue.add(message);
    }

    synchronized void flush() {
        for (String message : queue) Log.d("Mixpanel", message);
        queue.clear();
    }
}
