package jobs.store;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import host.Host;

/** A GST document attached and uploaded, its picture decoded through the native graphics that the start command runs with. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GstDocumentTest {

    @Test
    public void theDocumentIsUploaded() throws Exception {
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GSTSetupActivity setup = (GSTSetupActivity) Screens.code(185);
        Host.click(setup.findViewById(R.id.inputGSTDetailsButton));
        GstTest.attach(Host.nextOf(InputGSTDetailsActivity.class), R.id.uploadGSTIndicator, "1/PROVISONAL_CERTIFICATE");
    }
}
