/*
 * Single-method callback that is handed an Order after it has been updated.
 */
package app.callbacks;

import com.ixneto.orders.Order;

public interface OrderCallback {

    void onOrderUpdated(Order order);
}
