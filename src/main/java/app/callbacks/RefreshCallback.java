package app.callbacks;

/**
 * Start and stop notifications for a refresh; the second is onStop2.
 */
public interface RefreshCallback {

    void onStart();

    void onStop2();
}
