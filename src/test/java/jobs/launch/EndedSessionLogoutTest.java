/*
 * Checks that logging out after the server has already dropped the session's token takes the app
 * to its start screen exactly once. The session is cleared on the backend before the logout click,
 * and the test then expects one launcher, one start screen and no further intent. A repeating
 * forced logout would keep starting the launcher and leave an extra intent.
 */
package jobs.launch;

import static org.junit.Assert.assertNull;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppStartActivity;
import com.o1.shop.ui.activity.LauncherActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.click.MoreFragment;
import host.Host;

/**
 * A logout of a session that the server has already ended (an expired token) is a logout, not a 401: answered 401, it
 * would set off the app's forced logout, whose own logout is answered 401 again, without end.
 */
@RunWith(RobolectricTestRunner.class)
public class EndedSessionLogoutTest {

    @Test
    public void aLogoutOfAnEndedSessionLogsOutOnce() {
        Host.serve();
        Host.session();
        Host.launch();
        DashboardActivity dashboard = Host.nextOf(DashboardActivity.class);
        Host.backend.state.tokens.clear(); // the session has ended on the server
        Host.click(dashboard.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dashboard, MoreFragment.class).requireView().findViewById(R.id.logout));

        // The logout leads to one launcher and then the start screen.
        Host.nextOf(LauncherActivity.class);
        Host.nextOf(AppStartActivity.class);
        assertNull(Host.nextIntent()); // no further logout started the launcher again
    }
}
