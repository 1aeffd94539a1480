/*
 * Single-method callback that receives the new integer count when it changes.
 */
package app.callbacks;

public interface CountCallback {

    void onCountChanged(int count);
}
