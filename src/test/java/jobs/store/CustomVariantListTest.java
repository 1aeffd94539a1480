/*
 * Builds a custom variant list on a new product, names it, and follows it to a second new product,
 * where it is deleted. The product screen's image list holds the variant rows; its last row opens
 * the custom variant screen. That screen's tags become the saved list's variants once the naming
 * dialog accepts a name. Server state is read after each save or delete, and results travel back
 * to the product screen through Host.returnResult.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomVariantActivity;
import com.o1.shop.ui.activity.EditCustomVariantActivity;
import com.o1.shop.ui.activity.PreEditCustomVariantActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * A store's own variant list, made from a new product's Custom variants and named (a name the store already uses is
 * refused), offered again when the next product is made, and deleted from its edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomVariantListTest {

    @Test
    public void aNamedVariantListIsOfferedForTheNextProductAndDeleted() {
        // Both new products are started from this one inventory screen.
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        StoreProductManagementActivity product = Screens.newProduct(inventory);
        // The existing Length row appearing shows the variant rows have loaded before the last row
        // is counted.
        assertTrue(Host.until(null, () -> Screens.row(product.imageRecyclerView, R.id.variant_name, "Length") != null));

        // The list's last row adds a custom variant.
        int last = product.imageRecyclerView.getAdapter().getItemCount() - 1;
        // The last row must be scrolled into view and bound before it can be clicked, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        product.imageRecyclerView.scrollToPosition(last);
        assertTrue(Host.until(null, () -> product.imageRecyclerView.findViewHolderForAdapterPosition(last) != null));
        Host.click(product.imageRecyclerView.findViewHolderForAdapterPosition(last).itemView);
        CustomVariantActivity custom = Host.nextOf(CustomVariantActivity.class);
        // Each text ends in a comma. The saved list ["Cotton","Silk"] shows that each comma turned
        // the text before it into its own tag.
        custom.editTagView.getEditText().setText("Cotton,");
        custom.editTagView.getEditText().setText("Silk,");
        Host.click(custom.doneButton);
        // The naming dialog is the latest one shown after Done.
        Dialog naming = ShadowDialog.getLatestDialog();
        EditText name = naming.findViewById(R.id.variant_group_name_input);

        // A name the store's lists already have: the warning, and nothing saved.
        name.setText(" length ");
        // " length " differs from Length only in case and spaces, yet it is refused.
        Host.click(naming.findViewById(R.id.variant_group_name_save));
        View warning = naming.findViewById(R.id.variant_group_name_warning);
        assertTrue(Host.until(null, () -> warning.getVisibility() == View.VISIBLE));
        // The table still holds one row, so the refused name wrote nothing to the server.
        assertEquals(1, Host.backend.state.table("customVariantLists").size());

        name.setText("Fabric");
        Host.click(naming.findViewById(R.id.variant_group_name_save));
        // The custom screen finishing marks the accepted save.
        assertTrue(Host.until(null, custom::isFinishing));
        JsonObject saved = Host.backend.state.find("customVariantLists", "variantListName", "Fabric");
        // The variants are stored as a JSON array, in the order the tags were made.
        assertEquals("[\"Cotton\",\"Silk\"]", saved.get("variantsList").toString());
        // The product screen gets the custom screen's result and must then list a Fabric row.
        Host.returnResult(product, custom);
        assertNotNull(Screens.row(product.imageRecyclerView, R.id.variant_name, "Fabric"));
        // The first product is closed before the second is opened from the same inventory screen.
        product.finish();

        // The next product is offered the list; deleted from its edit screen, it is gone from the server.
        StoreProductManagementActivity next = Screens.newProduct(inventory);
        // The first product's screen is closed, so the Fabric row here is loaded afresh for the
        // new product.
        assertTrue(Host.until(null, () -> Screens.row(next.imageRecyclerView, R.id.variant_name, "Fabric") != null));
        Host.click(Screens.row(next.imageRecyclerView, R.id.variant_name, "Fabric"));
        PreEditCustomVariantActivity pick = Host.nextOf(PreEditCustomVariantActivity.class);
        // The toolbar pencil opens the edit screen, whose own pencil then opens the dialog holding
        // the delete action.
        Host.click(pick.toolbar.findViewById(R.id.pencil));
        EditCustomVariantActivity edit = Host.nextOf(EditCustomVariantActivity.class);
        Host.click(edit.pencilIcon);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.action_delete));
        // Waits for the edit screen to finish after the delete, then checks the server row is
        // gone.
        assertTrue(Host.until(null, edit::isFinishing));
        assertNull(Host.backend.state.find("customVariantLists", "variantListName", "Fabric"));
    }
}
