/*
 * Callback that reports a quantity id chosen for the item at a position.
 */
package app.callbacks;

public interface QuantityCallback {

    void onQuantityChanged(int quanityId, int position);
}
