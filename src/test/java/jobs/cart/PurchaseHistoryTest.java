/*
 * Opens the seller's purchase history from the dashboard's More tab and acts on single orders: a
 * reorder into the cart, a cancellation, and the tracker colour for each status. order drives the
 * way in and opens an order's page by its amount. reorder clicks the page's reorder button and
 * confirms the dialog. variant edits a product's first variant in the server's state, so stock can
 * be changed between steps. The history lists four orders, and each path waits for all four before
 * choosing a row.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dashboard.click.MoreFragment;
import app.util.AppNavigation;
import backend.Backend;
import host.Host;

/** The seller's own purchases (More, Purchase history): the orders from the server, one ordered again into the cart, one cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp")
public class PurchaseHistoryTest {

    @Test
    public void anOrderOfTheHistoryGoesBackIntoTheCartWhileItsItemsAreInStock() {
        Backend b = Host.serve();
        // Newest first: the order of a kurta and a cushion cover, of two statuses, is the oldest.
        UserPurchaseHistoryDetail detail = order("₹848");
        Host.assertShows(detail, "Green Cotton Kurta", "Embroidered Cushion Cover");

        // An item sold out: the server's message, and the cart stays empty.
        variant(b, 205).addProperty("productVariantQuantity", 0);
        // With variant 205 at zero stock the reorder is refused, and the page shows the server's
        // message in its messageDialog.
        reorder(detail);
        assertTrue(Host.until(detail, () -> detail.messageDialog != null && detail.messageDialog.isShowing()));
        assertEquals("Embroidered Cushion Cover is out of stock",
                ((TextView) detail.messageDialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(CartTest.Cart.items(b).isEmpty());

        // Restocked to 20, the same reorder puts both items in the cart and opens it.
        variant(b, 205).addProperty("productVariantQuantity", 20);
        reorder(detail);
        Activity cart = Host.nextOf(CartDetailActivity.class);
        Host.assertShows(cart, "Green Cotton Kurta", "Embroidered Cushion Cover");
        assertEquals(2, CartTest.Cart.items(b).size());
    }

    @Test
    public void anOrderNotShippedYetIsCancelledFromItsPage() {
        Backend b = Host.serve();
        UserPurchaseHistoryDetail detail = order("₹359");
        // The page's left button asks to cancel, and the dialog's right button confirms; the page
        // then finishes.
        Host.click(detail.findViewById(R.id.bottom_left_button));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.right_action_button));
        assertTrue(Host.until(detail, detail::isFinishing));
        // Order 804 is the ₹359 order, and its first suborder now carries the cancelled status.
        assertEquals("Order Cancelled", b.state.find("orders", "orderId", 804L).getAsJsonArray("suborders").get(0)
                .getAsJsonObject().get("status").getAsString());
        // The history's static shouldRefresh flag is set once the cancellation succeeds.
        assertTrue(UserPurchaseHistoryActivity.shouldRefresh);
    }

    @Test
    public void aDeliveredOrderKeepsItsColourBesideOrdersOnTheWay() {
        Backend b = Host.serve();
        // Marks order 804, the ₹359 one, delivered before the history loads, so the list reads the
        // new status.
        b.state.find("orders", "orderId", 804L).getAsJsonArray("suborders").get(0).getAsJsonObject().addProperty("status", "Delivered");
        Host.session();
        Activity dash = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_purchase));
        UserPurchaseHistoryActivity history = Host.nextOf(UserPurchaseHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.purchaseHistoryRecyclerView);
        // Waits for the same four orders that order waits for.
        assertTrue(Host.until(history, () -> list.getAdapter().getItemCount() == 4));

        // The delivered order (newest, bound first) in the delivered colour; the one out for delivery in the theme's.
        assertEquals(history.getColor(R.color.status_color_1), circle(CartTest.Cart.rowShowing(list, "₹359")));
        // The ₹659 order is the one out for delivery, so its circle takes theme_primary.
        assertEquals(history.getColor(R.color.theme_primary), circle(CartTest.Cart.rowShowing(list, "₹659")));
    }

    /** The colour of the tracker's first circle in an order's row. */
    static int circle(View row) {
        // The circle's background is a GradientDrawable, and the default colour of its colour list
        // is the one compared.
        return ((GradientDrawable) row.findViewById(R.id.orderPlacedCircle).getBackground()).getColor().getDefaultColor();
    }

    /** The purchase history from the dashboard's More, signed in, and the page of the order of that amount. */
    static UserPurchaseHistoryDetail order(String amount) {
        // The session is set up first so the dashboard opens signed in.
        Host.session();
        Activity dash = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_purchase));
        UserPurchaseHistoryActivity history = Host.nextOf(UserPurchaseHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.purchaseHistoryRecyclerView);
        assertTrue(Host.until(history, () -> list.getAdapter().getItemCount() == 4));
        // The row is found by its amount, so each amount used must belong to only one order.
        Host.click(CartTest.Cart.rowShowing(list, amount));
        return Host.nextOf(UserPurchaseHistoryDetail.class);
    }

    /** Reorder, and Yes in the dialog that asks. */
    static void reorder(UserPurchaseHistoryDetail detail) {
        Host.click(detail.findViewById(R.id.bottom_right_button));
        // The latest dialog is the one that the reorder button just opened.
        Dialog ask = ShadowDialog.getLatestDialog();
        Host.click(ask.findViewById(R.id.right_action_button));
    }

    /** The product's first variant in the server's state. */
    static JsonObject variant(Backend b, long productId) {
        // Returns the first element of the product's variants array itself, so property changes on
        // it edit the server's state.
        return b.state.find("products", "productId", productId).getAsJsonArray("variants").get(0).getAsJsonObject();
    }
}
