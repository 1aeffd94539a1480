/*
 * Checks the shipping credits screen on Robolectric against the test backend. The first test reads
 * the balance and history from tab 1. It then starts a 500 recharge from tab 0, runs the payment
 * screen by hand and hands its unpaid result back. It checks the failure label, the stored rows
 * and the unchanged balance, then recreates the screen to make sure no second payment starts. The
 * second test marks the store not whitelisted, recreates the screen at once and finds the new
 * instance. It checks that the KYC dialog's OK finishes it.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.tabs.TabLayout;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity;
import com.o1.shop.ui.belvodex.BelvoDexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.telrotia.StoreWhitelistedDialog;
import host.Host;

/**
 * Shipping credits: the balance and history from the server; a recharge the payment leaves unpaid changes nothing and
 * opens no second payment on a rotation; a store not whitelisted gets the KYC dialog, whose OK closes the screen, after
 * a rotation too.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    @Test
    public void balanceHistoryAndUnpaidRecharge() {
        // Tab 1 holds the balance and the recent transactions.
        BelvoDexActivity credits = Shop.fromDashboard(R.id.bar_button_shipping_credits, BelvoDexActivity.class);
        ((TabLayout) credits.findViewById(R.id.shipping_credits_tab_layout)).getTabAt(1).select();
        TextView balance = credits.findViewById(R.id.amount_shipping_credits);
        // Host.until's result is ignored; the next assertion carries every text and fragment in
        // its failure message.
        Host.until(null, () -> balance.getText().toString().contains("440"));
        assertTrue(Host.texts(credits) + " " + credits.getSupportFragmentManager().getFragments(), balance.getText().toString().contains("440"));
        RecyclerView history = credits.findViewById(R.id.list_shipping_credits_recent_transactions);
        String rows = Shop.rows(history);
        assertTrue(rows, rows.contains("Shipping for order 2612005004") && rows.contains("RECHARGE"));

        ((TabLayout) credits.findViewById(R.id.shipping_credits_tab_layout)).getTabAt(0).select();
        Host.until(null, () -> credits.findViewById(R.id.textView_recharge_500) != null);
        Host.click(credits.findViewById(R.id.textView_recharge_500));
        Host.click(credits.findViewById(R.id.button_credits_recharge));
        // The payment intent is taken from what credits started, run with Host.start and its
        // result handed back, since Robolectric does not start activities by itself.
        Intent pay = Shop.nextIntent(RazorpayPaymentActivity.class);
        Activity payment = Host.start(pay);
        Host.until(null, payment::isFinishing);
        Host.returnResult(credits, payment);
        assertEquals(View.VISIBLE, credits.findViewById(R.id.label_recharge_failure).getVisibility());
        // The unpaid payment leaves exactly one FAILED row of 500 and still a single RECHARGE row,
        // so the balance stays at 440.
        assertEquals(1, Host.backend.state.rows("shippingCredits", r -> "FAILED".equals(r.get("typeOfOperation").getAsString())
                && r.get("amount").getAsLong() == 500).size());
        assertEquals(1, Host.backend.state.rows("shippingCredits", r -> "RECHARGE".equals(r.get("typeOfOperation").getAsString())).size());
        assertTrue(balance.getText().toString().contains("440"));

        // Turned round once the recharge was answered: its payment screen opens no second time.
        credits.recreate();
        Intent again = Host.nextIntent();
        // The next intent may be null when nothing started; if one started, it must not be the
        // payment screen.
        assertTrue(String.valueOf(again), again == null || !RazorpayPaymentActivity.class.getName().equals(again.getComponent().getClassName()));
    }

    @Test
    public void kycDialogOutlivesARotationAndItsOkStillClosesCredits() {
        // The store row is flagged not whitelisted before the session starts, so opening credits
        // shows the KYC dialog.
        Host.serve().state.find("stores", "storeId", 1).addProperty("isWhiteListed", false);
        Host.session();
        // Recreated at once, as a rotation does, so the dialog must survive into the new instance.
        Shop.open(R.id.bar_button_shipping_credits, BelvoDexActivity.class).recreate();
        Host.settle();
        Activity rotated = null;
        // After recreate, the last resumed BelvoDexActivity in the loop is kept as the new
        // instance.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            rotated = a instanceof BelvoDexActivity ? a : rotated;
        }
        View kyc = Host.fragment(rotated, StoreWhitelistedDialog.class).requireView();
        assertEquals(rotated.getString(R.string.kyc_pending), ((TextView) kyc.findViewById(R.id.txt_store_whitelisted_title)).getText().toString());
        Host.click(kyc.findViewById(R.id.txt_store_whitelisted_ok));
        // OK in the recreated instance's dialog must finish that instance.
        assertTrue(rotated.isFinishing());
    }
}
