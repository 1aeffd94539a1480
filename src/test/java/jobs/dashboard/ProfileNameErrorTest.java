/*
 * Clears the name on the side menu's profile screen and submits it, expecting the toast "Please
 * enter your name" and the backend user row to keep its name.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.sideMenu.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import host.Host;

/** The side menu's profile saved with an empty name: the server refuses it, and the screen's toast shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class ProfileNameErrorTest {

    @Test
    public void anEmptyNameShowsTheServersMessage() {
        MainFeedActivity feed = SideMenuTest.drawer();
        EditProfileActivity profile = SideMenuTest.profile(feed);
        EditText name = profile.findViewById(R.id.et_full_name_value);
        name.setText("");
        ShadowView.clickOn(profile.findViewById(R.id.btn_submit));
        // The app's toasts are grey text views.
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null
                && "Please enter your name".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString())));
        // The stored name is unchanged, so nothing was saved.
        assertEquals("Asha Verma", Host.backend.state.find("users", "userId", 1).get("userName").getAsString());
    }
}
