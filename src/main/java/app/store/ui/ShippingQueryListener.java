/*
 * Sends an analytics event when a shipping query is raised from the store order list, tagged with
 * the order id and the page name.
 */
package app.store.ui;

import java.util.HashMap;

import app.ui.adapter.SellerOrderListAdapter;
import app.util.AnalyticsErrorReporter;

public class ShippingQueryListener implements SellerOrderListAdapter.OrderListCallback {

  public final DispatchedOrdersFragment fragment;

  public ShippingQueryListener(DispatchedOrdersFragment fragment) {
    this.fragment = fragment;
  }

  public void onOrderAction(long orderId, int action) {
    try {
      HashMap<String, Object> eventProps = new HashMap<>();
      eventProps.put("ORDER_ID", orderId);
      eventProps.put("PAGE_NAME", "STORE_ORDER_LIST");
      // Action 103 sends RAISE_SHIPPING_QUERY and action 102 sends RE_RAISE_SHIPPING_QUERY; any
      // other action code builds the properties but sends nothing.
      if (action == 103) {
        fragment.storePrefs.sendEvent(
            "RAISE_SHIPPING_QUERY",
            fragment.storePrefs.buildEventProperties(eventProps),
            true);
      } else if (action == 102) {
        fragment.storePrefs.sendEvent(
            "RE_RAISE_SHIPPING_QUERY",
            fragment.storePrefs.buildEventProperties(eventProps),
            true);
      }
    } catch (Exception ex) {
      // Analytics failures are reported and swallowed, so the order list keeps working.
      AnalyticsErrorReporter.reportException(ex);
    }
  }
}
