// Stand-in for the Firebase Performance SDK (not served): traces and metrics measure locally and go to Logcat.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.HttpMetric;
import com.google.firebase.perf.metrics.Trace;

import java.net.URL;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }

    public HttpMetric newHttpMetric(URL url, String httpMethod) {
        return new HttpMetric(httpMethod + " " + url);
    }

    /**
     * Lists four methods; Firebase also defines HEAD, PATCH, OPTIONS, TRACE and CONNECT.
     */
    public static final class HttpMethod {
        public static final String GET = "GET";
        public static final String PUT = "PUT";
        public static final String POST = "POST";
        public static final String DELETE = "DELETE";
    }
}
