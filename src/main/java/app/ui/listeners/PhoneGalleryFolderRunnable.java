/*
 * Runnable that, when a folder path was given, starts a PhoneImageResultTask for the gallery
 * activity with the folder name as its only argument. With a null path it does nothing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;

import java.lang.ref.WeakReference;

public final class PhoneGalleryFolderRunnable implements Runnable {
	public final PhoneGalleryImagesActivity activity;
	public final String folderPath;
	public final String folderName;

	public PhoneGalleryFolderRunnable(PhoneGalleryImagesActivity activity, String folderPath, String folderName) {
		this.activity = activity;
		this.folderPath = folderPath;
		this.folderName = folderName;
	}

	@Override
	public final void run() {
		if (this.folderPath != null) {
			// The task receives the activity both directly and through a WeakReference, along with
			// false and the folder path.
			new PhoneImageResultTask(this.activity, new WeakReference<>(this.activity), false, this.folderPath).execute(new String[]{this.folderName});
		}
	}
}
