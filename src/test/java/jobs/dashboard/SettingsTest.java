/*
 * Reaches the settings screen through the dashboard's More menu and checks its editors against the
 * backend's store rows. It covers the description saved and shown again, the chat switch saved,
 * shipping time validated and saved, a category renamed with a blank name refused, and ad removal
 * leading to plans. Saved values are read from the same row objects that the backend updates. Each
 * child screen is found with Host.nextOf after its tap, and the category list is laid out by hand
 * in name().
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AdRemovalSettingsActivity;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.CategoryUploadActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.activity.StoreCategoryListActivity;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;
import com.o1.shop.ui.activity.StoreDescriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Host;

/** Settings (More, Settings): the store's settings from the server, a change saved and shown again, the code's errors. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static AppSettingsActivity settings() {
        // Reaches settings through dashboard(), which serves and signs in on every call.
        DashboardTest.more(DashboardTest.dashboard(), R.id.bar_button_settings);
        return Host.nextOf(AppSettingsActivity.class);
    }

    @Test
    public void storeDescriptionIsSavedAndShownAgain() {
        AppSettingsActivity settings = settings();
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        // The chat switch starts as the store row's flag.
        assertEquals(store.get("isChatEnabled").getAsBoolean(), ((SwitchCompat) settings.findViewById(R.id.customers_chat)).isChecked());

        Host.click(settings.findViewById(R.id.settings_store_description));
        StoreDescriptionActivity edit = Host.nextOf(StoreDescriptionActivity.class);
        EditText field = edit.findViewById(R.id.storeDescription);
        // The editor is prefilled with the stored description.
        assertEquals(store.get("storeDescription").getAsString(), field.getText().toString());
        field.setText("Handloom kurtas, delivered in 3 days");
        Host.click(edit.findViewById(R.id.saveStoreButton));
        Host.waitFor(edit::isFinishing);
        assertEquals("Handloom kurtas, delivered in 3 days", store.get("storeDescription").getAsString());

        // Opening the editor again must show the saved text, not the old one.
        Host.click(settings.findViewById(R.id.settings_store_description));
        EditText again = Host.nextOf(StoreDescriptionActivity.class).findViewById(R.id.storeDescription);
        assertEquals("Handloom kurtas, delivered in 3 days", again.getText().toString());
    }

    @Test
    public void chatToggleIsSavedToTheServer() {
        AppSettingsActivity settings = settings();
        SwitchCompat chat = settings.findViewById(R.id.customers_chat);
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        // Marked pressed first, as a real touch leaves it, for a listener that tells taps from
        // programmatic changes by isPressed.
        chat.setPressed(true);
        chat.performClick();
        // Toggling from the seeded state must turn chat off on the server.
        assertTrue(Host.waitFor(() -> !store.get("isChatEnabled").getAsBoolean()));
    }

    @Test
    public void policyRefusesAnEmptyShippingTimeAndSavesAValidOne() {
        AppSettingsActivity settings = settings();
        Host.click(settings.findViewById(R.id.settings_store_policy));
        SellerStorePolicyActivity policy = Host.nextOf(SellerStorePolicyActivity.class);
        EditText shipping = policy.findViewById(R.id.inputShippingDays);
        // Waits for the server's shipping time of 2 before editing.
        assertTrue(Host.waitFor(() -> "2".equals(shipping.getText().toString())));
        shipping.setText("");
        Host.click(policy.findViewById(R.id.saveButton));
        // The toast is read right after the click with no wait, so the empty value is refused
        // before any request.
        assertEquals("Please enter a valid shipping time", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(!policy.isFinishing());

        shipping.setText("3");
        Host.click(policy.findViewById(R.id.saveButton));
        JsonObject saved = Host.backend.state.find("storePolicies", "storeId", 1);
        // The 3 typed is stored as 72, three times 24, so the field takes days while the backend
        // keeps hours.
        assertTrue(Host.waitFor(() -> saved.get("averageTimeForShipping").getAsLong() == 72));
    }

    @Test
    public void aCategoryIsRenamedAndShownAgainAndAnEmptyNameIsRefused() {
        AppSettingsActivity settings = settings();
        Host.click(settings.findViewById(R.id.settings_inventory_category));
        StoreCategoryListActivity list = Host.nextOf(StoreCategoryListActivity.class);
        // The adapter is set only once the categories have loaded.
        assertTrue(Host.waitFor(() -> list.categoryAdapter != null));
        assertEquals("Dupattas", name(list, 0));
        Host.click(list.categoryListView.getChildAt(0).findViewById(R.id.categoryEdit));
        CategoryUploadActivity edit = Host.nextOf(CategoryUploadActivity.class);
        assertEquals("Dupattas", edit.categoryNameEdit.getText().toString());
        edit.categoryNameEdit.setText("");
        Host.click(edit.saveButton);
        // A blank name shows its error on the screen itself, read without waiting.
        assertEquals("Category name cannot be blank", edit.errorText.getText().toString());

        edit.categoryNameEdit.setText("Stoles");
        Host.click(edit.saveButton);
        assertTrue(Host.waitFor(edit::isFinishing));
        // The renamed category is the one with id 21, the first row.
        assertEquals("Stoles", Host.backend.state.find("storeCategories", "productCategoryId", 21).get("productCategoryName").getAsString());
        // Robolectric does not pass the editor's result back to the list by itself, so it is
        // handed over with the editor's result code and intent.
        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Runs three seconds of main-looper time so that delayed work queued after the result gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Host.waitFor(() -> "Stoles".equals(name(list, 0))));
    }

    @Test
    public void adRemovalStaysBehindItsPlansForAStoreWithoutIt() {
        JsonObject store = Host.serve().state.find("stores", "storeId", 1);
        // Turns on the ads feature and both kinds of ads for the store before the app reads the
        // row.
        store.addProperty("adsFeatureEnabled", true);
        store.addProperty("appAdsEnabled", true);
        store.addProperty("storefrontAdsEnabled", true);
        // Uses open() rather than dashboard(), which would call Host.serve() again after these
        // flags were set.
        DashboardTest.more(DashboardTest.open(), R.id.bar_button_settings);
        AppSettingsActivity settings = Host.nextOf(AppSettingsActivity.class);
        Host.click(settings.findViewById(R.id.removeAdsSettingsLayout));
        AdRemovalSettingsActivity ads = Host.nextOf(AdRemovalSettingsActivity.class);
        // With ads on, the remove button shows and the discontinue option is hidden.
        assertEquals(View.VISIBLE, ads.appButton.getVisibility());
        assertEquals(View.GONE, ads.appDiscontinue.getVisibility());
        Host.click(ads.appButton);
        assertEquals(StaticWebViewActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // The tap only opens the plans page in a web view; app ads stay enabled on the server.
        assertTrue(store.get("appAdsEnabled").getAsBoolean());
    }

    /** The name in a row of the category list, laid out as a frame would. */
    static String name(StoreCategoryListActivity list, int row) {
        RecyclerView rows = list.categoryListView;
        // Measured and laid out at 480 by 800 on every call, since no frame does it. This makes
        // the rows exist and picks up adapter changes while name() is polled.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return ((TextView) rows.getChildAt(row).findViewById(R.id.categoryName)).getText().toString();
    }
}
