/*
 * Callback that receives the order count and the cart count, both as strings.
 */
package app.callbacks;

public interface NotifyCallback {

    void onNotify(String orderCount, String cartCount);
}
