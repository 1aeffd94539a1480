/*
 * Walks the logo generator through its fragments: selection, edit, colour choice and the existing
 * logo. Each fragment is found with Host.fragment and waited for with Creative.waitFor, because
 * the fragments swap in after clicks rather than at once. The full path checks the saved
 * storeLogos record, that the store's logoUrl equals it, and that reopening from the menu draws
 * the saved logo. Two further tests open the generator through a notification intent with
 * forStoreLogo. They check the initial selection state and the path where the store-rename
 * question is cancelled.
 */
package jobs.creative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.logoGenerator.LogoGeneratorActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.logo.edit.LogoEditFragment;
import app.logo.edit.LogoEditOtherFragment;
import app.logo.edit.LogoExistingFragment;
import app.logo.edit.LogoSelectionFragment;
import app.logo.list.LogoListAdapter;
import app.ui.listeners.BaseActivity;
import host.Host;

/** The logo generator from the side menu: a template chosen, the name and colour edited, saved as the store's logo. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {

    @Test
    public void makesALogoSavesItForTheStoreAndShowsItAgain() {
        Creative.signIn();
        MainFeedActivity feed = Creative.menu();
        LogoGeneratorActivity logo = Creative.fromMenu(feed, R.id.card_logo_generator, LogoGeneratorActivity.class);
        assertTrue(Creative.waitFor(() -> Host.fragment(logo, LogoSelectionFragment.class) != null));
        View select = Host.fragment(logo, LogoSelectionFragment.class).requireView();
        RecyclerView list = select.findViewById(R.id.logos_list);
        // Six templates must be bound before any click, so create and selection act on a loaded
        // adapter.
        assertTrue(Creative.waitFor(() -> list.getAdapter().getItemCount() == 6));

        // Create with no name: the code's own message.
        Host.click(select.findViewById(R.id.create_logos));
        assertEquals(View.VISIBLE, select.findViewById(R.id.business_name_error).getVisibility());
        // After the refused create the list still holds the same six templates.
        assertTrue(Creative.waitFor(() -> list.getAdapter().getItemCount() == 6));

        ((TextView) select.findViewById(R.id.business_name)).setText("Asha Crafts");
        Host.click(select.findViewById(R.id.create_logos));
        // Every visible row must carry the typed name, and there must be at least one row. That
        // way, rows still bound with the old text fail the check.
        assertTrue(Creative.waitFor(() -> list.getChildCount() > 0
                && Creative.texts(list, R.id.business_name).stream().allMatch("Asha Crafts"::equals)));
        Host.click(list.getChildAt(0));
        Host.click(select.findViewById(R.id.next));

        assertTrue(Creative.waitFor(() -> Host.fragment(logo, LogoEditFragment.class) != null));
        View edit = Host.fragment(logo, LogoEditFragment.class).requireView();
        // The chosen template's starting colour is recorded, so the later change shows up as a
        // difference.
        assertEquals("#D81B60", ((TextView) edit.findViewById(R.id.current_color)).getText().toString());
        Host.click(edit.findViewById(R.id.selected_color_layout));
        assertTrue(Creative.waitFor(() -> Host.fragment(logo, LogoEditOtherFragment.class) != null));
        View colours = Host.fragment(logo, LogoEditOtherFragment.class).requireView();
        RecyclerView others = colours.findViewById(R.id.logos_list);
        // Three colour variants are needed, and more than one bound child, so row can reach a
        // colour other than the first.
        assertTrue(Creative.waitFor(() -> others.getAdapter().getItemCount() == 3 && others.getChildCount() > 1));
        // row matches by the name's text colour, so the variant is picked by how it is drawn, not
        // by its position.
        Host.click(row(others, "#3949AB"));
        Host.click(colours.findViewById(R.id.button_done));
        // The edit fragment's label is polled, since it changes only after the colour screen's
        // Done has returned.
        assertTrue(Creative.waitFor(() -> "#3949AB".equals(((TextView) edit.findViewById(R.id.current_color)).getText().toString())));

        Host.click(edit.findViewById(R.id.button_done));
        JsonObject saved = Host.backend.state.find("storeLogos", "storeId", 1);
        assertTrue(Creative.waitFor(() -> Host.fragment(logo, LogoExistingFragment.class) != null));
        assertNotNull(saved);
        assertEquals("Asha Crafts", saved.get("logoName").getAsString());
        assertEquals("#3949AB", saved.get("logoColor").getAsString());
        // The store's own logoUrl must equal the saved logo's, so saving also makes it the store's
        // logo.
        assertEquals(saved.get("logoUrl"), Host.backend.state.find("stores", "storeId", 1).get("logoUrl"));
        // Finishing this instance means the reopen below gets a new generator that must load the
        // logo from the backend.
        logo.finish();

        // Opened again: the saved logo, drawn from the server's copy.
        LogoGeneratorActivity again = Creative.fromMenu(Creative.menu(), R.id.card_logo_generator, LogoGeneratorActivity.class);
        assertTrue(Creative.waitFor(() -> Host.fragment(again, LogoExistingFragment.class) != null));
        ImageView shown = Host.fragment(again, LogoExistingFragment.class).requireView().findViewById(R.id.logo);
        // A drawable appearing on the logo view shows that the saved image was loaded.
        assertTrue(Creative.waitFor(() -> shown.getDrawable() != null));
    }

    @Test
    public void logosMadeForTheStoreLogoStartUnselected() {
        LogoGeneratorActivity logo = storeLogoGenerator();
        RecyclerView list = Host.fragment(logo, LogoSelectionFragment.class).requireView().findViewById(R.id.logos_list);
        assertTrue(Creative.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0));
        LogoListAdapter adapter = (LogoListAdapter) list.getAdapter();
        // Both the adapter's flag and every item are checked, so no logo starts marked as
        // selected.
        assertFalse(adapter.getHasSelection());
        assertTrue(adapter.getLogos().stream().noneMatch(item -> item.isSelected()));
    }

    /** 524 with forStoreLogo: the logo generator that puts the logo on shared images, seeded with the store's name. */
    private static LogoGeneratorActivity storeLogoGenerator() {
        Creative.signIn();
        // The extra is a JSON string read by the screen. The wait ensures callers receive the
        // activity only after its selection fragment is attached.
        LogoGeneratorActivity logo = (LogoGeneratorActivity) Host.start(BaseActivity.createNotificationIntent(
                RuntimeEnvironment.getApplication(), LogoGeneratorActivity.class, 524, "{\"forStoreLogo\":true}"));
        assertTrue(Creative.waitFor(() -> Host.fragment(logo, LogoSelectionFragment.class) != null));
        return logo;
    }

    /**
     * Entering a name other than the store's and pressing Next raises a rename question.
     * Cancelling it must leave the name field enabled.
     */
    @Test
    public void theNameStaysEditableWhenTheStoreNameQuestionIsCancelled() {
        LogoGeneratorActivity logo = storeLogoGenerator();
        View select = Host.fragment(logo, LogoSelectionFragment.class).requireView();
        RecyclerView list = select.findViewById(R.id.logos_list);
        assertTrue(Creative.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0));

        // A name other than the store's, a logo of it chosen: Next asks whether to rename the store; cancelled.
        TextView name = select.findViewById(R.id.business_name);
        name.setText("Asha Crafts");
        Host.click(select.findViewById(R.id.create_logos));
        assertTrue(Creative.waitFor(() -> list.getChildCount() > 0
                && Creative.texts(list, R.id.business_name).stream().allMatch("Asha Crafts"::equals)));
        Host.click(list.getChildAt(0));
        Host.click(select.findViewById(R.id.next));
        // getLatestDialog returns the last dialog shown, so the rename question must be the newest
        // one here.
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        question.cancel();
        // Checked straight after cancel, with no waiting, so the cancel path itself must re-enable
        // the field.
        assertTrue(name.isEnabled());
    }

    private static View row(RecyclerView list, String colour) {
        // Only bound children are scanned; a colour whose row is not laid out throws.
        // Color.parseColor takes the #RRGGBB strings used here.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.business_name);
            if (name.getCurrentTextColor() == Color.parseColor(colour)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no logo in " + colour);
    }
}
