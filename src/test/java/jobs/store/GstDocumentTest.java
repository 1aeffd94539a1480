/*
 * Attaches a provisional certificate to a GST details screen from GstTest.input, leaving the
 * outcome to GstTest.attach's own checks; the native graphics mode lets the attached picture be
 * decoded.
 */
package jobs.store;

import com.o1.dash101.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A GST document attached and uploaded, its picture decoded through the native graphics that the start command runs with. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GstDocumentTest {

    @Test
    public void theDocumentIsUploaded() throws Exception {
        GstTest.attach(GstTest.input(), R.id.uploadGSTIndicator, "1/PROVISONAL_CERTIFICATE");
    }
}
