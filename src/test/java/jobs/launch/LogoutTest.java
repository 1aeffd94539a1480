/*
 * Signs in, logs out from the More tab and checks both sides: the backend no longer holds the
 * token, the app's stored token is empty, and the launcher leads to a start screen that stays
 * open. The token is read before the click, because afterwards the app no longer has it.
 */
package jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppStartActivity;
import com.o1.shop.ui.activity.LauncherActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.click.MoreFragment;
import app.util.AppUtils;
import host.Host;

/** Logout from the dashboard's More tab: the server ends the session, the app forgets it, the start shows again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutEndsTheSessionAndShowsTheLoggedOutStart() {
        Host.serve();
        Host.session();
        Host.launch();
        DashboardActivity dashboard = Host.nextOf(DashboardActivity.class);
        String token = AppUtils.getAuthToken(dashboard);
        Host.click(dashboard.findViewById(R.id.image_button_more));
        MoreFragment more = Host.fragment(dashboard, MoreFragment.class);
        Host.click(more.requireView().findViewById(R.id.logout));

        // The logout request is asynchronous, so the test waits until the backend no longer has
        // the token.
        assertTrue(Host.waitFor(() -> !Host.backend.state.tokens.containsKey(token)));
        // The app's stored token is empty once it has forgotten the session.
        assertEquals("", AppUtils.getAuthToken(dashboard));
        Host.nextOf(LauncherActivity.class);
        // The start screen stays open rather than finishing straight into another screen.
        assertFalse(Host.nextOf(AppStartActivity.class).isFinishing());
    }
}
