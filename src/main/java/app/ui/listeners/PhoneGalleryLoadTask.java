/*
 * Gallery query task whose result handler turns the returned album list into the activity's image
 * grid. Only the first album's images are used. They are stored on the activity's albumModel and,
 * if the activity is still alive, the loading UI is cleared and either an empty message or a new
 * GalleryImageAdapter is shown.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;
import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.ImageGalleryImageAdapterModel;

import app.ui.adapter.GalleryImageAdapter;
import app.image.task.GalleryQueryTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Async task for loading phone gallery images.
 */
public class PhoneGalleryLoadTask extends GalleryQueryTask {

    public final PhoneGalleryImagesActivity galleryActivity;

    public PhoneGalleryLoadTask(PhoneGalleryImagesActivity activity, Context context, String heading, String subHeading) {
        super(context, heading, subHeading);
        this.galleryActivity = activity;
    }

    @Override
    public void onPostExecute(List list) {
        // Starts as an empty list so albumModel never receives null, even when the query returns
        // null, no albums or an album without images.
        List<ImageGalleryImageAdapterModel> images = new ArrayList<>();
        if (list != null) {
            if (list.size() > 0) {
                final ImageGalleryAlbumAdapterModel imageGalleryAlbumAdapterModel = (ImageGalleryAlbumAdapterModel) list.get(0);
                if (imageGalleryAlbumAdapterModel.getImageAdapterModelList() != null
                        && imageGalleryAlbumAdapterModel.getImageAdapterModelList().size() > 0) {
                    images = imageGalleryAlbumAdapterModel.getImageAdapterModelList();
                }
            }
        }
        galleryActivity.albumModel.setImageAdapterModelList(images);
        // Views are touched only while the activity is not finishing; the model above is updated
        // either way.
        if (!galleryActivity.isFinishing()) {
            galleryActivity.loadingDialog.dismiss();
            galleryActivity.updateSelectionCount(0);
            galleryActivity.loadingBar.setVisibility(View.GONE);
            final List<ImageGalleryImageAdapterModel> photos = galleryActivity.albumModel.getImageAdapterModelList();
            // The empty message shows and the method returns before any adapter is built.
            if (photos == null || photos.isEmpty()) {
                galleryActivity.emptyInfoTextView.setText(galleryActivity.getResources().getString(R.string.empty_phone_gallery_images_text));
                galleryActivity.emptyInfoTextView.setVisibility(View.VISIBLE);
                return;
            }
            // The empty-state view is hidden when images are loaded.
            galleryActivity.emptyInfoTextView.setVisibility(View.GONE);
            galleryActivity.topBar = new GalleryImageAdapter(galleryActivity, photos);
            galleryActivity.galleryRecyclerView.setAdapter(galleryActivity.topBar);
            // The adapter is kept in topBar and the activity becomes its listener, so item events
            // go back to the activity.
            galleryActivity.topBar.listener = galleryActivity;
        }
    }
}
