package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.holdOrders.HoldSupplyOrderDetailsActivity;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

/** After the order: a suborder's cancellation (its reason required) and a held order's confirmation change the server's state. */
@RunWith(RobolectricTestRunner.class)
public class AfterOrderTest {

    static Intent details(long suborderId) {
        return SupplySuborderDetailsMainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), suborderId);
    }

    static String status(Backend b, long suborderId) {
        return CartRoutesView.suborder(b, suborderId).get("status").getAsString();
    }

    @Test
    public void cancellingASuborderTakesAReason() {
        Backend b = Host.serve();
        Host.session();
        Activity details = Host.start(details(811));
        CartTest.Cart.waitFor(() -> Host.shows(details, "Green Cotton Kurta"));
        Host.click(details.findViewById(R.id.order_action_layout));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancelOrderCancelTip));
        SupplySuborderCancellationMainActivity cancel = Host.nextOf(SupplySuborderCancellationMainActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.cancellationReasons);
        CartTest.Cart.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() > 0);
        cancel.findViewById(R.id.bottom_button).performClick();
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        Host.click(CartTest.Cart.rowShowing(reasons, "Ordered by mistake").findViewById(R.id.reasonTrigger));
        Host.click(cancel.findViewById(R.id.bottom_button));
        CartTest.Cart.waitFor(() -> status(b, 811).equals("Order Cancelled"));
        assertEquals("Order Cancelled", status(b, 811));

        Activity again = Host.start(details(811));
        CartTest.Cart.waitFor(() -> Host.shows(again, "Ordered by mistake"));
        assertTrue(Host.shows(again, "Ordered by mistake"));
    }

    @Test
    public void anOrderOnHoldIsConfirmed() {
        Backend b = Host.serve();
        Host.session();
        Activity order = Host.start(SupplyOrderDetailsMainActivity.createIntent(RuntimeEnvironment.getApplication(), 804));
        CartTest.Cart.waitFor(() -> Host.shows(order, "Kavya Nair"));
        Host.click(order.findViewById(R.id.update_address));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_order));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.nextOf(HoldSupplyOrderDetailsActivity.class);
        assertEquals("Order Sucessfully Placed", status(b, 841));
        assertFalse(CartRoutesView.suborder(b, 841).get("hold").getAsBoolean());
    }

    /** The server's rows of the supply orders. */
    static final class CartRoutesView {
        static com.google.gson.JsonObject suborder(Backend b, long suborderId) {
            for (com.google.gson.JsonElement order : b.state.table("orders")) {
                for (com.google.gson.JsonElement sub : order.getAsJsonObject().getAsJsonArray("suborders")) {
                    if (sub.getAsJsonObject().get("suborderId").getAsLong() == suborderId) {
                        return sub.getAsJsonObject();
                    }
                }
            }
            throw new AssertionError("no suborder " + suborderId);
        }
    }
}
