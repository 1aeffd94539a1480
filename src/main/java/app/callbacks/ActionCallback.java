/*
 * Two-method callback, one method for a retry and one for a dismissal.
 */
package app.callbacks;

public interface ActionCallback {
    void onRetry();

    void onDismiss();
}
