/*
 * Checks the action centre's card of undelivered supply orders and its arriving-today list, both
 * fed by the backend's suborder rows. Each test edits suborder rows through
 * AfterOrderTest.CartRoutesView, opens the centre through Host.link, waits for a list to have its
 * rows, and then reads the shown text. One test recreates the activity. Another rebinds a row to
 * check that the look of an informed order does not carry over to the next order bound into that
 * row.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.o1.dash101.R;
import com.o1.shop.ui.welrorel.WelroRelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.welrorel.ui.WelroRelFragment;
import backend.Backend;
import host.Host;
import welrorel.arrivingtoday.ArrivingTodayAdapter;
import welrorel.arrivingtoday.ArrivingTodayViewHolder;

/** The action centre's card of the supply orders that came back undelivered, with the margin they lost. */
@RunWith(RobolectricTestRunner.class)
public class RtoAwarenessTest {

    @Test
    public void theActionCentreShowsTheOrdersThatCameBack() {
        Backend b = Host.serve();
        Host.session();
        // Marking suborder 811 as returned to the seller is expected to give the card two rows,
        // one of them suborder 831.
        AfterOrderTest.CartRoutesView.suborder(b, 811).addProperty("status", "Order Returned Back To Seller");
        WelroRelActivity centre = Host.link(542, WelroRelActivity.class);
        RecyclerView rto = centre.findViewById(R.id.recycler_view_rto_suborders);
        // Host.until returns whether the list reached exactly two rows; the text checks below need
        // those rows laid out.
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

        // recreate rebuilds the activity as a rotation does, and the new instance must load the
        // two rows again.
        centre.recreate();
        Host.settle();
        Activity rotated = null;
        // The loop keeps the last resumed centre. If none is resumed, rotated stays null and the
        // lookup below throws.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            rotated = a instanceof WelroRelActivity ? a : rotated;
        }
        RecyclerView again = rotated.findViewById(R.id.recycler_view_rto_suborders);
        assertTrue(Host.until(rotated, () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2));
        Host.assertShows(rotated, "Suborder #831");
    }

    @Test
    public void aRowThatShowedAnInformedOrderShowsTheNextOrderUnfaded() {
        Backend b = Host.serve();
        Host.session();
        // Suborder 811 is set out for delivery and 821 is marked informed, so the arriving-today
        // list is expected to hold two rows, one of them informed.
        AfterOrderTest.CartRoutesView.suborder(b, 811).addProperty("status", "outfordelivery");
        AfterOrderTest.CartRoutesView.suborder(b, 821).addProperty("informed", true);
        WelroRelActivity centre = Host.link(542, WelroRelActivity.class);
        ArrivingTodayAdapter orders = Host.fragment(centre, WelroRelFragment.class).getOrdersAdapter();
        // A one-element array lets the lambda store the list it found, because a lambda can
        // capture only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(Host.texts(centre).toString(), Host.until(centre, () -> (list[0] = orders.getRecyclerView()) != null && list[0].getChildCount() == 2));
        // With two rows, informed is the index of the informed order's row: 0 if item 0 is
        // informed, else 1. The other index, 1 - informed, is the unfaded row, whose name colour
        // serves as the reference.
        int informed = orders.getItem(0).getInformed() ? 0 : 1;
        TextView name = list[0].getChildAt(informed).findViewById(R.id.arriving_today_customer_name);
        int unfaded = ((TextView) list[0].getChildAt(1 - informed).findViewById(R.id.arriving_today_customer_name))
                .getCurrentTextColor();

        // The list reuses the informed order's row for the other order, as it does on a scroll.
        orders.bindViewHolder((ArrivingTodayViewHolder) list[0].getChildViewHolder(list[0].getChildAt(informed)), 1 - informed);
        // After the rebind, the row must look like an uninformed one: full alpha on the name and
        // subtitle, the reference colour, and no background.
        assertEquals(1f, name.getAlpha(), 0f);
        assertEquals(unfaded, name.getCurrentTextColor());
        assertEquals(1f, list[0].getChildAt(informed).findViewById(R.id.label_orders_arriving_today_subtitle).getAlpha(), 0f);
        assertNull(list[0].getChildAt(informed).getBackground());
    }
}
