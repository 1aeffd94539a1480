/*
 * Drives the store setup screen under Robolectric and checks it against the state held in
 * Host.backend. First it checks that the payment tab lists exactly one gateway row showing the
 * payment integration text. Next it subscribes to the categories section from the website tab and
 * checks that the store's categoriesOption object records the subscription. It then checks that a
 * later WhatsApp option keeps the subscription in place. Finally it reopens the screen and expects
 * the categories option screen with its show-all checkbox. Each wait is a Host.until condition,
 * and child finds fragments nested in WebsiteSettings.
 */
package jobs.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dash.settings.DashCategoriesOptionFragment;
import app.dash.settings.DashCategoriesThemeSubscriptionFragment;
import app.dash.settings.WebsiteSettings;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreSetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Store setup's payment gateways and the storefront's categories section (screen code 124), from the server's state. */
@RunWith(RobolectricTestRunner.class)
public class StoreSetupOptionsTest {

    @Test
    public void showsTheGatewaysAndKeepsTheCategoriesSubscription() {
        Screens.signIn();
        // The cast assumes screen code 124 opens a StoreSetupActivity; any other screen fails here
        // with a ClassCastException.
        StoreSetupActivity setup = (StoreSetupActivity) Screens.code(124);
        setup.tabLayout.getTabAt(1).select();
        RecyclerView gateways = setup.paymentFragment.recyclerPayment;
        // The list laid out at its own size (the tab gives it no room below its other rows).
        assertTrue(Host.until(setup, () -> {
            // The width is fixed at 480 px and the height is left unspecified, so each row is
            // measured at its own height.
            gateways.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            // A RecyclerView adds its row views only during layout, so without this call
            // getChildCount would stay 0.
            gateways.layout(0, 0, 480, gateways.getMeasuredHeight());
            return gateways.getChildCount() == 1 && Host.shows(gateways.getChildAt(0), setup.getString(R.string.payment_integration));
        }));

        setup.tabLayout.getTabAt(2).select();
        WebsiteSettings website = Host.fragment(setup, WebsiteSettings.class);
        assertTrue(Host.until(setup, () -> child(website, DashCategoriesThemeSubscriptionFragment.class) != null));
        Host.click(child(website, DashCategoriesThemeSubscriptionFragment.class).requireView().findViewById(R.id.button_start_now));
        // The latest dialog is the one the start-now click opened, and its positive button
        // confirms the subscription.
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // options is fetched once, so the later polls see changes only if the backend updates this
        // same object rather than replacing it.
        JsonObject options = Host.backend.state.find("stores", "storeId", 1).getAsJsonObject("categoriesOption");
        assertTrue(Host.until(setup, () -> options.get("isSubscribed").getAsBoolean()));
        // A later option saved on the screen that follows keeps the subscription.
        assertTrue(Host.until(setup, () -> Host.fragment(setup, DashCategoriesOptionFragment.class) != null));
        Host.click(Host.fragment(setup, DashCategoriesOptionFragment.class).requireView().findViewById(R.id.check_box_allow_whats_app));
        assertTrue(Host.until(setup, () -> options.get("isOrderOnWhatsapp").getAsBoolean()));
        // This is checked after the WhatsApp save, so that save must leave isSubscribed true.
        assertTrue(options.get("isSubscribed").getAsBoolean());

        setup.finish();
        // After finish, a fresh screen-124 instance shows the categories option screen only if the
        // saved state calls for it.
        WebsiteSettings again = Host.fragment(Screens.code(124), WebsiteSettings.class);
        assertTrue(Host.until(null, () -> child(again, DashCategoriesOptionFragment.class) != null));
        assertNotNull(child(again, DashCategoriesOptionFragment.class).requireView().findViewById(R.id.check_box_show_all));
    }

    /** The fragment of the class that the website settings show, or null. */
    static Fragment child(WebsiteSettings website, Class<? extends Fragment> type) {
        // isInstance also matches subclasses, and the first match in the manager's list wins.
        return website.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
    }
}
