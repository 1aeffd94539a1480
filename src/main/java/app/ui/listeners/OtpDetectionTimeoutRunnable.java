/*
 * Switches ABEnterOTPActivity into its failed-detection state. It swaps the progress bar for the
 * error image, shows a failure message and schedules HideViewTask one second later. It may also
 * disable input on the OTP entry fragment.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import com.o1.shop.ui.activity.ABEnterOTPActivity;

import app.callbacks.SellerMarker;
import app.store.ui.OtpEntryFragment;

public class OtpDetectionTimeoutRunnable implements Runnable
{
    public final ABEnterOTPActivity activity;

    public OtpDetectionTimeoutRunnable(ABEnterOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.progressBar.setVisibility(View.GONE);
        activity.errorImageView.setVisibility(View.VISIBLE);
        activity.progressMessageView.setText("Unable to detect OTP!");
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. HideViewTask runs after 1000 ms.
        new Handler().postDelayed(new HideViewTask(activity), 1000L);
        SellerMarker sellerMarker = activity.progressDialogHelper;
        // Input is disabled only when progressDialogHelper is set and isSellerOtpFlow is false.
        // The cast requires that helper to be an OtpEntryFragment.
        if (sellerMarker != null && !activity.isSellerOtpFlow)
        {
            ((OtpEntryFragment) sellerMarker).setInputEnabled(false);
        }
    }
}
