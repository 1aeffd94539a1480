/*
 * Click handler for the image selector with two outcomes, chosen by the activity's shareType. For
 * the two Instagram share types it copies shareDescription to the clipboard and opens
 * CollageActivity with the selected URIs wrapped by Parceler, leaving the selector open. For every
 * other type it returns the URIs to the caller and finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.CollageActivity;
import com.o1.shop.ui.activity.ImageSelectorActivity;
import org.parceler.Parcels;

public final class ImageSelectorDoneClickListener implements View.OnClickListener {
	public final ImageSelectorActivity activity;

	public ImageSelectorDoneClickListener(final ImageSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {


		if (activity.shareType == activity.SHARE_TYPE_INSTAGRAM_STORY || activity.shareType == activity.SHARE_TYPE_INSTAGRAM_FEED) {
			String string = activity.shareDescription;
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Instagram_description", string);
			clipboard.setPrimaryClip(clip);
			Intent intent = new Intent(activity, CollageActivity.class);
			intent.putExtra("selected_images", Parcels.wrap(activity.selectedUris));
			intent.putExtra("share_type", activity.shareType);
			activity.startActivity(intent);

		} else {
			Intent intent = new Intent();
			// Returns result code 120, so the caller must check for that code. IS_MESSENGER is
			// copied from the launching intent and is false when that intent lacks it.
			intent.putExtra("selected_images", activity.selectedUris);
			intent.putExtra("IS_MESSENGER", activity.getIntent().getBooleanExtra("IS_MESSENGER", false));
			activity.setResult(120, intent);
			activity.finish();
		}
	}
}
