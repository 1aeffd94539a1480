/*
 * Covers inventory changes that must reach the server. The first test selects the seed tote and
 * marks it out of stock through the menu, then deletes the dupatta with its delete icon and
 * confirms the dialog. The second test makes "Kalamkari Stole", renames it, and marks the renamed
 * product out of stock. It checks that the tote keeps its quantity. Quantities come from the first
 * variant of the backend's storeProducts row. row() looks up an inventory row by title, and other
 * tests also use it.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import app.store.ui.ProductInventoryFragment;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * Inventory: the bottom bar's Products lists the store's own products; out of stock (of a seed product, and of one made
 * and edited in the app) and delete reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    @Test
    public void listsMarksOutOfStockAndDeletes() {
        Screens.signIn();
        StoreInventoryManagementActivity inventory = Screens.inventory();
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        assertTrue(Host.until(null, () -> Host.shows(inventory, "Jute Tote Bag")));
        assertNotNull(row(fragment, "Handloom Cotton Dupatta"));

        // Select the tote, then the share bar's menu: Mark as out of stock.
        Host.click(row(fragment, "Jute Tote Bag").findViewById(R.id.checkbox_product_inventory_item));
        // Only the selected tote (302) should change, while the dupatta (301) keeps its 15.
        outOfStock(inventory);
        assertTrue(Host.until(null, () -> quantity(302) == 0));
        assertEquals(15, quantity(301));

        // The dupatta's delete icon, then the dialog's Delete.
        Host.click(row(fragment, "Handloom Cotton Dupatta").findViewById(R.id.view_delete_image_container));
        // The latest dialog is the delete confirmation the icon just opened, and its right action
        // is Delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.click(confirm.findViewById(R.id.right_action_button));
        // Deleting removes product 301's row from the backend entirely, so find returns null.
        assertTrue(Host.until(null, () -> Host.backend.state.find("storeProducts", "productId", 301) == null));
        // After the delete, the list's adapter reports 2 items.
        assertTrue(Host.until(null, () -> fragment.productList.getAdapter().getItemCount() == 2));
        assertNull(row(fragment, "Handloom Cotton Dupatta"));
        assertNotNull(row(fragment, "Jute Tote Bag"));
    }

    @Test
    public void marksAProductMadeAndEditedInTheAppOutOfStock() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        StoreProductManagementActivity product = Screens.newProduct(inventory);
        product.productNameInput.setText("Kalamkari Stole");
        product.costPriceField.setText("650");
        // The bottom-left button saves the new product, and the screen finishing marks the save as
        // done.
        Host.click(product.bottomLeftActionButton);
        assertTrue(Host.until(null, product::isFinishing));
        // The result is handed back so the inventory reloads and lists the new product.
        Host.returnResult(inventory, product);
        assertTrue(Host.until(null, () -> row(fragment, "Kalamkari Stole") != null));
        Host.click(row(fragment, "Kalamkari Stole"));
        StoreProductManagementActivity editing = Host.nextOf(StoreProductManagementActivity.class);
        // The editor fills its name field from the product after it opens, so the test waits
        // before renaming.
        assertTrue(Host.until(null, () -> "Kalamkari Stole".equals(editing.productNameInput.getText().toString())));
        editing.productNameInput.setText("Kalamkari Silk Stole");
        Host.click(editing.bottomRightActionButton);
        assertTrue(Host.until(null, editing::isFinishing));
        Host.returnResult(inventory, editing);
        assertTrue(Host.until(null, () -> row(fragment, "Kalamkari Silk Stole") != null));

        Host.click(row(fragment, "Kalamkari Silk Stole").findViewById(R.id.checkbox_product_inventory_item));
        outOfStock(inventory);
        // The id is looked up by the new name, which also proves the rename reached the server.
        long made = Host.backend.state.find("storeProducts", "productName", "Kalamkari Silk Stole").get("productId").getAsLong();
        assertTrue(Host.until(null, () -> quantity(made) == 0));
        // The tote's quantity stays at 6, so only the selected product was changed.
        assertEquals(6, quantity(302));
    }

    /** The share bar's menu, then its Mark as out of stock, which it offers for the store's own products. */
    private static void outOfStock(StoreInventoryManagementActivity inventory) {
        Host.click(inventory.toolbarMenuButton);
        ListView menu = inventory.popupWindow.getListView();
        String outOfStock = inventory.getString(R.string.mark_as_out_of_stock_text);
        // The menu's items are compared with the mark_as_out_of_stock_text string. The matching
        // item is clicked with a row view from its adapter, using the position for both position
        // and id.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (outOfStock.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                return;
            }
        }
        // Reaching here means the label is not in the menu, so the test fails with this message.
        throw new AssertionError("the menu offers no " + outOfStock);
    }

    static View row(ProductInventoryFragment fragment, String name) {
        // This returns null when no row in the product list has the given title.
        return Screens.row(fragment.productList, R.id.text_view_product_inventory_item_title, name);
    }

    private static long quantity(long productId) {
        // A product missing from the backend makes find return null, and the next line then
        // throws.
        JsonObject product = Host.backend.state.find("storeProducts", "productId", productId);
        return product.getAsJsonArray("productVariants").get(0).getAsJsonObject().get("productVariantQuantity").getAsLong();
    }
}
