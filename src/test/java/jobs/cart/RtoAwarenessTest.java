/*
 * Marks suborder 811 as returned to the seller, opens the action centre through Host.link, and
 * waits for the card's list of returned suborders to hold two rows. The second test recreates the
 * activity and finds the new instance among the resumed ones, to check that the rows load again.
 */
package jobs.cart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.o1.dash101.R;
import com.o1.shop.ui.welrorel.WelroRelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import host.Host;

/** The action centre's card of the supply orders that came back undelivered, with the margin they lost. */
@RunWith(RobolectricTestRunner.class)
public class RtoAwarenessTest {

    @Test
    public void theActionCentreShowsTheOrdersThatCameBack() {
        Backend b = Host.serve();
        Host.session();
        // With 811 also returned, the card lists two suborders.
        AfterOrderTest.CartRoutesView.suborder(b, 811).addProperty("status", "Order Returned Back To Seller");
        WelroRelActivity centre = Host.link(542, WelroRelActivity.class);
        RecyclerView rto = centre.findViewById(R.id.recycler_view_rto_suborders);
        assertTrue(Host.until(centre, () -> rto.getAdapter() != null && rto.getAdapter().getItemCount() == 2));
        Host.assertShows(centre, "₹220", "Suborder #831", "Failed Delivery", "Margin lost: ₹110");
    }

    @Test
    public void theOrdersThatCameBackStillShowAfterARotation() {
        Backend b = Host.serve();
        Host.session();
        AfterOrderTest.CartRoutesView.suborder(b, 811).addProperty("status", "Order Returned Back To Seller");
        WelroRelActivity centre = Host.link(542, WelroRelActivity.class);
        RecyclerView rto = centre.findViewById(R.id.recycler_view_rto_suborders);
        assertTrue(Host.until(centre, () -> rto.getAdapter() != null && rto.getAdapter().getItemCount() == 2));

        centre.recreate();
        Host.settle();
        Activity rotated = null;
        // recreate replaces the activity object, so the new one is taken from the resumed
        // activities; the loop keeps the last WelroRelActivity it meets.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            rotated = a instanceof WelroRelActivity ? a : rotated;
        }
        // rotated stays null, and the test fails here, when no WelroRelActivity is resumed.
        RecyclerView again = rotated.findViewById(R.id.recycler_view_rto_suborders);
        assertTrue(Host.until(rotated, () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2));
        Host.assertShows(rotated, "Suborder #831");
    }
}
