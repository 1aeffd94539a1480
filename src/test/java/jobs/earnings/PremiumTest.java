/*
 * Robolectric checks of paid features bought through Checkout and of a domain plan priced with a
 * coupon. With no test result set, a purchase ends on the failure screen and the subscription row
 * stays PENDING_PAYMENT. A result whose signature comes from EarningsRoutes.signature over the
 * server's order id is verified, the row becomes ACTIVE and the success screen leads to the
 * feature's summary. A result with any other signature leaves the row pending. The subscribe
 * helper locates a feature's row by title in the adapter and confirms its purchase dialog.
 */
package jobs.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.premiumfeatureslist.AbandonedCartServicesSummaryActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.FeatureSubscriptionFailureActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.FeatureSubscriptionSuccessActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;
import com.o1.shop.ui.sollabex.SollaBexActivity;
import com.razorpay.Checkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.EarningsRoutes;
import host.Host;

/**
 * Premium features (screen code 189): subscribing goes through the payment stand-in, which answers unpaid, so the
 * failure screen shows and nothing is unlocked; only with the test's own successful payment does the server verify it,
 * unlock the feature and the success screen show, which leads to the feature's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void unpaidFailsAndOnlyAVerifiedPaymentUnlocks() throws Exception {
        Host.serve();
        Host.session();
        PremiumFeaturesListActivity list = Host.link(189, PremiumFeaturesListActivity.class);
        Host.assertShows(list, "Abandoned Cart Recovery", "Rs 299 / month");

        subscribe(list, "Abandoned Cart Recovery");
        Host.nextPassingOver(FeatureSubscriptionFailureActivity.class);
        // The first purchase already opened a subscription row with an order id; it stays pending
        // because nothing was paid.
        JsonObject sub = Host.backend.state.find("storeSubscriptions", "subscriptionServiceId", 6491510857L);
        assertEquals("PENDING_PAYMENT", sub.get("status").getAsString());

        // The test's own payment: the gateway's signature of the order the server opened.
        String order = sub.get("razorpayOrderId").getAsString();
        // The signature is computed from the backend state, the order id the server opened and the
        // payment id, so only this pair verifies.
        Checkout.setTestResult("pay_T1", EarningsRoutes.signature(Host.backend.state, order, "pay_T1"));
        subscribe(list, "Abandoned Cart Recovery");
        FeatureSubscriptionSuccessActivity success = Host.nextPassingOver(FeatureSubscriptionSuccessActivity.class);
        // The row read before the payment is asserted again: now ACTIVE with the payment id.
        assertEquals("ACTIVE", sub.get("status").getAsString());
        assertEquals("pay_T1", sub.get("razorpayPaymentId").getAsString());
        // Only the paid feature is touched; the other feature still has no subscription row.
        assertEquals(null, Host.backend.state.find("storeSubscriptions", "subscriptionServiceId", 5408836417L));

        // The unlocked feature's page: the reminders sent to the seed's one cart, whose buyer left a phone number.
        Host.click(success.findViewById(R.id.text_button_subscription_details));
        AbandonedCartServicesSummaryActivity summary = Host.nextPassingOver(AbandonedCartServicesSummaryActivity.class);
        // One SMS reminder and no browser notification are counted for the seed's single cart.
        assertTrue(Host.until(null, () -> "1".equals(summary.smsSentCountText.getText().toString())));
        assertEquals("0", summary.browserNotificationCountText.getText().toString());
    }

    @Test
    public void aForgedSignatureUnlocksNothing() {
        Host.serve();
        Host.session();
        PremiumFeaturesListActivity list = Host.link(189, PremiumFeaturesListActivity.class);
        Host.assertShows(list, "Abandoned Cart Recovery");
        // The payment id is set, but the signature does not come from the server's order, so
        // verification fails.
        Checkout.setTestResult("pay_T2", "not-the-gateways-signature");
        subscribe(list, "Own Domain");
        Host.nextPassingOver(FeatureSubscriptionFailureActivity.class);
        // The failed purchase still leaves the own domain feature with a pending row.
        JsonObject sub = Host.backend.state.find("storeSubscriptions", "subscriptionServiceId", 5408836417L);
        assertEquals("PENDING_PAYMENT", sub.get("status").getAsString());
    }

    @Test
    public void rapidGrowShowsTheDomainPlanOfTheStorePricedWithACoupon() {
        Host.serve();
        Host.session();
        SollaBexActivity plan = Host.link(549, SollaBexActivity.class);
        Host.assertShows(plan, "ashafashions.storefront.example", "Asha Fashions", "999");

        // A code the server doesn't offer on the plan: its message, and the field back at the last code applied.
        EditText code = plan.findViewById(R.id.coupon_code);
        code.setText("GROW50");
        Host.click(plan.findViewById(R.id.apply_button));
        assertTrue(Host.until(plan, () -> ShadowToast.getLatestToast() != null && "The coupon GROW50 is not valid on this plan"
                .equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString())));
        // After the rejection the field is empty, the value of the last code applied, since none
        // was applied yet.
        assertEquals("", code.getText().toString());
        // Lowercase input is accepted and shown as GROW20.
        code.setText("grow20");
        Host.click(plan.findViewById(R.id.apply_button));
        // Twenty percent of 999 is 199.8, shown as a saving of ₹200, and 999 less 200 gives ₹799.
        Host.assertShows(plan, "GROW20 applied", "20% off", "₹799", "Congratulations! You save ₹200");
    }

    /** Taps the feature's purchase button and confirms the dialog. */
    private static void subscribe(PremiumFeaturesListActivity list, String title) {
        int position = -1;
        // Finds the title's index in the adapter's items; if the title repeats, the last match
        // wins, and position stays -1 if none matches.
        for (int i = 0; i < list.adapter.items.size(); i++) {
            if (title.equals(list.adapter.items.get(i).getTitle())) {
                position = i;
            }
        }
        RecyclerView rows = list.findViewById(R.id.recycler_view_premium_features);
        rows.scrollToPosition(position);
        // A final copy of the position, for use inside the lambda.
        int at = position;
        // Scrolling binds the row later, so the holder is awaited before its view is read.
        Host.until(null, () -> rows.findViewHolderForAdapterPosition(at) != null);
        View row = rows.findViewHolderForAdapterPosition(at).itemView;
        Host.click(row.findViewById(R.id.text_button_purchase));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so the payment result and the next activity are ready for the caller.
        Host.settle();
    }
}
