/*
 * Handles the Facebook toggle on the app settings screen, reacting only to changes the user makes.
 * When the stored isFacebookLoggedIn flag is set, it shows a confirmation dialog whose left button
 * gets a cancel listener and whose right button gets a logout listener. When the flag is clear, it
 * starts the Facebook login activity for a result. The new checked value is not read; the stored
 * flag alone picks the branch.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FacebookLoginActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.ShareHelper;

public final class FacebookLoginToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppSettingsActivity appSettingsActivity = activity;
        // isPressed is true only while the user is touching the button, so setChecked calls from
        // code start neither flow.
        if (compoundButton.isPressed()) {
            if (AppPreferences.getInstance(appSettingsActivity).preferences.getBoolean("isFacebookLoggedIn", false)) {
                Dialog dialog = new Dialog(appSettingsActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_layout);
                dialog.setCanceledOnTouchOutside(false);
                // Together these leave the dialog closable only through its action buttons, since
                // the close icon is hidden below.
                dialog.setCancelable(false);

                // The existing window attributes are copied first so only width, height and
                // gravity change: full screen width, content height, centred.
                WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                windowLayoutParams.copyFrom(window.getAttributes());
                windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                windowLayoutParams.gravity = Gravity.CENTER;
                ((CustomTextView) UiUtils.inflateStubAndFind((ViewStub) UiUtils.applyAttributesAndFind(dialog, windowLayoutParams, R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text)).setText(appSettingsActivity.getString(R.string.fb_auto_reply_disabled));
                ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(appSettingsActivity.getString(R.string.logout_of_fb));
                ((DynamicImageView) dialog.findViewById(R.id.close_dialog_button)).setVisibility(View.GONE);
                CustomTextView customTextView = dialog.findViewById(R.id.left_action_button);
                customTextView.setText(appSettingsActivity.getString(R.string.cancel));
                customTextView.setOnClickListener(new AppSettingsDialogClickListener(appSettingsActivity, dialog));
                CustomTextView customTextView2 = dialog.findViewById(R.id.right_action_button);
                customTextView2.setText(appSettingsActivity.getString(R.string.logout_anyway));
                customTextView2.setOnClickListener(new AppSettingsLogoutClickListener(appSettingsActivity, dialog));
                // Showing a dialog on a finishing activity can throw a bad window token error, so
                // the dialog is skipped then.
                if (!appSettingsActivity.isFinishing()) {
                    dialog.show();
                }
            } else {
                // The activity's result handling must check for request code 556 to pick up the
                // login result.
                appSettingsActivity.startActivityForResult(FacebookLoginActivity.createIntent(appSettingsActivity, ShareHelper.facebookLoginUrl(appSettingsActivity), true), 556);
            }
        }
    }

    public FacebookLoginToggleListener(AppSettingsActivity appSettingsActivity) {
        this.activity = appSettingsActivity;
    }
}
