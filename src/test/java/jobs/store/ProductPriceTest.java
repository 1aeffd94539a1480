package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.store.ui.ProductInventoryFragment;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import g.a.a.a.t.variantedit.EditVariantDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/**
 * A product's variant given a new price (1250 to 1399) in its edit dialog, with a new name: the server has both, and the
 * product opened again shows the price that was typed. A lone "." typed first counts as no price, and as a quantity
 * of 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPriceTest {

    @Test
    public void aVariantsNewPriceIsSavedAndShownOnReopening() {
        // A spinner's selection is reported after its layout, as on a device (the screen selects again on each report).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Screens.signIn();
        JsonObject product = Host.backend.state.find("storeProducts", "productId", 302);
        JsonObject variant = product.getAsJsonArray("productVariants").get(0).getAsJsonObject();
        variant.addProperty("productVariantDescription", "Natural");
        variant.addProperty("productVariantPrice", 1250);
        product.addProperty("productPrice", 1250);
        StoreInventoryManagementActivity inventory = Screens.inventory();
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);

        StoreProductManagementActivity editing = open(inventory, fragment, "Jute Tote Bag");
        editing.productNameInput.setText("Jute Market Bag");
        EditVariantDialog dialog = dialog(editing);
        assertEquals("1250", dialog.discountedPriceEdit.getText().toString());
        // A price typed from its decimal point on: the lone "." counts as no price, and saving asks for one. A quantity
        // the same way counts as 0.
        String quantity = dialog.quantityEdit.getText().toString();
        dialog.discountedPriceEdit.setText(".");
        dialog.quantityEdit.setText(".");
        Host.click(dialog.requireView().findViewById(R.id.save_changes_variant_edit_dialog));
        assertEquals(View.VISIBLE, dialog.discountedPriceError.getVisibility());
        dialog.quantityEdit.setText(quantity);
        dialog.discountedPriceEdit.setText("1399");
        Host.click(dialog.requireView().findViewById(R.id.save_changes_variant_edit_dialog));
        Host.click(editing.bottomRightActionButton);
        assertTrue(Host.until(null, () -> "Jute Market Bag".equals(product.get("productName").getAsString())));
        assertEquals(1399, product.get("productPrice").getAsLong());
        assertEquals(1399, product.getAsJsonArray("productVariants").get(0).getAsJsonObject().get("productVariantPrice").getAsLong());

        Host.returnResult(inventory, editing);
        StoreProductManagementActivity again = open(inventory, fragment, "Jute Market Bag");
        assertEquals("1399", dialog(again).discountedPriceEdit.getText().toString());
    }

    /** The product opened from its row in the inventory, and its variant's edit dialog opened. */
    private static StoreProductManagementActivity open(StoreInventoryManagementActivity inventory, ProductInventoryFragment fragment, String name) {
        assertTrue(Host.until(null, () -> InventoryTest.row(fragment, name) != null));
        Host.click(InventoryTest.row(fragment, name));
        StoreProductManagementActivity editing = Host.nextOf(StoreProductManagementActivity.class);
        assertTrue(Host.until(null, () -> editing.variantRecyclerView.getChildCount() == 1));
        Host.click(editing.variantRecyclerView.getChildAt(0).findViewById(R.id.image_edit_variant));
        Host.settle();
        return editing;
    }

    private static EditVariantDialog dialog(StoreProductManagementActivity editing) {
        return (EditVariantDialog) editing.getSupportFragmentManager().findFragmentByTag("edit_variant_fragment_dialog");
    }
}
