/*
 * Runs the seller's shipment flows on Robolectric against the test backend. The first test fills
 * the multi-row form: buyer, product, category, package size and courier. Each child screen is
 * started by hand from the intent the form issued, and its result is handed back. It then confirms
 * the review and checks the stored order and its place on the orders list. The second test fills
 * the older one-screen form and taps Ship Now twice through real touch events. It checks that only
 * one order is stored.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.BuyerAddressIxreRoActivity;
import com.o1.shop.ui.activity.IxreRoOrderProcessActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.ixreRo.DirectShipmentActivity;
import com.o1.shop.ui.ixreRo.IxreRoReviewShipment;
import com.o1.shop.ui.ixreRo.IxreRoShippingOptionsActivity;
import com.o1.shop.ui.ixreRo.ProductCategorySelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.store.ui.AddressSelectionFragment;
import app.ui.listeners.BaseActivity;
import host.Host;

/** A shipment the seller enters: buyer, product, category, package and courier, then reviewed and picked up. */
@RunWith(RobolectricTestRunner.class)
public class DirectShipTest {

    @Test
    public void shipmentMadeAndListed() {
        DirectShipmentActivity ship = Shop.fromDashboard(Shop.SHIP, DirectShipmentActivity.class);
        // The form's rows are filled only once its view model holds the pickup address.
        Host.until(null, () -> ship.getViewModel().getPickupAddress() != null);
        RecyclerView form = ship.findViewById(R.id.ixreRoRecyclerView);

        Host.click(Shop.rowWith(form, ship.getString(R.string.add_select_customer)).findViewById(R.id.addSelectAddressBtn));
        Intent buyerIntent = Shop.nextIntent(BuyerAddressIxreRoActivity.class);
        // Started by hand from the issued intent; returnResult then delivers the chosen address
        // back to the form.
        BuyerAddressIxreRoActivity buyer = (BuyerAddressIxreRoActivity) Host.start(buyerIntent);
        AddressSelectionFragment addresses = Host.fragment(buyer, AddressSelectionFragment.class);
        Host.until(null, () -> addresses.addressList.getAdapter() != null);
        Shop.clickRow(addresses.addressList, "Neha Joshi");
        Host.click(addresses.addButton);
        Host.returnResult(ship, buyer);

        ((EditText) Shop.inList(form, R.id.product_name_edit)).setText("Handmade Diary");
        ((EditText) Shop.inList(form, R.id.product_price_edit)).setText("350");
        ((EditText) Shop.inList(form, R.id.product_quantity_edit)).setText("2");
        // The view model must hold all three typed values before a category is picked.
        Host.until(null, () -> ship.getViewModel().getProductQuantity() != null && ship.getViewModel().getProductPrice() != null
                && ship.getViewModel().getProductName() != null);
        Host.click(Shop.inList(form, R.id.text_view_product_category));
        Intent categoryIntent = Shop.nextIntent(ProductCategorySelectionActivity.class);
        ProductCategorySelectionActivity category = (ProductCategorySelectionActivity) Host.start(categoryIntent);
        Host.click(Shop.rowWith(category.findViewById(R.id.recycler_view_categories), "")
                .findViewById(R.id.constraint_select_category_item_container));
        Host.returnResult(ship, category);

        Host.click(ship.findViewById(R.id.button_select_courier));
        IxreRoShippingOptionsActivity options = Host.nextOf(IxreRoShippingOptionsActivity.class);
        Host.until(null, () -> options.findViewById(R.id.reviewShipmentButton) != null
                && ((RecyclerView) options.findViewById(R.id.shippingOptionsRecyclerView)).getAdapter().getItemCount() > 0);
        // 12 x 12 x 50 cm: 1440 g by volume, a weight whose charges come from the server after the box is given.
        Shop.dimensions(options, options.findViewById(R.id.calculateVolumetricWeightButton), "12", "12", "50");
        RecyclerView shippers = options.findViewById(R.id.shippingOptionsRecyclerView);
        // The courier's charge shows only once the dimensions have been sent and answered; the
        // failure message lists every row.
        assertTrue(Shop.rows(shippers), Host.until(null, () -> Host.shows(Shop.rowWith(shippers, "Swift Couriers"), "\u20B9110")));
        Host.click(options.findViewById(R.id.reviewShipmentButton));

        IxreRoReviewShipment review = Host.nextOf(IxreRoReviewShipment.class);
        assertTrue(Host.shows(review, "Neha Joshi"));
        Host.click(review.findViewById(R.id.confirmButton));
        // The review screen's order id finds the order the backend created.
        JsonObject order = Host.backend.state.find("sellerOrders", "orderId", review.getOrderId());
        Host.until(null, () -> "pendingpickup".equals(order.get("orderStatus").getAsString()));
        // Confirming moves the stored order to pendingpickup.
        assertEquals("pendingpickup", order.get("orderStatus").getAsString());

        assertEquals("Neha Joshi", order.get("orderCustomerName").getAsString());
        // Price 350 times quantity 2 gives the stored amount of 700.
        assertEquals(700, order.get("orderAmount").getAsInt());

        OrderListActivity list = Shop.open(Shop.ORDERS, OrderListActivity.class);
        // The new order's id must appear on the orders list's third tab (index 2).
        assertTrue(Shop.rows(Shop.tab(list, 2)).contains(String.valueOf(review.getOrderId())));
    }

    /** The older one-screen form: a second tap on Ship Now while the order is on its way makes no second order. */
    @Test
    public void aDoubleTapShipsOneOrder() {
        Host.serve();
        Host.session();
        // The older form is started straight from an intent with the mandatory extras, not from
        // the dashboard.
        IxreRoOrderProcessActivity form = (IxreRoOrderProcessActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(),
                IxreRoOrderProcessActivity.class).putExtras(BaseActivity.createMandatoryExtras()));
        Host.until(null, () -> form.pickupAddress != null);
        Host.click(form.sameAsPickupRadioButton);
        Host.click(form.editCustomerAddressView);
        BuyerAddressIxreRoActivity buyer = (BuyerAddressIxreRoActivity) Host.start(Shop.nextIntent(BuyerAddressIxreRoActivity.class));
        AddressSelectionFragment addresses = Host.fragment(buyer, AddressSelectionFragment.class);
        Host.until(null, () -> addresses.addressList.getAdapter() != null);
        Shop.clickRow(addresses.addressList, "Neha Joshi");
        Host.click(addresses.addButton);
        Host.returnResult(form, buyer);
        form.productNameEdit.setText("Handmade Diary");
        form.productPriceEdit.setText("350");
        // The taps land at (1, 1), which is inside the button only once it has been laid out with
        // a width.
        Host.until(form, () -> form.shipNowButton.getWidth() > 0);

        // The second tap comes after the first one's click has run, so it is turned away only if
        // that click disabled the button.
        tap(form.shipNowButton);
        tap(form.shipNowButton);
        // Orders with the selfOrder key are the ones this form creates; settling lets any second
        // request land before they are counted.
        Host.until(null, () -> !Host.backend.state.rows("sellerOrders", r -> r.has("selfOrder")).isEmpty());
        Host.settle();
        assertEquals(1, Host.backend.state.rows("sellerOrders", r -> r.has("selfOrder")).size());
    }

    /** A finger's tap: Android makes it a click only while the view is enabled. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up come at the same moment at (1, 1) inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // View's touch handling posts the click when the finger comes up, so the main looper is
        // idled to run it before the next tap.
        ShadowLooper.idleMainLooper();
    }
}
