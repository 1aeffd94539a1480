/*
 * Signs in, goes from the dashboard's More tab to the theme panel and waits until the server's
 * themes are listed. Choosing a premium theme and pressing apply must bring up a dialog that
 * mentions "premium theme", and the store's state must still lack appliedTheme. After the dialog
 * is dismissed and the panel is backed out of, applying a free theme from the same panel must set
 * appliedTheme on that store. The theme helper finds a theme's row by the name shown in it.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.dashboard.click.MoreFragment;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.teldeLioPanel.TeldeLioPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** Webstore themes from More: the server's themes listed; a free one applied to the store, a premium one refused. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void appliesAFreeThemeAndRefusesAPremiumOne() {
        Screens.signIn();
        Activity dashboard = Screens.dashboard();
        Host.click(dashboard.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dashboard, MoreFragment.class).requireView().findViewById(R.id.bar_button_premium_theme));
        TeldeLioPanelActivity panel = Host.nextOf(TeldeLioPanelActivity.class);
        assertTrue(Host.until(null, () -> Host.shows(panel, "Classic")));
        // The store row is read once here and checked for appliedTheme again after each apply.
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);

        Host.click(theme(panel, "Boutique"));
        Host.click(panel.findViewById(R.id.apply_button));
        assertTrue(Host.until(null, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("premium theme"));
        // The refusal must come before anything is stored: no theme is set on the store yet.
        assertFalse(store.has("appliedTheme"));
        ShadowDialog.getLatestDialog().dismiss();
        // The free theme is picked on this same panel, after the back press and any pending work
        // have settled.
        panel.onBackPressed();
        Host.settle();

        Host.click(theme(panel, "Festive"));
        Host.click(panel.findViewById(R.id.apply_button));
        assertTrue(Host.until(null, () -> store.has("appliedTheme")));
        assertEquals(2, store.get("appliedTheme").getAsInt());
    }

    /**
     * Delegates to Screens.row, which looks in the theme list for the row whose theme_name view
     * shows the given name.
     */
    private static View theme(Activity panel, String name) {
        return Screens.row(panel.findViewById(R.id.theme_list), R.id.theme_name, name);
    }
}
