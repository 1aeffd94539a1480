/*
 * Checks how the cart's total reacts to a coupon and to the store's credits. It also checks that
 * the cart still renders when the credits include paise, or when the server's cart lacks the
 * COD-charge and shipping-discount fields. The first two tests seed cart items, wallet rows and
 * cart rows in the backend, open the cart screen, and read the shown amounts and the backend's
 * carts row. The third test rewrites the cart response held in the screen's view model and checks
 * the shipping line in both checkout flows.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneto.cart.CartResponse;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.decor.Resource;
import backend.Backend;
import host.Host;

/** The cart's coupon (a code the server doesn't know is refused with its message) and the store's credits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp")
public class CartDiscountsTest {

    @Test
    public void aCouponAndTheCreditsLowerWhatTheCartCosts() {
        Backend b = Host.serve();
        Host.session();
        CartTest.Cart.oldFlow();
        CartTest.Cart.add(b, 201, 2011);
        CartTest.Cart.add(b, 203, 2031);
        Activity cart = Host.start(CartDetailActivity.createIntent(RuntimeEnvironment.getApplication()));
        Host.until(cart, () -> cart.findViewById(R.id.onNext).isEnabled());
        Host.click(CartTest.Cart.row(cart.findViewById(R.id.rvPaymentOptions), 0));
        EditText code = cart.findViewById(R.id.coupon_edit);
        code.setText("NOSUCH");
        Host.click(cart.findViewById(R.id.apply_coupon_button));
        // An unknown code is refused with the server's message, which names the code as it was
        // typed.
        Host.assertShows(cart, "Invalid coupon code NOSUCH");

        // 10% of the cart's ₹2,398, capped at ₹150: shown in rupees.
        code.setText("supply10");
        Host.click(cart.findViewById(R.id.apply_coupon_button));
        // 10% of ₹2,398 is ₹239.80, which is above the cap, so ₹150 comes off: ₹2,398 − ₹150 =
        // ₹2,248.
        Host.assertShows(cart, "₹2,248", "Get ₹150 off");
        // The code was typed in lower case but is stored in upper case in the cart row.
        assertEquals("SUPPLY10", row(b).get("couponCode").getAsString());

        // The store's credits (₹150 earned and ₹25 refunded, less ₹40 used) take the coupon's place: one or the other.
        Host.click(cart.findViewById(R.id.view_shop101_credit_click));
        // ₹150 + ₹25 − ₹40 = ₹135 of credits, so ₹2,398 − ₹135 = ₹2,263, and the cart row loses
        // its coupon code at the same time.
        Host.assertShows(cart, "₹2,263", "- ₹135", "Get ₹135 off");
        assertTrue(row(b).get("creditsApplied").getAsBoolean());
        assertFalse(row(b).has("couponCode"));
        Host.click(cart.findViewById(R.id.tvRemoveCredit));
        // Removing the credits brings back the full ₹2,398, not the couponed price.
        Host.assertShows(cart, "₹2,398");
        assertFalse(row(b).get("creditsApplied").getAsBoolean());
    }

    @Test
    public void creditsWithPaiseStillShowTheCart() {
        Backend b = Host.serve();
        Host.session();
        CartTest.Cart.oldFlow();
        CartTest.Cart.add(b, 201, 2011);
        // A refund of ₹12.50 brings the store's credits to ₹147.50, applied to the cart when it opens.
        JsonObject refund = b.state.find("walletTransactions", "title", "Refunded Credits").deepCopy();
        refund.addProperty("amount", new java.math.BigDecimal("12.50"));
        b.state.add("walletTransactions", refund);
        JsonObject credits = new JsonObject();
        credits.addProperty("userId", 1L);
        credits.addProperty("creditsApplied", true);
        // A carts row for user 1 with creditsApplied set makes the cart open with credits already
        // applied, so the amount with paise is used on the first load.
        b.state.add("carts", credits);
        Activity cart = Host.start(CartDetailActivity.createIntent(RuntimeEnvironment.getApplication()));
        Host.assertShows(cart, "Blue Cotton Kurta", "Credit applied");
    }

    @Test
    public void aCartThatNamesNoCodChargeOrShippingDiscountShowsItsShipping() {
        Backend b = Host.serve();
        Host.session();
        CartTest.Cart.oldFlow();
        CartTest.Cart.add(b, 201, 2011);
        CartDetailActivity cart = (CartDetailActivity) Host.start(CartDetailActivity.createIntent(RuntimeEnvironment.getApplication()));
        Host.until(cart, () -> cart.findViewById(R.id.onNext).isEnabled());
        // The server's cart as it comes with ₹49 of shipping and neither a COD charge nor a shipping discount.
        Gson gson = new Gson();
        // The loaded cart data is turned into a JSON tree, so that fields can be dropped or set
        // before it is parsed back into a CartResponse.
        JsonObject json = gson.toJsonTree(cart.getViewModel().getCartResponse().getValue().getData()).getAsJsonObject();
        json.remove("codCharges");
        json.remove("shippingDiscountCharges");
        json.addProperty("shippingChargesIncludingDiscount", 49);
        // setValue on the view model's LiveData delivers the edited cart to the screen's observers
        // right away, on the test's main thread.
        cart.getViewModel().getCartResponse().setValue(new Resource<>(gson.fromJson(json, CartResponse.class)));
        assertEquals("₹49", ((TextView) cart.findViewById(R.id.product_shipping_price)).getText().toString());
        assertEquals(View.GONE, cart.findViewById(R.id.cod_layout).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.shipping_coupon_layout).getVisibility());

        // The same cart in the new checkout flow.
        app.util.AppPreferences.getInstance(cart).preferences.edit().remove("CHECKOUT_FLOW_TYPE").commit();
        cart.getViewModel().getCartResponse().setValue(new Resource<>(gson.fromJson(json, CartResponse.class)));
        assertEquals("₹49", ((TextView) cart.findViewById(R.id.product_shipping_price)).getText().toString());
    }

    static JsonObject row(Backend b) {
        // Looks up the carts row of user 1, the user that the cart items are added for.
        return b.state.find("carts", "userId", 1L);
    }
}
