/*
 * Drives a seeded suborder's details screen against the fake backend and checks both the backend's
 * records and what the screens show afterwards. Each test starts the backend with Host.serve,
 * signs in with Host.session, opens the details for suborder 812, and follows the activities the
 * app starts through Host.nextOf. Any edit to the suborder's status is made before the details
 * screen starts, so that screen's first load already sees it. Status assertions read the backend,
 * so they prove what the app sent rather than only what it drew.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.garlaVo.cancelorderreturn.CancelOrderReturnActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ui.listeners.BaseActivity;
import app.util.WebAppBridge;
import backend.Backend;
import host.Host;

/**
 * A suborder's details: a return's pickup cancelled for a reason, a delivered suborder ordered again, its tracking
 * page, which alone gets the app's script bridge, and the safe delivery video that the page downloads through it.
 */
@RunWith(RobolectricTestRunner.class)
public class SuborderActionsTest {

    /**
     * The action layout opens the reasons screen. Waiting for exactly three reasons makes sure the
     * adapter has loaded before a row is looked up by its text. Without that wait, rowShowing
     * could run against an empty list and fail to find the row.
     */
    @Test
    public void aReturnPickupIsCancelled() {
        Backend b = Host.serve();
        Host.session();
        // As a return asked for leaves it.
        AfterOrderTest.CartRoutesView.suborder(b, 812).addProperty("status", "Return Request Raised");
        Activity details = Host.start(AfterOrderTest.details(812));
        Host.assertShows(details, details.getString(R.string.cancel_return));
        Host.click(details.findViewById(R.id.order_action_layout));
        CancelOrderReturnActivity cancel = Host.nextOf(CancelOrderReturnActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.cr_recycler_view);
        Host.until(cancel, () -> reasons.getAdapter().getItemCount() == 3);
        Host.click(CartTest.Cart.rowShowing(reasons, "Exchanged with the customer"));
        Host.click(cancel.findViewById(R.id.bottom_button));
        Activity after = Host.nextOf(SupplySuborderDetailsMainActivity.class);
        // The status is read from the backend, so it shows that the chosen reason really reached
        // the server.
        assertEquals("Return Request Cancelled by You", AfterOrderTest.status(b, 812));
        // The returned details screen may not have redrawn yet, so the condition is polled. It
        // needs both the new order-again text and the cancel label gone.
        assertTrue(Host.until(after, () -> Host.shows(after, "Order again") && !Host.shows(after, after.getString(R.string.cancel_return))));
    }

    @Test
    public void aCommentWithoutAReasonCancelsNothing() {
        Backend b = Host.serve();
        Host.session();
        AfterOrderTest.CartRoutesView.suborder(b, 812).addProperty("status", "Return Request Raised");
        Activity details = Host.start(AfterOrderTest.details(812));
        Host.click(details.findViewById(R.id.order_action_layout));
        CancelOrderReturnActivity cancel = Host.nextOf(CancelOrderReturnActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.cr_recycler_view);
        Host.until(cancel, () -> reasons.getAdapter().getItemCount() == 3);
        // The comment enables the button, but no reason is picked: nothing is sent.
        ((EditText) cancel.findViewById(R.id.cr_reason_text)).setText("The customer kept it");
        Host.click(cancel.findViewById(R.id.bottom_button));
        // The backend status is still the one the setup wrote, and the reasons screen is not
        // finishing. So the click neither reached the server nor closed the screen.
        assertEquals("Return Request Raised", AfterOrderTest.status(b, 812));
        assertFalse(cancel.isFinishing());
    }

    /**
     * No status is changed here, so the suborder is used as seeded and shows the order-again
     * button.
     */
    @Test
    public void aDeliveredSuborderIsOrderedAgain() {
        Backend b = Host.serve();
        Host.session();
        Activity details = Host.start(AfterOrderTest.details(812));
        Host.assertShows(details, "Embroidered Cushion Cover");
        Host.click(details.findViewById(R.id.orderAgainButton));
        // Passing null polls the backend alone. The cart must end with exactly one line, and its
        // productVariantId must be 2051.
        assertTrue(Host.until(null, () -> CartTest.Cart.items(b).size() == 1));
        assertEquals(2051, CartTest.Cart.items(b).get(0).get("productVariantId").getAsLong());
    }

    @Test
    public void theTrackingPageAloneGetsTheScriptBridge() {
        Host.serve();
        Host.session();
        Activity details = Host.start(AfterOrderTest.details(812));
        Host.click(details.findViewById(R.id.trackButton));
        StaticWebViewActivity tracking = Host.nextOf(StaticWebViewActivity.class);
        // Robolectric's shadow returns the object registered with addJavascriptInterface under the
        // name "Android", or null when none is.
        assertNotNull(shadowOf(tracking.webView).getJavascriptInterface("Android"));

        // A notification's page of another host.
        StaticWebViewActivity page = (StaticWebViewActivity) Host.start(BaseActivity.createNotificationIntent(
                RuntimeEnvironment.getApplication(), StaticWebViewActivity.class, 180, "https://pages.other.example/offer"));
        // The same activity class opened for a page on another host gets no interface, so the
        // bridge is not given to every StaticWebViewActivity.
        assertNull(shadowOf(page.webView).getJavascriptInterface("Android"));
    }

    @Test
    public void theTrackingPagesSafeDeliveryVideoIsSavedUnderItsOwnName() throws Exception {
        Host.serve();
        Host.session();
        Activity details = Host.start(AfterOrderTest.details(812));
        Host.click(details.findViewById(R.id.trackButton));
        StaticWebViewActivity tracking = Host.nextOf(StaticWebViewActivity.class);
        // As the page's script calls the bridge.
        ((WebAppBridge) shadowOf(tracking.webView).getJavascriptInterface("Android"))
                .downloadSafeDeliveryVideo(Host.backend.url() + "img/delivery.png", 1);
        // The file is expected under a fixed folder in external storage, named after the URL's
        // last path segment, here delivery.png.
        File saved = new File(Environment.getExternalStorageDirectory(), "Shop101_VIDEO/delivery.png");
        // The length is polled rather than checked once, since the bridge call may return before
        // anything is written. A length above zero rules out an empty file.
        assertTrue(Host.waitFor(() -> saved.length() > 0));
    }
}
