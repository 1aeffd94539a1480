/*
 * Click handler that turns the settings activity's facebookSwitch on and then closes the dialog it
 * was built with. The switch is changed before the dialog is dismissed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;

public final class AppSettingsDialogClickListener implements View.OnClickListener {
	public final AppSettingsActivity activity;
	public final Dialog dialog;

	public AppSettingsDialogClickListener(AppSettingsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.activity.facebookSwitch.setChecked(true);
		this.dialog.dismiss();
	}
}
