/*
 * Follows a product saved with Save and Share from the dashboard into the promote dialog and on to
 * the Facebook compose screen. The product is added through Screens.newProduct. The finished
 * form's result is handed back to the inventory, which is what brings up the dialog. The compose
 * screen's text is then expected to be the product's name, " - ", and the store's share text built
 * from the server's domain for store 1.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ComposeMessageActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** A product added with Save and Share (dashboard, Products): back in the inventory the promote dialog offers it, and Facebook composes its share text. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    @Test
    public void aProductSavedAndSharedIsPromotedOnFacebookWithItsShareText() {
        // A spinner's selection is reported after its layout, as on a device (the screen selects again on each report).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity dashboard = Screens.dashboard();
        Host.click(dashboard.findViewById(R.id.image_button_products));
        StoreInventoryManagementActivity inventory = Host.nextOf(StoreInventoryManagementActivity.class);
        // "Jute Tote Bag" is a seeded product, so its appearance shows the inventory has loaded
        // from the server.
        assertTrue(Host.until(null, () -> Host.shows(inventory, "Jute Tote Bag")));
        StoreProductManagementActivity product = Screens.newProduct(inventory);
        product.productNameInput.setText("Ikat Stole");
        product.costPriceField.setText("599");
        // On a new product the right action button is labelled Save and Share; that button is what
        // leads to the promote dialog.
        Host.assertShows(product, product.getString(R.string.save_and_share));
        Host.click(product.bottomRightActionButton);
        assertTrue(Host.until(null, product::isFinishing));
        Host.returnResult(inventory, product);

        // Waits for a showing dialog that has the Facebook share layout, so that no other dialog
        // is mistaken for the promote dialog.
        assertTrue(Host.until(null, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_promote_products_facebook_share_layout) != null));
        Dialog promote = ShadowDialog.getLatestDialog();
        // The heading quotes the saved product's name.
        assertEquals("\"Ikat Stole\" added", ((TextView) promote.findViewById(R.id.dialog_promote_products_product_name_heading_textview)).getText().toString());
        Host.click(promote.findViewById(R.id.dialog_promote_products_facebook_share_layout));
        ComposeMessageActivity compose = Host.nextPassingOver(ComposeMessageActivity.class);
        Host.assertShows(compose, "Ikat Stole - Shop at Asha Fashions: https://"
                + Host.backend.state.find("stores", "storeId", 1).get("domain").getAsString());
    }
}
