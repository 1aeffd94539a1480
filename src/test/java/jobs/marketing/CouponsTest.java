/*
 * Covers coupon management. coupons() opens Settings, then Manage coupons, and waits for the
 * active list to show DIWALI20; each test starts from that screen. choose() opens a row's options
 * in the active list, picks an entry and confirms it, so it only works while the coupon is still
 * active. The tests check the results against the backend's coupon and exit-intent rows: a coupon
 * made from a generated code, one deactivated, one deleted, and the exit-intent popup saving its
 * coupon by id.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.CouponCodeAdditionActivity;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;
import com.o1.shop.ui.galnoVex.GalnoVexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Coupons (Settings, Manage coupons): the store's coupons from the server, one made, one turned off, one deleted; the coupon offered to a buyer who leaves. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    static CouponCodeManagementActivity coupons() {
        AppSettingsActivity settings = Marketing.settings();
        Host.click(settings.findViewById(R.id.manage_coupons));
        CouponCodeManagementActivity coupons = Host.nextOf(CouponCodeManagementActivity.class);
        // The fragment's view must exist first, because requireView throws IllegalStateException
        // while it is null.
        assertTrue(Host.until(coupons, () -> coupons.activeCouponsFragment.getView() != null
                && Host.shows(coupons.activeCouponsFragment.requireView(), "DIWALI20")));
        return coupons;
    }

    @Test
    public void aCouponIsMadeAndAMissingCodeIsRefused() {
        CouponCodeManagementActivity coupons = coupons();
        assertTrue(Host.shows(coupons, "FIRST10"));
        // The coupon's description from the server shows alongside its code.
        assertTrue(Host.shows(coupons, "Coupon FIRST10 gives 10% off"));

        Host.click(coupons.findViewById(R.id.add_coupon));
        CouponCodeAdditionActivity add = Host.nextOf(CouponCodeAdditionActivity.class);
        ((EditText) add.findViewById(R.id.discount_input)).setText("15");
        Host.click(add.findViewById(R.id.create_coupon_button));
        TextView error = add.findViewById(R.id.coupon_code_edit_coupon_code_text_error_textview);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(add.getString(R.string.coupon_code_cannot_be_empty_text), error.getText().toString());

        Host.click(add.findViewById(R.id.generate_coupon_code));
        EditText code = add.findViewById(R.id.coupon_input);
        // The generated code is written into the code field some time after the click, hence the
        // wait.
        assertTrue(Host.until(add, () -> "ASHAFA15".equals(code.getText().toString())));
        Host.click(add.findViewById(R.id.create_coupon_button));
        assertTrue(Host.until(add, add::isFinishing));
        // The new row is found by its code and must carry the 15 entered and the active status.
        JsonObject made = Host.backend.state.find("coupons", "couponCode", "ASHAFA15");
        assertEquals(15, made.get("discountPercentage").getAsLong());
        assertEquals("active", made.get("couponStatus").getAsString());

        Intent result = shadowOf(add).getResultIntent();
        // The add screen's result is handed to the management screen with request code 500, and
        // the active list is expected to refresh and show the new code.
        coupons.onActivityResult(500, shadowOf(add).getResultCode(), result);
        assertTrue(Host.until(coupons, () -> Host.shows(coupons.activeCouponsFragment.requireView(), "ASHAFA15")));
    }

    @Test
    public void aCouponIsTurnedOffAndAnotherDeleted() {
        CouponCodeManagementActivity coupons = coupons();
        choose(coupons, "DIWALI20", "Deactivate");
        // The server's status changes before the lists move the coupon, so the test waits for both
        // separately.
        assertTrue(Host.until(coupons, () -> "inactive".equals(Host.backend.state.find("coupons", "couponCode", "DIWALI20").get("couponStatus").getAsString())));
        assertTrue(Host.until(coupons, () -> Host.shows(coupons.inactiveCouponsFragment.requireView(), "DIWALI20")));
        assertFalse(Host.shows(coupons.activeCouponsFragment.requireView(), "DIWALI20"));

        // FIRST10 is still in the active list at this point, which choose() requires.
        choose(coupons, "FIRST10", "Delete");
        assertTrue(Host.until(coupons, () -> "deleted".equals(Host.backend.state.find("coupons", "couponCode", "FIRST10").get("couponStatus").getAsString())));
        assertTrue(Host.until(coupons, () -> Host.shows(coupons.deletedCouponsFragment.requireView(), "FIRST10")));
        // After these changes the store's exit-intent row on the backend is expected to be
        // disabled.
        assertFalse(Host.backend.state.find("exitIntents", "storeId", 1).get("enabled").getAsBoolean());
    }

    @Test
    public void theExitIntentPopupOffersTheChosenCoupon() {
        CouponCodeManagementActivity coupons = coupons();
        Host.click(coupons.findViewById(R.id.coupon_exit_intent_layout));
        GalnoVexActivity exit = Host.nextOf(GalnoVexActivity.class);
        assertTrue(Host.until(exit, () -> Host.shows(exit, "DIWALI20")
                && ((SwitchCompat) exit.findViewById(R.id.coupon_switch)).isChecked()));

        Host.click(Marketing.row(exit.getWindow().getDecorView(), "DIWALI20"));
        Host.click(exit.findViewById(R.id.save_button));
        assertTrue(Host.until(exit, exit::isFinishing));
        // The exit-intent row keeps the chosen coupon by its numeric id, 401, not by its code.
        assertEquals(401, Host.backend.state.find("exitIntents", "storeId", 1).get("couponId").getAsLong());
    }

    /** Opens a coupon's options, picks the entry and confirms it in the dialog. */
    static void choose(Activity coupons, String code, String item) {
        // The cast fails with ClassCastException for any other screen; the row is looked up in the
        // active fragment only.
        Host.click(Marketing.row(((CouponCodeManagementActivity) coupons).activeCouponsFragment.requireView(), code).findViewById(R.id.options));
        Marketing.pick(item);
        // The latest dialog is the confirmation that picking the entry opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.click(confirm.findViewById(R.id.right_action_button));
    }
}
