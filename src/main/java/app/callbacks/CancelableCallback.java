/*
 * Callback with a completion notification and a cancel request, neither taking arguments.
 */
package app.callbacks;

public interface CancelableCallback {
    void onComplete();
    void cancel();
}
