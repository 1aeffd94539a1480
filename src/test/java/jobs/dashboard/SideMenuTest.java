package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.LanguageActivity;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.earnings.EarningsActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.sideMenu.EditProfileActivity;
import com.o1.shop.ui.welrorel.WelroRelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.factory.ShopUtilsKt;
import app.ui.listeners.BaseActivity;
import host.Host;

/** The reseller feed's side menu: the seller from the server, its entries, and the profile it edits. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    static MainFeedActivity feed() {
        Host.serve();
        Host.session();
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        return Host.nextOf(MainFeedActivity.class);
    }

    @Test
    public void entriesOpenTheirScreensAndTheProfileIsSaved() {
        MainFeedActivity feed = feed();
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        TextView header = feed.findViewById(R.id.txt_profile_name);
        assertTrue(Host.waitFor(() -> header.getText().toString().contains("Asha Verma")));
        assertEquals(EarningsActivity.class.getName(), entry(feed, R.id.card_your_earnings));
        assertEquals(BankDetailsActivity.class.getName(), entry(feed, R.id.card_bank_details));

        Host.click(feed.findViewById(R.id.txt_profile_view_edit));
        EditProfileActivity profile = Host.nextOf(EditProfileActivity.class);
        EditText name = profile.findViewById(R.id.et_full_name_value);
        assertTrue(Host.waitFor(() -> "Asha Verma".equals(name.getText().toString())));
        name.setText("Asha Rani Verma");
        Host.click(profile.findViewById(R.id.btn_submit));
        JsonObject user = Host.backend.state.find("users", "userId", 1);
        assertTrue(Host.waitFor(() -> "Asha Rani Verma".equals(user.get("userName").getAsString())));

        Host.click(feed.findViewById(R.id.card_choose_language));
        ListView languages = Host.nextOf(LanguageActivity.class).findViewById(R.id.language_list);
        languages.performItemClick(null, 1, 1);
        Locale.setDefault(Locale.US);
        assertTrue(Host.waitFor(() -> "hi_IN".equals(user.get("localeCode").getAsString())));
    }

    @Test
    public void actionCentreListsThePendingOrdersFromTheServer() {
        Host.serve();
        Host.session();
        long orders = Host.backend.state.rows("sellerOrders", r -> r.get("storeId").getAsLong() == 1).size();
        long pending = Host.backend.state.rows("sellerOrders", r -> r.get("storeId").getAsLong() == 1
                && r.get("orderStatus").getAsString().startsWith("pending")).size();
        WelroRelActivity centre = (WelroRelActivity) Host.start(BaseActivity.createNotificationIntent(
                RuntimeEnvironment.getApplication(), ShopUtilsKt.findClassByCode(542), 542, ""));
        assertTrue(Host.waitFor(() -> Host.shows(centre, orders + " lifetime orders")));
        assertTrue(Host.shows(centre, "0 of " + pending + " done"));
    }

    static String entry(MainFeedActivity feed, int id) {
        Host.click(feed.findViewById(id));
        Intent next = Host.nextIntent();
        return next == null ? null : next.getComponent().getClassName();
    }
}
