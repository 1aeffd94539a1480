/*
 * Checks the dropped-off buyers tab of the customers screen, reached through link 122 and tab
 * index 2, against the carts held in backend state. One test follows a cart row to its details and
 * then to the SMS intent. The other adds a copy of the seeded cart with a number from abroad and
 * checks that both numbers are listed.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.droppedoffbuyercart.DroppedOffBuyerCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.Host;

/** Dropped-off buyers (customers' third tab): the carts the server holds, one cart's products, a reminder by SMS. */
@RunWith(RobolectricTestRunner.class)
public class AbandonedCartsTest {

    @Test
    public void aBuyersCartIsShownAndRemindedBySms() {
        Host.serve();
        Host.session();
        JsonObject cart = Host.backend.state.find("abandonedCarts", "cartId", 871);
        CustomerManagementActivity screen = Host.link(122, CustomerManagementActivity.class);
        screen.tabLayout.getTabAt(2).select();
        Host.assertShows(screen, "2 Product(s) in cart  \u00b7  Rs. 998", "98666 66666");
        // The row is found by its exact content text, including the spaced middle dot, so the
        // count and total format must match character for character.
        Host.click(Crm.row(screen, screen.findViewById(R.id.recycler_view_dropped_off_buyers),
                R.id.text_cart_content_details, "2 Product(s) in cart  \u00b7  Rs. 998"));

        DroppedOffBuyerCartActivity details = Host.nextPassingOver(DroppedOffBuyerCartActivity.class);
        // ₹499 against ₹599 is 16.69% off.
        Host.assertShows(details, "Blue Cotton Kurta", "Cart: \u20b9998  \u00b7  Items (2)", "+919866666666", "17% Off");
        Host.click(details.findViewById(R.id.image_button_msg));
        // The SMS button's intent is taken from the started activities. It must be a SENDTO to the
        // number without country code, with the cart's shareSMSMessage as sms_body.
        Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9866666666", sms.getDataString());
        assertEquals(cart.get("shareSMSMessage").getAsString(), sms.getStringExtra("sms_body"));
    }

    @Test
    public void aBuyerWithANumberFromAbroadIsListed() {
        Host.serve();
        Host.session();
        // deepCopy keeps cart 871's own record unchanged, so both carts end up listed.
        JsonObject cart = Host.backend.state.find("abandonedCarts", "cartId", 871).deepCopy();
        cart.addProperty("cartId", 872);
        cart.addProperty("countryCode", "+971");
        cart.addProperty("phoneNumber", "501234567");
        Host.backend.state.add("abandonedCarts", cart);
        CustomerManagementActivity screen = Host.link(122, CustomerManagementActivity.class);
        screen.tabLayout.getTabAt(2).select();
        // The number from abroad is shown as given after its code, while the +91 number is grouped
        // five and five.
        Host.assertShows(screen, "+971 501234567", "+91 98666 66666");
    }
}
