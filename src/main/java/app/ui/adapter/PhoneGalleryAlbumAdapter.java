/*
 * Shows phone gallery albums as square grid cells with a name and a cover image, and opens an
 * album's images when a cell is tapped. Binding sizes each cell to a third of the screen width and
 * loads the cover from MediaStore by its image id. A tap acts only after selectionListener has
 * been set from outside. It then logs an ADD_IMAGE_SELECTED event, copies the album without its
 * images and starts PhoneGalleryImagesActivity for a result. The listener must be a
 * PhoneGalleryAlbumsActivity, because it is cast to one to read its settings.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;
import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.ImageGalleryAlbumAdapterModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;
import app.util.AppUtils;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhoneGalleryAlbumAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ImageGalleryAlbumAdapterModel> albums;
    /**
     * Public field with no assignment in this class; cell taps do nothing while it is null.
     */
    public AlbumSelectionListener selectionListener;
    /**
     * Read once in the constructor; cell sizes are computed from its widthPixels.
     */
    public DisplayMetrics displayMetrics;

    public PhoneGalleryAlbumAdapter(Context context, List<ImageGalleryAlbumAdapterModel> albums) {
        this.context = context;
        this.albums = albums;
        displayMetrics = AppUtils.getDisplayMetrics2(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.layout_phone_gallery_album_grid_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder VH = (AlbumViewHolder) holder;
        // Fresh params on every bind make each cell a square one third of the screen width, e.g.
        // 1080 px wide gives 360 by 360.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int thirdWidth = displayMetrics.widthPixels / 3;
        layoutParams.width = thirdWidth;
        layoutParams.height = thirdWidth;
        VH.itemView.setLayoutParams(layoutParams);
        ImageGalleryAlbumAdapterModel album = albums.get(position);

        VH.albumNameView.setText(album.getAlbumName());
        // Cover ids -1 and 0 are both treated as no cover and show the bundled placeholder
        // drawable.
        if (album.getCoverId() == -1 || album.getCoverId() == 0) {
            VH.coverImage.setImageResource(R.drawable.btman);
        } else {
            // The id is appended to the external images URI, e.g. id 42 adds /42 to its end; Glide
            // caches the source data on disk and decodes at 400 by 400.
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(album.getCoverId()));
            Glide.with(context).load(uri).diskCacheStrategy(DiskCacheStrategy.DATA).override(400, 400).into(VH.coverImage);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Has no methods; the click handler casts the listener to PhoneGalleryAlbumsActivity to read
     * its settings and start the next screen.
     */
    public interface AlbumSelectionListener {
    }


    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public CustomTextView albumNameView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumNameView = (CustomTextView) itemView.findViewById(R.id.phone_gallery_album_grid_item_album_name_textview);
            coverImage = (ImageView) itemView.findViewById(R.id.phone_gallery_album_grid_item_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionListener != null) {
                        // track event
                        HashMap<String, Object> eventProperties = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        // The event carries an empty property map and is sent only to the one
                        // platform added below.
                        AnalyticsEvent event = new AnalyticsEvent("ADD_IMAGE_SELECTED");
                        event.eventProperties = eventProperties;
                        event.addPlatform(Platform.CLEVER_TAP);
                        analyticsManager.trackEvent(event);

                        ImageGalleryAlbumAdapterModel source = albums.get(getAdapterPosition());
                        PhoneGalleryAlbumsActivity activity = (PhoneGalleryAlbumsActivity) selectionListener;
                        // The copy keeps the id, name and new-album flag but gets an empty image
                        // list, so only this light model is parcelled into the intent.
                        ImageGalleryAlbumAdapterModel albumCopy = new ImageGalleryAlbumAdapterModel();
                        albumCopy.setAlbumId(source.getAlbumId());
                        albumCopy.setAlbumName(source.getAlbumName());
                        albumCopy.setNewAlbum(source.isNewAlbum());
                        albumCopy.setImageAdapterModelList(new ArrayList<>());

                        // open the album's images, passing the product id only when editing an existing product
                        long existingProductId = activity.existingProductId;
                        Intent intent = new Intent(activity, PhoneGalleryImagesActivity.class);
                        Bundle bundle = BaseActivity.createMandatoryExtras();
                        bundle.putParcelable("BUNDLE_ALBUM_ADAPTER_MODEL", Parcels.wrap(albumCopy));
                        bundle.putInt("BUNDLE_IMAGE_SELECTION_COUNT_LIMIT", activity.imageSelectionCountLimit);
                        bundle.putInt("BUNDLE_SCREEN_FLOW_TYPE", activity.screenFlowType);
                        // -1 means no existing product, so the id extra is added only when an
                        // existing product is being edited.
                        if (existingProductId != -1L) {
                            bundle.putLong("BUNDLE_EXISTING_PRODUCT_ID", existingProductId);
                        }
                        intent.putExtras(bundle);
                        // The images screen reports back to the albums activity under request code
                        // 666.
                        activity.startActivityForResult(intent, 666);
                    }
                }
            });
        }
    }
}
