/*
 * Reaches the order options screen through the reseller feed's side drawer and flips its two check
 * boxes one at a time. After each flip the test waits until both the screen's own record of the
 * server's answer, read by answered(), and the backend's categoriesOption record agree with the
 * new state. The starting state is the cart on and the WhatsApp option off. The last flip, which
 * would leave no way to order, is expected to end with the cart turned back on and a warning
 * shown.
 */
package jobs.store;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.order.options.OrderOptionsFragment;
import app.ui.decor.Resource;
import app.ui.listeners.BaseActivity;

import com.google.gson.JsonObject;
import com.ixneto.orderOptions.OrderOptionModel;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.orderOptions.OrderOptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/**
 * Order options, from the side menu of the reseller feed: how customers order (on WhatsApp, through the cart), saved
 * on the server; turning both off keeps the cart on, with the screen's warning.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderOptionsTest {

    @Test
    public void savesHowCustomersOrderAndKeepsOneWay() {
        Screens.signIn();
        // The app is entered the way a notification would enter it, with code 186, and this leads
        // on to the main feed.
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Host.settle();
        Host.click(feed.findViewById(R.id.order_options));
        OrderOptionsActivity options = Host.nextOf(OrderOptionsActivity.class);
        CompoundButton whatsApp = options.findViewById(R.id.check_box_allow_whats_app);
        CompoundButton cart = options.findViewById(R.id.check_box_allow_via_cart);
        // The boxes are filled from the server after the screen opens, so the test waits for the
        // starting state instead of reading it at once.
        assertTrue(Host.until(options, () -> cart.isChecked() && !whatsApp.isChecked()));

        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        // Each change waits for the screen to take in the server's answer: the answers come back on the network's
        // threads, and an earlier one taken in late would set the boxes back.
        whatsApp.setChecked(true);
        // The backend has no categoriesOption until the first save, hence the has check before
        // reading it.
        assertTrue(Host.until(options, () -> answered(options, true, true) && store.has("categoriesOption")
                && store.getAsJsonObject("categoriesOption").get("isOrderOnWhatsapp").getAsBoolean()));
        cart.setChecked(false);
        // The WhatsApp option alone is on now, and the backend's checkout flag is false.
        assertTrue(Host.until(options, () -> answered(options, true, false)
                && !store.getAsJsonObject("categoriesOption").get("isOrderViaCheckOut").getAsBoolean()));

        // WhatsApp off too: the cart is kept on, and the screen says why.
        whatsApp.setChecked(false);
        assertTrue(Host.until(options, () -> store.getAsJsonObject("categoriesOption").get("isOrderViaCheckOut").getAsBoolean()
                && cart.isChecked() && !whatsApp.isChecked()));
        // The warning's visibility is polled separately because it may change after the boxes have
        // settled.
        assertTrue(Host.until(options, () -> options.findViewById(R.id.text_view_warning_text).getVisibility() == View.VISIBLE));
        Host.assertShows(options, "Keep at least one way for customers to order");
    }

    /** The screen's last answer from the server is a success with these options. */
    private static boolean answered(OrderOptionsActivity options, boolean whatsApp, boolean cart) {
        // The value is null until the first answer arrives, and isSuccess leaves out any result
        // that is not a success. Boolean.valueOf(...).equals makes a null from either getter count
        // as a mismatch instead of throwing.
        Resource<OrderOptionModel> last = Host.fragment(options, OrderOptionsFragment.class).viewModel
                .getOrderOptionsLiveData().getValue();
        return last != null && last.isSuccess() && Boolean.valueOf(whatsApp).equals(last.getData().isOrderOnWhatsapp())
                && Boolean.valueOf(cart).equals(last.getData().isOrderViaCheckOutEnabled());
    }
}
