/*
 * Opens the product inventory, waits for its count of products lacking a wholesale price to reach
 * 2, and opens that warning's popup menu, whose first item leads to a dialog that sets one margin
 * for all of them. A custom margin of 150 must be refused inside the dialog, which stays open.
 * Choosing the second preset, 10% below retail, must close the dialog, show a toast, store both
 * prices in the backend and bring the count to 0. wholesale(...) reads a product's stored price
 * and is shared with WholesalePriceTest.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * The inventory's warning of products without a wholesale price: one margin below retail for all of them; a custom
 * margin over 100% refused by the dialog; afterwards no product lacks one.
 */
@RunWith(RobolectricTestRunner.class)
public class WholesaleForAllTest {

    @Test
    public void oneMarginGivesEveryProductWithoutOneItsWholesalePrice() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        assertTrue(Host.until(inventory, () -> inventory.wholesalePriceMissingCount == 2));

        Host.click(inventory.findViewById(R.id.inventory_toolbar_error_items_warning_layout));
        ListView menu = inventory.popupWindow.getListView();
        assertTrue(Host.until(null, () -> menu.getChildCount() > 0));
        // The menu's first row shows the count followed by the string resource's suffix.
        assertEquals("2 " + inventory.getString(R.string.wholesale_price_missing_products_error_menu_item_suffix),
                ((TextView) menu.getChildAt(0).findViewById(R.id.list_item_simple_text_with_image_textview)).getText().toString());
        inventory.popupWindow.performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A custom margin over 100%: the dialog's message, and nothing sent.
        Host.click(dialog.findViewById(R.id.customMarginRadioButton));
        ((EditText) dialog.findViewById(R.id.customMarginEditText)).setText("150");
        Host.click(dialog.findViewById(R.id.setMarginForAllButton));
        assertEquals("Margin can't be more than 100%", ((TextView) dialog.findViewById(R.id.marginErrorField)).getText().toString());
        assertTrue(dialog.isShowing());

        // 10% lower than retail, for both products.
        RadioButton second = dialog.findViewById(R.id.secondRadioButton);
        assertEquals("10% lower than retail", second.getText().toString());
        Host.click(second);
        Host.click(dialog.findViewById(R.id.setMarginForAllButton));
        assertTrue(Host.until(null, () -> !dialog.isShowing()));
        assertEquals("Added wholesale price successfully.", Screens.toast());
        // 10% below retail, kept to two decimals: 249 less 24.90 gives 224.10, and 314.10 in the
        // same way comes from 349.
        assertEquals("224.10", wholesale(302));
        assertEquals("314.10", wholesale(301));
        assertTrue(Host.until(inventory, () -> inventory.wholesalePriceMissingCount == 0));
    }

    /**
     * Reads the first variant's productVariantWholesaleSellingPrice as a string. When the field is
     * absent, get gives null and getAsString throws a NullPointerException, so call this only once
     * a price is expected.
     */
    static String wholesale(long productId) {
        JsonObject product = Host.backend.state.find("storeProducts", "productId", productId);
        return product.getAsJsonArray("productVariants").get(0).getAsJsonObject().get("productVariantWholesaleSellingPrice").getAsString();
    }
}
