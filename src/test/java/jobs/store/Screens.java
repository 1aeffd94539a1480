/*
 * Shared steps for the store tests: sign in, open screens from the dashboard or from notification
 * screen codes, and walk the common flows. These cover adding a product from the camera, searching
 * a GST classification, opening an order, and picking a picture through an upload sheet. Results
 * are moved between screens with Host.returnResult and Host.nextOf. Started intents and services
 * are drained from Robolectric's queues until the wanted one appears, so any others started before
 * it are consumed. Some steps need others done first: productInventory signs in and grants
 * permissions before newProduct can run, and order needs a dashboard from dashboard().
 */
package jobs.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.factory.ShopUtilsKt;
import app.store.ui.ProductInventoryFragment;
import app.ui.listeners.BaseActivity;
import app.util.AppNavigation;

import com.o1.dash101.R;
import com.o1.shop.services.KYCDocumentsUploadService;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.o1.shop.ui.activity.GSTClassificationSearchActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.activity.StoreProductManagementActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Supplier;

import host.Host;

/** The ways the signed-in seller reaches the store's screens: the dashboard, and the screen codes of notifications. */
public final class Screens {

    /**
     * Only static helpers; never instantiated.
     */
    private Screens() {
    }

    /** A new server, and the seed's seller signed in. */
    static void signIn() {
        Host.serve();
        Host.session();
    }

    /**
     * Starts the activity the app's dashboard intent names and returns it.
     */
    static Activity dashboard() {
        return Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
    }

    /** The screen a notification with this screen code opens. */
    static Activity code(int screenCode) {
        // Builds the intent a notification would carry for this code, with the class the app maps
        // the code to and an empty last argument.
        return Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ShopUtilsKt.findClassByCode(screenCode), screenCode, ""));
    }

    /** The item of the list whose text view shows the text, the list scrolled on until it shows; null when none. */
    static View row(RecyclerView list, int textId, String text) {
        // Goes through every adapter position, scrolling each into view, because a RecyclerView
        // only has children for the rows on screen. The list must already have an adapter.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // Scrolling only asks for a layout; the wait lets it run so the children below are the
            // rows now in view.
            Host.until(null, () -> !list.isLayoutRequested());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(textId);
                // Returns the first matching child; a row with no view of that id is skipped.
                if (view != null && text.contentEquals(view.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The text of the last toast (the app's toasts are grey text views). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast has been shown; a toast whose view is not a TextView would fail the
        // cast.
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    static StoreInventoryManagementActivity inventory() {
        // Screen code 113 opens the inventory screen.
        return (StoreInventoryManagementActivity) code(113);
    }

    /**
     * Signed in, the camera and storage granted, the inventory open with its products shown; a spinner's selection is
     * reported after its layout, as on a device (the product screen selects again on each report).
     */
    static StoreInventoryManagementActivity productInventory() {
        // Set before the screens start, so the product form's spinners report selections only
        // after layout, which the tests wait for.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoreInventoryManagementActivity inventory = inventory();
        // "Jute Tote Bag" is a seeded product, so its row shows the inventory has its server data.
        assertTrue(Host.until(null, () -> Host.shows(inventory, "Jute Tote Bag")));
        return inventory;
    }

    /** Add products, one product: the phone's albums. */
    static PhoneGalleryAlbumsActivity albums(StoreInventoryManagementActivity inventory) {
        Host.click(Host.fragment(inventory, ProductInventoryFragment.class).addProductsButton);
        Host.click(inventory.imageUploadBottomSheet.requireView().findViewById(R.id.card_view_single_product));
        return Host.nextOf(PhoneGalleryAlbumsActivity.class);
    }

    /** Add products, one product: the phone's albums, whose camera icon hands over to the camera; then the product's screen. */
    static StoreProductManagementActivity newProduct(StoreInventoryManagementActivity inventory) {
        // Opens the albums through the single product card of the inventory's upload sheet.
        PhoneGalleryAlbumsActivity albums = albums(inventory);
        Host.click(albums.findViewById(R.id.image_camera));
        // The albums screen's result goes to the inventory, which starts the camera; the camera's
        // result goes there too and opens the product form.
        Host.returnResult(inventory, albums);
        CameraImageUploadActivity camera = Host.nextOf(CameraImageUploadActivity.class);
        Host.photo(camera);
        Host.returnResult(inventory, camera);
        return Host.nextOf(StoreProductManagementActivity.class);
    }

    /** A product's GST classification searched: the classification screen's search, the query sent. */
    public static GSTClassificationSearchActivity gstSearch(ProductGSTClassificationActivity classification, String query) {
        Host.click(classification.toolbar.findViewById(R.id.ic_search));
        GSTClassificationSearchActivity search = Host.nextOf(GSTClassificationSearchActivity.class);
        search.searchEditText.setText(query);
        // Sends the query as the keyboard's search action would, without a key press.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** The order's screen, from its row in the tab (0 new, 1 approved) of the dashboard's Orders. */
    static SellerOrderManagementActivity order(Activity dashboard, String orderId, int tab) {
        Host.click(dashboard.findViewById(R.id.image_button_orders));
        OrderListActivity list = Host.nextOf(OrderListActivity.class);
        // Tab 0 lists new orders and tab 1 approved ones; the fragment for the chosen tab is read
        // inside the wait.
        list.tabLayout.getTabAt(tab).select();
        View[] row = new View[1];
        assertTrue(Host.until(list, () -> {
            // Either tab's fragment may not exist yet, so a null fragment or adapter means the
            // wait goes on.
            RecyclerView orders = tab == 0 ? list.newOrdersFragment == null ? null : list.newOrdersFragment.orderList
                    : list.approvedOrdersFragment == null ? null : list.approvedOrdersFragment.orderListView;
            if (orders == null || orders.getAdapter() == null) {
                return false;
            }
            // The list is laid out by hand, 480 wide and at most 4000 tall, so its rows exist as
            // children even where the screen has not given it room.
            orders.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            orders.layout(0, 0, 480, orders.getMeasuredHeight());
            for (int i = 0; i < orders.getChildCount(); i++) {
                if (Host.shows(orders.getChildAt(i), orderId)) {
                    // A later matching child replaces an earlier one, so the last row showing the
                    // order id is clicked.
                    row[0] = orders.getChildAt(i);
                }
            }
            return row[0] != null;
        }));
        Host.click(row[0]);
        SellerOrderManagementActivity order = Host.nextOf(SellerOrderManagementActivity.class);
        assertTrue(Host.until(order, () -> order.orderDetails != null));
        return order;
    }

    /** A picture picked for the prompt through the image upload sheet it opens, its option, and the chooser (the gallery gives a file). */
    public static void pick(Activity screen, View prompt, Supplier<Fragment> sheet, int option, String name) throws IOException {
        // The sheet is looked up only after this click through the supplier, since the click is
        // what opens it.
        Host.click(prompt);
        // Each option's label is matched with the option's string resource; when none matches
        // nothing is clicked and the chooser check below fails.
        ViewGroup options = sheet.get().requireView().findViewById(R.id.image_options_list_recyclerview_bottomsheet);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView label = options.getChildAt(i).findViewById(R.id.image_upload_option_list_item_content_textview);
            if (screen.getString(option).contentEquals(label.getText())) {
                Host.click(options.getChildAt(i));
                break;
            }
        }
        Intent pick;
        // Started intents are taken off the queue until one asks for content, so any other intents
        // started on the way are dropped.
        do {
            pick = Host.nextIntent();
        } while (pick != null && !Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        assertNotNull("no chooser was started", pick);
        // A 60 by 40 PNG written to the screen's cache under the given name stands as the picked
        // file.
        File picked = new File(screen.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file's URI to the screen as a successful result of the chooser intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** Runs the document upload (KYCDocumentsUploadService) that a screen started, once it has started one. */
    static void upload() {
        Intent[] upload = new Intent[1];
        assertTrue(Host.until(null, () -> {
            // Drains every started service on each try and stops at the first document upload;
            // services before it are consumed.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent() != null && KYCDocumentsUploadService.class.getName().equals(i.getComponent().getClassName())) {
                    upload[0] = i;
                    return true;
                }
            }
            return false;
        }));
        // Runs the service's work at once on the test thread with the intent the screen started.
        Robolectric.buildIntentService(KYCDocumentsUploadService.class, upload[0]).create().handleIntent();
    }
}
