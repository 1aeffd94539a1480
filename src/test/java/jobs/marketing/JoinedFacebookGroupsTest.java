/*
 * Seeds two JOINED group rows for store 1 before screen 529 opens, then taps the groups button of
 * the first catalog. The bottom sheet must list exactly those two groups with their member counts.
 * It must also hide the first row's share status.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ixmeria.JoinedFbGroupsBottomSheet;
import backend.State;
import host.Host;

/** Getting customers daily (screen code 529): a catalog's groups button lists the groups the store joined, and which already have the catalog. */
@RunWith(RobolectricTestRunner.class)
public class JoinedFacebookGroupsTest {

    @Test
    public void aCatalogsGroupsAreTheJoinedOnes() {
        State s = Marketing.serve();
        // Seeded before the screen opens, so its first request already finds both joined groups.
        for (String group : new String[]{"801", "802"}) {
            JsonObject joined = new JsonObject();
            joined.addProperty("storeId", 1);
            joined.addProperty("fbGroupId", group);
            joined.addProperty("status", "JOINED");
            s.add("fbGroupStatuses", joined);
        }
        IxmeRiaActivity daily = Host.link(529, IxmeRiaActivity.class);
        RecyclerView catalogs = daily.findViewById(R.id.rvIxmeRia);
        String groups = daily.getString(R.string.groups);
        // On failure the message carries the screen's texts and child count, which shows whether
        // the list had loaded at all.
        assertTrue(Host.texts(daily).toString() + catalogs.getChildCount(), Host.until(daily, () -> catalogs.getChildCount() > 0 && Host.shows(catalogs.getChildAt(0), groups)));
        Host.click(catalogs.getChildAt(0).findViewById(R.id.gcd_join_groups_button));

        JoinedFbGroupsBottomSheet sheet = Host.fragment(daily, JoinedFbGroupsBottomSheet.class);
        // The sheet's view exists only after it is shown, so the test waits for it before reading
        // its text.
        assertTrue(Host.until(daily, () -> sheet.getView() != null && Host.shows(sheet.requireView(), "Kurti Lovers India")));
        RecyclerView list = sheet.requireView().findViewById(R.id.joined_fb_group_recycler_view);
        // Only the two seeded groups are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Host.shows(sheet.requireView(), "Pune Resellers Hub"));
        assertTrue(Host.shows(sheet.requireView(), "12400 members"));
        // The first row's share status is hidden in this state.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.joined_fb_group_share_status).getVisibility());
    }
}
