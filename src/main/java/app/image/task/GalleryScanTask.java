/*
 * Scans the given albums on a background thread for images flagged as new, turns each into a
 * gallery image entity, and tracks the largest added and modified timestamps among them.
 * doInBackground passes every non-null album through getGalleryImageEntityList, which raises the
 * two highest-timestamp fields as a side effect, so those fields are only final once the walk
 * ends. If any new image is found, the result is 0 and the current time plus both maxima go into
 * the app preferences; otherwise the result is -1 and an exception is reported.
 */
package app.image.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.ImageGalleryImageAdapterModel;
import com.ixneto.database.Shop101PhoneGalleryImageEntity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * This is to prepare the list of database entity objects for the new gallery images
 * and to save the scan timestamps.
 * Returns -1 when there are no new images, 0 otherwise.
 */
public class GalleryScanTask extends AsyncTask<Void, Void, Long> {

    /**
     * Albums to scan; null entries are skipped, but the list itself must not be null or the loop
     * throws.
     */
    public final List<ImageGalleryAlbumAdapterModel> albums;
    /**
     * Running maxima across all albums, starting at 0, so a timestamp of 0 or below never replaces
     * them; only new images can raise them.
     */
    public long highestAddedTimestamp = 0;
    public long highestModifiedTimestamp = 0;

    /**
     * Held weakly so the task does not keep a Context alive; the preference writes are skipped
     * once it has been collected.
     */
    public WeakReference<Context> contextRef;

    public GalleryScanTask(Context context, List<ImageGalleryAlbumAdapterModel> albums) {
        this.contextRef = new WeakReference<>(context);
        this.albums = albums;
    }

    @Override
    public Long doInBackground(Void... voids) {
        List<Shop101PhoneGalleryImageEntity> galleryImageEntityList = new ArrayList<>();

        for(ImageGalleryAlbumAdapterModel albumAdapterModel : albums) {
            if(albumAdapterModel != null) {
                List<Shop101PhoneGalleryImageEntity> subList = getGalleryImageEntityList(albumAdapterModel);
                galleryImageEntityList.addAll(subList);
            }
        }
        // Only whether the combined list is empty decides the result: three albums with 0, 2 and 0
        // new images give a list of size 2, so the result is 0.
        Long result = -1L; // Default value, changed upon a successful scan

        if(galleryImageEntityList.isEmpty()) {
            result = -1L;
        } else {
            result = 0L;
        }

        if(result >= 0) {
            // Saving the scan time to the preferences...
            Context context = contextRef.get();
            // If the Context is gone the result is still 0, but no timestamps are saved.
            if(context != null) {
                SharedPreferences.Editor editor = AppPreferences.getSuperPreferencesInstance(context).preferences.edit();
                editor.putLong("SHOP101_GALLERY_LAST_UPDATED_TIMESTAMP", System.currentTimeMillis());
                editor.apply();

                SharedPreferences.Editor addedEditor = AppPreferences.getSuperPreferencesInstance(context).preferences.edit();
                addedEditor.putLong("PHONE_GALLERY_HIGHEST_IMAGE_ADDED_TIMESTAMP", highestAddedTimestamp);
                addedEditor.apply();

                UiUtils.saveLongPreference(AppPreferences.getSuperPreferencesInstance(context).preferences,
                        "PHONE_GALLERY_HIGHEST_IMAGE_MODIFIED_TIMESTAMP", highestModifiedTimestamp);
            }
        } else {
            // Reached only in the -1 case, so every scan that finds no new images is recorded with
            // code -1.
            FirebaseCrashlytics.getInstance().recordException(new Exception(UiUtils.concatStringWithLong("Storefront gallery update failed. Error code: ",result)));
        }
        return result;
    }

    /**
     * Returns a fresh, possibly empty list for one album, leaving out images that are null or not
     * new, and copies the album's id and name into each entity as its bucket.
     */
    private List<Shop101PhoneGalleryImageEntity> getGalleryImageEntityList(ImageGalleryAlbumAdapterModel albumAdapterModel) {
        List<Shop101PhoneGalleryImageEntity> albumEntityList = new ArrayList<>();
        List<ImageGalleryImageAdapterModel> imageList = albumAdapterModel.getImageAdapterModelList();

        if (imageList != null && !imageList.isEmpty()) {
            for (ImageGalleryImageAdapterModel imageAdapterModel : imageList) {
                if(imageAdapterModel != null && imageAdapterModel.isNewImage()) {
                    // Save these images only...

                    Shop101PhoneGalleryImageEntity galleryImageEntity = new Shop101PhoneGalleryImageEntity();

                    galleryImageEntity.setMimeType(imageAdapterModel.getMimeType());
                    galleryImageEntity.setBucketId(albumAdapterModel.getAlbumId());
                    galleryImageEntity.setBucketName(albumAdapterModel.getAlbumName());
                    galleryImageEntity.setDateAdded(imageAdapterModel.getDateAddedTimeStamp());
                    galleryImageEntity.setDateModified(imageAdapterModel.getDateModifiedTimeStamp());
                    galleryImageEntity.setImageId(imageAdapterModel.getImageId());
                    galleryImageEntity.setImageData(imageAdapterModel.getImagePath());

                    // These checks run only after the new-image check has passed, so older images
                    // never move the maxima.
                    if(imageAdapterModel.getDateAddedTimeStamp() > highestAddedTimestamp) {
                        highestAddedTimestamp = imageAdapterModel.getDateAddedTimeStamp();
                    }

                    if(imageAdapterModel.getDateModifiedTimeStamp() > highestModifiedTimestamp) {
                        highestModifiedTimestamp = imageAdapterModel.getDateModifiedTimeStamp();
                    }
                    albumEntityList.add(galleryImageEntity);
                }
            }
        }
        return albumEntityList;
    }
}
