/*
 * Both tests open the inventory, wait for two products lacking a wholesale price, follow the
 * warning menu's first item and choose to price products one at a time, which opens the screen
 * that lists them. The first test types a price above the tote's selling price and expects a
 * refusal dialog with nothing stored. It then types a price below it, which must store "200", show
 * a toast and drop the tote's row while the other product's row stays. Finishing that screen and
 * returning its result leads to a fresh inventory that counts one product missing a price. The
 * second test checks that a lone "." sends nothing.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * The inventory's warning of products without a wholesale price, one product at a time: a price above the selling
 * price refused by the screen; a price below it saved, the product off the list, and the inventory (opened again
 * as the screen's return does) counts one product without a wholesale price fewer.
 */
@RunWith(RobolectricTestRunner.class)
public class WholesalePriceTest {

    @Test
    public void oneProductsWholesalePriceTakesItOffTheList() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        assertTrue(Host.until(inventory, () -> inventory.wholesalePriceMissingCount == 2));
        Host.click(inventory.findViewById(R.id.inventory_toolbar_error_items_warning_layout));
        assertTrue(Host.until(null, () -> inventory.popupWindow.getListView().getChildCount() > 0));
        inventory.popupWindow.performItemClick(0);
        // The dialog's other choice, beside the one margin for all that WholesaleForAllTest uses.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.setMarginIndividuallyButton));
        AddWholesalePriceToProductsActivity add = Host.nextOf(AddWholesalePriceToProductsActivity.class);
        Host.assertShows(add, "Jute Tote Bag", "Handloom Cotton Dupatta");
        RecyclerView list = add.productsRecyclerView;

        // More than its selling price (249): the screen's message, and nothing sent.
        View tote = Screens.row(list, R.id.productName, "Jute Tote Bag");
        ((EditText) tote.findViewById(R.id.price_you_want_from_reseller_edit_text)).setText("300");
        Host.click(tote.findViewById(R.id.saveButton));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.wholesale_price_constraint_message),
                ((TextView) refused.findViewById(R.id.generic_dialog_text)).getText().toString());
        // The refusal dialog is closed with its right-hand button before the price is retyped.
        Host.click(refused.findViewById(R.id.right_action_button));
        // Checks that the field is absent instead of calling wholesale(...), which would throw on
        // a missing price.
        assertFalse(Host.backend.state.find("storeProducts", "productId", 302L).getAsJsonArray("productVariants")
                .get(0).getAsJsonObject().has("productVariantWholesaleSellingPrice"));

        ((EditText) tote.findViewById(R.id.price_you_want_from_reseller_edit_text)).setText("200");
        Host.click(tote.findViewById(R.id.saveButton));
        // The saved product's row leaving the list shows that the save finished, and the price is
        // read only after that.
        assertTrue(Host.until(add, () -> Screens.row(list, R.id.productName, "Jute Tote Bag") == null));
        assertEquals(add.getString(R.string.added_wholesale_price), Screens.toast());
        // Stored as "200", exactly as typed, unlike the "224.10" that the margin-for-all path
        // writes.
        assertEquals("200", WholesaleForAllTest.wholesale(302));
        assertNotNull(Screens.row(list, R.id.productName, "Handloom Cotton Dupatta"));

        add.finish();
        // Hands the finished screen's result to the inventory; the count is then checked on the
        // inventory that opens next, not on the first one.
        Host.returnResult(inventory, add);
        StoreInventoryManagementActivity again = Host.nextPassingOver(StoreInventoryManagementActivity.class);
        // One of the two products now has a price, so the count goes from 2 to 1.
        assertTrue(Host.until(again, () -> again.wholesalePriceMissingCount == 1));
    }

    @Test
    public void aLoneDecimalPointIsNoPriceYet() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        assertTrue(Host.until(inventory, () -> inventory.wholesalePriceMissingCount == 2));
        Host.click(inventory.findViewById(R.id.inventory_toolbar_error_items_warning_layout));
        assertTrue(Host.until(null, () -> inventory.popupWindow.getListView().getChildCount() > 0));
        inventory.popupWindow.performItemClick(0);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.setMarginIndividuallyButton));
        AddWholesalePriceToProductsActivity add = Host.nextOf(AddWholesalePriceToProductsActivity.class);

        // The first key of ".5": no price yet, so Save sends nothing and the tote stays on the list.
        View tote = Screens.row(add.productsRecyclerView, R.id.productName, "Jute Tote Bag");
        ((EditText) tote.findViewById(R.id.price_you_want_from_reseller_edit_text)).setText(".");
        // A "." alone is no number yet, so the save must leave the tote without a price and still
        // on the list.
        Host.click(tote.findViewById(R.id.saveButton));
        assertFalse(Host.backend.state.find("storeProducts", "productId", 302L).getAsJsonArray("productVariants")
                .get(0).getAsJsonObject().has("productVariantWholesaleSellingPrice"));
        assertNotNull(Screens.row(add.productsRecyclerView, R.id.productName, "Jute Tote Bag"));
    }
}
