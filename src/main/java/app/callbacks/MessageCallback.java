/*
 * Single-method callback asked to show the given message string.
 */
package app.callbacks;

public interface MessageCallback {
    void showMessage(String message);
}
