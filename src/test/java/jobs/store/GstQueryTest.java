/*
 * Opens the first store category's edit screen, goes to its GST classification screen and sends a
 * query through the unknown-classification dialog. An empty send must be refused with a toast, and
 * a typed one must reach the server's gstCategorySuggestions with the category's id. categories
 * and edit are shared with GstBrowseTest, which starts its store category path from them.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CategoryUploadActivity;
import com.o1.shop.ui.activity.GSTClassificationActivity;
import com.o1.shop.ui.activity.StoreCategoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** A category's GST classification that the seller can't find, asked of the GST team; an empty query is refused. */
@RunWith(RobolectricTestRunner.class)
public class GstQueryTest {

    @Test
    public void classificationAskedFor() {
        CategoryUploadActivity edit = edit(categories());
        Host.click(edit.findViewById(R.id.see_all_gst_classification));
        GSTClassificationActivity gst = Host.nextOf(GSTClassificationActivity.class);
        Host.click(gst.findViewById(R.id.rbtnUnknownlink));
        Dialog query = ShadowDialog.getLatestDialog();
        // The empty send shows the toast, and the same dialog is then filled and sent again.
        Host.click(query.findViewById(R.id.send_button));
        assertEquals("Please type in your query for us to help you!", Screens.toast());
        ((EditText) query.findViewById(R.id.input_gst_query)).setText("Hand-painted silk dupattas");
        Host.click(query.findViewById(R.id.send_button));
        // The server table is polled until the query lands; its first row is the one sent.
        assertTrue(Host.until(gst, () -> Host.backend.state.table("gstCategorySuggestions").size() > 0));
        JsonObject asked = Host.backend.state.table("gstCategorySuggestions").get(0).getAsJsonObject();
        assertEquals("Hand-painted silk dupattas", asked.get("suggestion").getAsString());
        // 21 is the id of the category that edit opened, the list's first.
        assertEquals(21, asked.get("productCategoryId").getAsLong());
        // The success toast is polled because it comes only after the server answers.
        assertTrue(Host.until(gst, () -> "GST classification requested successfully!".equals(Screens.toast())));
    }

    /** Signed in, the store's categories listed (screen code 155). */
    static StoreCategoryListActivity categories() {
        Screens.signIn();
        StoreCategoryListActivity list = (StoreCategoryListActivity) Screens.code(155);
        // Both an adapter and laid-out rows are needed, since edit reads getChildAt(0), which is
        // null until a row is laid out.
        assertTrue(Host.until(list, () -> list.categoryAdapter != null && list.categoryListView.getChildCount() > 0));
        return list;
    }

    /** The list's first category opened to edit. */
    static CategoryUploadActivity edit(StoreCategoryListActivity list) {
        // Taps the edit icon inside the first laid-out row, so which category opens depends on the
        // list's order.
        Host.click(list.categoryListView.getChildAt(0).findViewById(R.id.categoryEdit));
        return Host.nextOf(CategoryUploadActivity.class);
    }
}
