/*
 * Covers two ways to message the CEO, both checked through rows of the backend's ceoMessages table
 * that the messages helper reads by channel. Write to the CEO is reached from the dashboard's More
 * tab once the store row is flagged showCeoFeedbackOption, and its submit button stays disabled
 * for blank text. The CEO's desk keeps its submit button gone until text with non-space characters
 * is typed.
 */
package jobs.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.WriteToCeoActivity;
import com.o1.shop.ui.lanraNia.LanraNiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dashboard.click.MoreFragment;
import app.lanrania.LanraNiaResultFragment;
import app.order.dialog.SellerFeedbackDialog;
import app.util.AppNavigation;
import host.Host;

/** Write to the CEO (More, for stores the server offers it to) and the CEO's desk (screen code 534). */
@RunWith(RobolectricTestRunner.class)
public class CeoTest {

    /**
     * Filters by channel, so each test reads only its own screen's messages: WRITE_TO_CEO_saas or
     * CEO_DESK.
     */
    static List<JsonObject> messages(String channel) {
        return Host.backend.state.rows("ceoMessages", r -> r.get("channel").getAsString().equals(channel));
    }

    @Test
    public void writeToCeoSendsOnlyAMessageWithWordsAndTheServerKeepsIt() {
        Host.serve();
        Host.session();
        // The flag is set on the stored store row before the dashboard starts, so the More entry
        // is visible when the tab opens.
        Host.backend.state.find("stores", "storeId", 1).addProperty("showCeoFeedbackOption", true);
        // The first of the app's default intents starts the dashboard.
        Activity dash = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        Host.click(dash.findViewById(R.id.image_button_more));
        View entry = Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_ceo_desk);
        assertEquals(View.VISIBLE, entry.getVisibility());
        Host.click(entry);
        WriteToCeoActivity write = Host.nextOf(WriteToCeoActivity.class);

        EditText message = write.findViewById(R.id.edit_text_seller_review);
        assertFalse(write.submitButton.isEnabled());
        // Spaces alone keep submit disabled; only text with words enables it.
        message.setText("   ");
        assertFalse(write.submitButton.isEnabled());
        message.setText("Please add more kurta catalogs");
        Host.click(write.submitButton);
        assertTrue(Host.waitFor(() -> messages("WRITE_TO_CEO_saas").size() == 1));
        assertEquals("Please add more kurta catalogs", messages("WRITE_TO_CEO_saas").get(0).get("comment").getAsString());
        // After the send, a SellerFeedbackDialog must be the latest dialog and must be showing;
        // both conditions are polled.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SellerFeedbackDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void ceoDeskOffersSubmitOnlyForAMessageAndTheServerKeepsIt() {
        Host.serve();
        Host.session();
        LanraNiaActivity desk = Host.link(534, LanraNiaActivity.class);
        Host.assertShows(desk, "Write what you think, our CEO reads every message");
        View submit = desk.findViewById(R.id.text_button_submit);
        assertEquals(View.GONE, submit.getVisibility());
        EditText message = desk.findViewById(R.id.edit_text_seller_review);
        message.setText("  ");
        assertEquals(View.GONE, submit.getVisibility());

        message.setText("Returns take too long to reach me");
        assertEquals(View.VISIBLE, submit.getVisibility());
        Host.click(submit);
        // The result fragment appears once the send finishes, and the table is read only after
        // that.
        assertTrue(Host.until(desk, () -> Host.fragment(desk, LanraNiaResultFragment.class) != null));
        assertEquals(1, messages("CEO_DESK").size());
        assertEquals("Returns take too long to reach me", messages("CEO_DESK").get(0).get("comment").getAsString());
        // The desk message is stored with user 1.
        assertEquals(1, messages("CEO_DESK").get(0).get("userId").getAsLong());
    }
}
