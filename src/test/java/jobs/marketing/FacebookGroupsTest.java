/*
 * Opens screen 529, moves its pager to the second page, and joins the suggested group shown there.
 * It then checks that the backend recorded group 801 as JOINED.
 */
package jobs.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.o1.dash101.R;
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** The Facebook groups to sell in (screen code 529): the server's suggestions, one joined and recorded. */
@RunWith(RobolectricTestRunner.class)
public class FacebookGroupsTest {

    @Test
    public void aSuggestedFacebookGroupIsJoined() {
        // The marketing data is served before the screen opens, since the screen asks for its
        // suggestions on start.
        Marketing.serve();
        IxmeRiaActivity groups = Host.link(529, IxmeRiaActivity.class);
        ((ViewPager2) groups.findViewById(R.id.viewpager_organic_hunting)).setCurrentItem(1, false);
        assertTrue(Host.until(groups, () -> Host.shows(groups, "Pune Resellers Hub")));
        Host.click(Marketing.row(groups.getWindow().getDecorView(), "Pune Resellers Hub").findViewById(R.id.suggested_fb_groups_join_button));
        // The join reaches the backend asynchronously, so the test waits for the status row before
        // reading it.
        assertTrue(Host.until(groups, () -> Host.backend.state.find("fbGroupStatuses", "fbGroupId", "801") != null));
        assertEquals("JOINED", Host.backend.state.find("fbGroupStatuses", "fbGroupId", "801").get("status").getAsString());
    }
}
