// Stand-in for the Firebase Performance trace (SDK not served): times itself and logs its attributes and metrics.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, Object> values = new HashMap<>();
    private long startedAt;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void putAttribute(String attribute, String value) {
        values.put(attribute, value);
    }

    public void putMetric(String metric, long value) {
        values.put(metric, value);
    }

    public void stop() {
        // Logs even when never started, timing from zero; Firebase ignores a stop with no start.
        Log.d("FirebasePerformance", name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + values);
    }
}
