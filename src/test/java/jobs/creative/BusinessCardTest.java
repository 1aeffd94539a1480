/*
 * Tests the business-card screen opened from the dashboard fragment's card tile. The first test
 * waits until the carousel holds three designs and their two wrap-around copies, and checks that
 * design 1 is selected and filled with the store's name and phone. It then marks that design as
 * default, checks the store row on the server and the checkbox, and shares the card through a
 * chooser whose JPEG file must exist. The second test scrolls back onto the copy at position 0 and
 * expects the carousel to settle on design 3 at position 3.
 */
package jobs.creative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.businessCard.BusinessCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.businesscard.ui.BusinessCardFragment;
import app.dashboard.click.DashboardFragment;
import app.util.AppConfig;
import app.util.AppNavigation;
import host.Host;

/** Business cards from the dashboard: the server's designs filled with the store's details, one made default and shared. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

    @Test
    public void listsTheDesignsWithTheStoreMakesOneDefaultAndSharesIt() {
        Creative.signIn();
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        Host.click(Host.fragment(dashboard, DashboardFragment.class).requireView().findViewById(R.id.business_card));
        BusinessCardActivity cards = Host.nextOf(BusinessCardActivity.class);
        BusinessCardFragment fragment = Host.fragment(cards, BusinessCardFragment.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.business_card_list);
        // The three designs, with a copy of the last before and of the first after them.
        assertTrue(Creative.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0));
        // Position 1 holds the first real design, so it is the one selected at start.
        assertEquals(1L, fragment.getSelectedCard().getId());
        assertEquals("1 of 3", ((TextView) fragment.requireView().findViewById(R.id.indicator)).getText().toString());
        assertTrue(Creative.waitFor(() -> Host.shows(cards, "Asha Fashions") && Host.shows(cards, "9876543210")));

        Host.click(fragment.requireView().findViewById(R.id.mark_as_default));
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        // The wait reads the store object found above, so it passes once that object carries the
        // new field.
        assertTrue(Creative.waitFor(() -> store.has("defaultBusinessCardId")));
        assertEquals(1, store.get("defaultBusinessCardId").getAsInt());
        assertTrue(((CheckBox) fragment.requireView().findViewById(R.id.mark_as_default)).isChecked());

        Host.click(fragment.requireView().findViewById(R.id.share_business_card));
        Intent[] shared = new Intent[1];
        // Each poll takes the next started activity and keeps it in the array; it passes only when
        // that activity is a chooser.
        assertTrue(Creative.waitFor(() -> (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(shared[0].getAction())));
        // The shared card is written as business_card_<id>.jpeg in the app's folder on external
        // storage; the id here is 1.
        File card = new File(new File(Environment.getExternalStorageDirectory(), AppConfig.appName), "business_card_1.jpeg");
        assertTrue(card.length() > 0);
        // The chooser wraps the actual send intent, whose type must be JPEG.
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void swipingBackFromTheFirstDesignSelectsTheLast() {
        Creative.signIn();
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        Host.click(Host.fragment(dashboard, DashboardFragment.class).requireView().findViewById(R.id.business_card));
        BusinessCardFragment fragment = Host.fragment(Host.nextOf(BusinessCardActivity.class), BusinessCardFragment.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.business_card_list);
        assertTrue(Creative.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0));

        // Back from the first design onto the copy of the last, which jumps to the last itself.
        list.smoothScrollToPosition(0);
        TextView indicator = fragment.requireView().findViewById(R.id.indicator);
        // Requiring the idle state makes sure the jump has finished before the position is read.
        assertTrue(Creative.waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 3));
        assertEquals("3 of 3", indicator.getText().toString());
        assertEquals(3L, fragment.getSelectedCard().getId());
    }
}
