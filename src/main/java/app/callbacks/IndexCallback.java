/*
 * Single-method callback reporting which integer index was selected.
 */
package app.callbacks;

public interface IndexCallback {

    void onIndexSelected(int index);
}
