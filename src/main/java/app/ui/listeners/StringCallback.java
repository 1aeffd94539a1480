/*
 * Single-method callback that receives one string value.
 */
package app.ui.listeners;

public interface StringCallback {
    void accept(String str);
}
