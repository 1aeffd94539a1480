/*
 * Drives the cart screens against a backend served for each test, and checks both what the screens
 * show and what ends up in the server's state. The nested Cart helpers are shared by the other
 * tests of this package. add writes a cart row straight into the server's state, items and
 * lastOrder read rows back for user 1, and row lays a RecyclerView out so a row's view exists
 * before it is clicked or read. Each test calls Host.serve and Host.session first, then opens
 * screens and waits on shown text before asserting.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import host.Host;

/** The cart: "Order now" fills the server's cart; its items and totals from it; a quantity change and a removal change the server's cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp")
public class CartTest {

    /** The old checkout flow, as the app's settings choose it. */
    @Test
    public void cartListsTheServersItemsAndChangesThem() {
        Backend b = Host.serve();
        Host.session();
        // Stored before any product or cart screen opens; the second test never sets it and so
        // runs the new flow.
        Cart.oldFlow();
        // "Order now" on a product of two sizes picks one in the sheet; on a product of one size it adds it at once.
        Activity kurta = Cart.product(201, "Blue Cotton Kurta");
        Host.click(Cart.clickable(kurta.getWindow().getDecorView(), R.id.txt_order_now));
        // The kurta's size sheet: its own Order now adds the size picked there, which the
        // assertion below reads as variant 2011.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.order_now));
        Activity saree = Cart.product(203, "Red Silk Saree");
        Host.click(Cart.clickable(saree.getWindow().getDecorView(), R.id.txt_order_now));
        // Both rows reach the server after the clicks, and the kurta's, added first, is at index
        // 0.
        Host.until(null, () -> Cart.items(b).size() == 2);
        assertEquals(2011, Cart.items(b).get(0).get("productVariantId").getAsLong());
        // The count that the dashboard's cart badge shows.
        assertEquals(2, app.util.AppUtils.getCartItems(saree).size());
        Activity cart = Host.start(CartDetailActivity.createIntent(RuntimeEnvironment.getApplication()));
        Host.until(null, () -> Host.shows(cart, "Red Silk Saree"));
        assertTrue(Host.shows(cart, "Blue Cotton Kurta"));
        // The total traced: the kurta's ₹499 plus the saree's ₹1,899 makes ₹2,398.
        assertTrue(Host.shows(cart, "₹2,398"));

        RecyclerView list = cart.findViewById(R.id.cart_detail_recycler_view);
        // Row 0 is the kurta; its quantity layout opens a dialog listing quantities, and row 1 of
        // that list is quantity 2, as the server's productQuantity then shows.
        Host.click(Cart.row(list, 0).findViewById(R.id.quantityLayout));
        RecyclerView quantities = ShadowDialog.getLatestDialog().findViewById(R.id.variant_recycler_view);
        Host.until(null, () -> quantities.getChildCount() > 1);
        Host.click(Cart.row(quantities, 1));
        // Quantity 2 doubles the kurta, so 2 × 499 + 1,899 = ₹2,897; the server's row is read only
        // after the new total shows.
        Host.until(null, () -> Host.shows(cart, "₹2,897"));
        assertEquals(2, Cart.items(b).get(0).get("productQuantity").getAsInt());
        assertTrue(Host.shows(cart, "₹2,897"));

        // Row 1 is the saree; its remove button opens a confirm dialog, and only the delete in
        // that dialog removes the item.
        Host.click(Cart.row(list, 1).findViewById(R.id.removeProduct));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.click(confirm.findViewById(R.id.cart_item_delete));
        Host.until(null, () -> !Host.shows(cart, "Red Silk Saree"));
        assertEquals(1, Cart.items(b).size());
        // Only the two kurtas remain: 2 × 499 = ₹998.
        assertTrue(Host.shows(cart, "₹998"));
        // The count that the cart broadcasts to the dashboard.
        assertEquals(1, app.util.AppUtils.getCartItems(cart).size());
    }

    @Test
    public void theNewFlowListsItemsAndPaymentOptions() {
        Backend b = Host.serve();
        Host.session();
        // Seeds the saree's cart row directly instead of going through Order now.
        Cart.add(b, 203, 2031);
        Activity cart = Host.start(CartDetailActivity.createIntent(RuntimeEnvironment.getApplication()));
        Host.until(null, () -> Host.shows(cart, "Red Silk Saree"));
        assertTrue(Host.shows(cart, "P203"));
        RecyclerView options = cart.findViewById(R.id.rvPaymentOptions);
        // The options arrive after the cart loads, so the wait checks that the adapter is set and
        // that it has more than one row, since row 1 is used below.
        Host.until(null, () -> options.getAdapter() != null && options.getAdapter().getItemCount() > 1);
        // The online mode's own discount (the server's prepaid coupon), which cash on delivery doesn't get.
        assertTrue(Host.shows(Cart.row(options, 1), "Save up to ₹100"));
        Host.click(Cart.row(options, 1));
        assertTrue(((android.widget.CompoundButton) Cart.row(options, 1).findViewById(R.id.payment_option_radio_button)).isChecked());
        // Chosen, it comes off what the cart costs: 5% of ₹1,899.
        Host.assertShows(cart, "₹1,805");
        // The chosen online mode shows up on the server as the coupon code, read through
        // CartDiscountsTest's helper.
        assertEquals("ONLINE5", CartDiscountsTest.row(b).get("couponCode").getAsString());
    }

    /** The cart's helpers for these tests. */
    static final class Cart {
        /** The checkout flow that the app's remote-config fetch stores when the setting is unset. */
        static void oldFlow() {
            // commit writes synchronously, so the value is in the preferences before the next
            // screen starts.
            app.util.AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                    .putString("CHECKOUT_FLOW_TYPE", "old_flow").commit();
        }

        /** The product's page, as a feed or catalog opens it, shown. */
        static Activity product(long productId, String name) {
            // Returns only once the product's name shows, so callers look for Order now on a
            // loaded page.
            Activity product = Host.start(com.o1.shop.ui.productDetails.ProductDetailsActivity.createIntent(
                    RuntimeEnvironment.getApplication(), productId, name, "FEED", false));
            Host.until(null, () -> Host.shows(product, name));
            return product;
        }

        /** The first view with the id that takes clicks (the page's list rows share its ids). */
        static View clickable(View root, int id) {
            // Searches depth-first in child order: a view with the id but no click listener is
            // passed over and its children are still searched; returns null when nothing under
            // root matches.
            if (root.getId() == id && root.hasOnClickListeners()) {
                return root;
            }
            if (root instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                    View found = clickable(((android.view.ViewGroup) root).getChildAt(i), id);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** A variant in the seller's cart on the server, as "Order now" puts it there. */
        static void add(Backend b, long productId, long variantId) {
            JsonObject row = new JsonObject();
            // nextId keeps the new row's id apart from the seeded rows; userId 1 is the user that
            // items reads, and quantity 1 with zero margin is how Order now leaves a row.
            row.addProperty("cartItemId", b.state.nextId());
            row.addProperty("userId", 1L);
            row.addProperty("productId", productId);
            row.addProperty("productVariantId", variantId);
            row.addProperty("productQuantity", 1);
            row.addProperty("resellerMargin", 0);
            b.state.add("cartItems", row);
        }

        static JsonObject lastOrder(Backend b) {
            // Returns the row added last to the orders table and fails when the table is empty.
            return b.state.table("orders").get(b.state.table("orders").size() - 1).getAsJsonObject();
        }

        static List<JsonObject> items(Backend b) {
            // Keeps only user 1's rows, the user that add writes.
            return b.state.rows("cartItems", r -> r.get("userId").getAsLong() == 1L);
        }

        /** The list's row at the position, laid out. */
        static View row(RecyclerView list, int position) {
            // Measuring at exactly 480 pixels wide and at most 4000 tall, then laying out, makes
            // the list bind its rows so the view holder exists; a position that doesn't fit yields
            // no holder and the call fails.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position).itemView;
        }

        /** The first row of the list that shows the text. */
        static View rowShowing(RecyclerView list, String text) {
            // Lays each row out in turn through row and returns the first whose text matches; when
            // none matches, the test fails with the text.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                if (Host.shows(row, text)) {
                    return row;
                }
            }
            throw new AssertionError("no row shows " + text);
        }
    }
}
