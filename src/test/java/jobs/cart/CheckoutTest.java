/*
 * Runs the old-flow checkout from a cart holding one kurta, through the customer-price screen and
 * the address list, then places the order in one of two payment modes and checks the server's
 * order row. toAddresses does the shared walk and returns the address screen ready to place the
 * order. The two tests differ only in the payment option picked in the cart and in the screen and
 * server state that follow.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.activity.entercustomerprice.EnterCustomerPriceActivity;
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity;
import com.o1.shop.ui.activity.transactionfailure.TransactionFailureActivity;
import com.o1.shop.ui.useraddress.addressList.UserAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

/**
 * Checkout from the cart: the customer's price (a price below the product's is refused), the delivery address, then
 * cash on delivery (the order is placed) or an online payment (the payment stand-in answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void cashOnDeliveryPlacesTheOrder() {
        Backend b = Host.serve();
        UserAddressActivity addresses = toAddresses(b, false);
        Host.click(addresses.findViewById(R.id.ctvPlaceOrder));
        OrderPlacedActivity placed = Host.nextOf(OrderPlacedActivity.class);
        // The suborder's price plus the order's margin add back up to the customer's price of 599.
        JsonObject order = CartTest.Cart.lastOrder(b);
        assertEquals("cod", order.get("paymentMode").getAsString());
        assertEquals(599, order.getAsJsonArray("suborders").get(0).getAsJsonObject().get("price").getAsInt()
                + order.get("margin").getAsInt());
        // Placing the order empties user 1's cart.
        assertTrue(CartTest.Cart.items(b).isEmpty());
    }

    @Test
    public void onlinePaymentEndsUnpaid() {
        Backend b = Host.serve();
        UserAddressActivity addresses = toAddresses(b, true);
        Host.click(addresses.findViewById(R.id.ctvPlaceOrder));
        // An online payment that doesn't complete leads to the failure screen, and the order stays
        // unpaid.
        Host.nextOf(TransactionFailureActivity.class);
        JsonObject order = CartTest.Cart.lastOrder(b);
        assertEquals("UNPAID", order.get("paymentStatus").getAsString());
    }

    /** Cart, Next, the customer's price, Next: the address list, with the address the seller saved before. */
    static UserAddressActivity toAddresses(Backend b, boolean online) {
        Host.session();
        // The device's id, which a real device has and the order's tracking reads.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        CartTest.Cart.oldFlow();
        CartTest.Cart.add(b, 201, 2011);

        Activity cart = Host.start(CartDetailActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Waits until Next is enabled before the payment option or Next is clicked.
        Host.until(null, () -> cart.findViewById(R.id.onNext).isEnabled());
        if (online) {
            // Row 1 of the payment options is the online mode; without this click the order goes
            // as cod, as the first test checks.
            Host.click(CartTest.Cart.row(cart.findViewById(R.id.rvPaymentOptions), 1));
        }
        Host.click(cart.findViewById(R.id.onNext));
        EnterCustomerPriceActivity price = Host.nextOf(EnterCustomerPriceActivity.class);
        RecyclerView items = price.findViewById(R.id.customerPriceRecyclerView);
        EditText field = CartTest.Cart.row(items, 0).findViewById(R.id.customerPriceEditText);
        // ₹450 is under the kurta's ₹499, so the screen shows that floor and keeps Next disabled;
        // ₹599 clears it.
        field.setText("450");
        assertTrue(Host.shows(price, "Price to be more than or equal to ₹499"));
        assertFalse(price.findViewById(R.id.onNext).isEnabled());
        field.setText("599");
        assertTrue(price.findViewById(R.id.onNext).isEnabled());
        Host.click(price.findViewById(R.id.onNext));
        UserAddressActivity addresses = Host.nextOf(UserAddressActivity.class);
        Host.until(null, () -> Host.shows(addresses, "Ravi Kumar") && addresses.findViewById(R.id.ctvPlaceOrder).isEnabled());
        // The margin saved on the cart row: 599 − 499 = 100.
        assertEquals(100, CartTest.Cart.items(b).get(0).get("resellerMargin").getAsInt());
        return addresses;
    }
}
