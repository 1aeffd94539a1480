/*
 * Opens the profile edit screen through the dashboard's More menu; profile() is also used by the
 * account tests. One test checks that the name and e-mail fields show the backend's user row and
 * that saving writes both back. The other clears the name and expects the field's error, with the
 * row untouched.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserProfileEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import host.Host;

/** Profile (More, Edit profile): the seller's name and e-mail from the server, saved back; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static UserProfileEditActivity profile() {
        // Goes through dashboard(), so every call runs Host.serve() and signs in again.
        DashboardTest.more(DashboardTest.dashboard(), R.id.button_edit_profile);
        return Host.nextOf(UserProfileEditActivity.class);
    }

    @Test
    public void nameAndEmailAreSavedToTheServer() {
        UserProfileEditActivity profile = profile();
        // The live backend row. It is fetched before the edit and read again after saving, because
        // the backend changes it in place.
        JsonObject user = Host.backend.state.find("users", "userId", 1);
        EditText name = profile.findViewById(R.id.nameEditText);
        EditText email = profile.findViewById(R.id.emailEditText);
        assertEquals(user.get("userName").getAsString(), name.getText().toString());
        assertEquals(user.get("userEmail").getAsString(), email.getText().toString());
        name.setText("Asha V. Verma");
        email.setText("asha.verma@example.com");
        Shadows.shadowOf(profile).clickMenuItem(R.id.action_save_profile);
        // Waits for the screen to close after the save.
        Host.waitFor(profile::isFinishing);
        assertEquals("Asha V. Verma", user.get("userName").getAsString());
        assertEquals("asha.verma@example.com", user.get("userEmail").getAsString());
    }

    @Test
    public void emptyNameShowsTheCodesError() {
        UserProfileEditActivity profile = profile();
        EditText name = profile.findViewById(R.id.nameEditText);
        name.setText("");
        Shadows.shadowOf(profile).clickMenuItem(R.id.action_save_profile);
        Host.settle();
        // String.valueOf turns a missing error into "null", so the assertion fails plainly instead
        // of throwing.
        assertEquals(profile.getString(R.string.not_available), String.valueOf(name.getError()));
        assertEquals("Asha Verma", Host.backend.state.find("users", "userId", 1).get("userName").getAsString());
    }
}
