// Stand-in for the Firebase Performance network metric (SDK not served): times the request and logs it.
package com.google.firebase.perf.metrics;

/**
 * Has no setters for request payload size or content type, which Firebase's metric has.
 */
public class HttpMetric {
    private final Trace trace;

    public HttpMetric(String request) {
        trace = new Trace(request);
    }

    public void start() {
        trace.start();
    }

    public void setHttpResponseCode(int responseCode) {
        trace.putMetric("response_code", responseCode);
    }

    public void setResponsePayloadSize(long bytes) {
        trace.putMetric("response_payload_size", bytes);
    }

    public void stop() {
        trace.stop();
    }
}
