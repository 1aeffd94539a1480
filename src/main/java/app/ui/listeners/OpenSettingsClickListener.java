/*
 * Click handler for a dialog that tries to open the app's settings screen and then closes the
 * dialog.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.o1.dash101.R;

public class OpenSettingsClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;

    public OpenSettingsClickListener(@NonNull Activity activity, @NonNull Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // If no activity can handle the settings intent, a long toast is shown instead of letting
        // the exception propagate.
        try {
            this.activity.startActivity(AppUtils.getAppSettingsIntent());
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(this.activity,
                    this.activity.getString(R.string.couldnt_load_settings),
                    Toast.LENGTH_LONG).show();
        }
        // Runs after both outcomes, so the dialog closes whether or not settings opened.
        this.dialog.dismiss();
    }

}
