/*
 * Shows phone gallery images as a grid of square thumbnails, each with a selection mark, and
 * handles taps on behalf of PhoneGalleryImagesActivity. The activity is reached by casting the
 * listener. A tap in flow type 300 returns that one image as the activity result. In other flows a
 * tap toggles the image in the activity's selectedImages list, sets the model's selected flag on
 * the activity's topBar adapter and refreshes that row. Selection lives both in each model's flag,
 * which draws the indicator, and in the activity's list, which drives the count and the add button
 * or text.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;
import com.ixneto.ImageGalleryImageAdapterModel;
import com.ixneto.SellerProductImageModel;

import app.core.bundle.UiUtils;
import app.ui.listeners.PhoneGalleryFolderRunnable;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ImageGalleryImageAdapterModel> images;
    public DisplayMetrics metrics;
    public ImageSelectionListener listener;

    public GalleryImageAdapter(Context context, List<ImageGalleryImageAdapterModel> images) {
        this.context = context;
        this.images = images;
        // Screen metrics are captured once at construction, and every cell size is derived from
        // that width.
        metrics = AppUtils.getDisplayMetrics(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.layout_phone_gallery_image_grid_item, parent, false);
        return new GalleryImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GalleryImageViewHolder imageViewHolder = (GalleryImageViewHolder) holder;
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each cell is a square a third of the screen width; on a 1080-pixel-wide screen that is
        // 360 by 360, and integer division drops any remainder.
        params.height = metrics.widthPixels / 3;
        params.width = metrics.widthPixels / 3;
        imageViewHolder.itemView.setLayoutParams(params);
        ImageGalleryImageAdapterModel media = images.get(position);
        String filePath = media.getImagePath();
        // Glide loads the file path, caches the source data on disk and decodes at 400 by 400
        // whatever the cell size.
        Glide.with(context)
                .load(filePath)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(400, 400)
                .into(imageViewHolder.image);

        // Both branches set the background and the image, so a recycled cell does not keep the
        // previous item's mark.
        if(media.isSelected()){
            imageViewHolder.clickIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.filled_blue_circle));
            imageViewHolder.clickIndicator.setImageResource(R.drawable.ic_checked_white);
        }else {
            imageViewHolder.clickIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.white_ring));
            imageViewHolder.clickIndicator.setImageResource(R.color.transparent);
        }

    }

    public class GalleryImageViewHolder extends RecyclerView.ViewHolder {
        
        public ImageView image;
        public ImageView clickIndicator;

        public GalleryImageViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.phone_gallery_image_grid_item_image);
            clickIndicator = itemView.findViewById(R.id.phone_gallery_image_grid_click_indicator);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, not captured at bind time, so it
                        // follows the item after rows have moved.
                        ImageGalleryImageAdapterModel media = images.get(getAdapterPosition());
                        int adapterPosition = GalleryImageViewHolder.this.getAdapterPosition();
                        // Assumes the listener is PhoneGalleryImagesActivity; any other type makes
                        // this cast throw ClassCastException.
                        PhoneGalleryImagesActivity activity = (PhoneGalleryImagesActivity) listener;
                        // Taps are ignored until the activity has its topBar adapter, which is the
                        // adapter whose models are updated below.
                        if (activity.topBar != null) {
                            if (activity.screenFlowType == 300) {
                                // Single pick: return the chosen image to the caller
                                String imagePath = media.getImagePath();
                                String imageUri = UiUtils.createStringBuilder("file://").append(new File(imagePath)).toString();
                                activity.runOnUiThread(new PhoneGalleryFolderRunnable(activity, imagePath, imageUri));
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("CHOSEN_IMAGE", imageUri);
                                intent.putExtras(bundle);
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                                activity.finish();
                            } else {
                                // A new model is built on every tap, so the contains and remove
                                // calls below depend on the model's equals rather than on object
                                // identity; 502 is passed as its third argument.
                                SellerProductImageModel imageModel = new SellerProductImageModel(String.valueOf(media.getImageId()),
                                        media.getImagePath(), 502);
                                // The selection list is created on first use.
                                if (activity.selectedImages == null) {
                                    activity.selectedImages = new ArrayList<>();
                                }
                                // Tapping an image that is already selected deselects it and
                                // redraws its mark.
                                if (activity.selectedImages.contains(imageModel)) {
                                    activity.selectedImages.remove(imageModel);
                                    GalleryImageAdapter imageAdapter = activity.topBar;
                                    imageAdapter.images.get(adapterPosition).setSelected(false);
                                    imageAdapter.notifyItemChanged(adapterPosition);
                                } else if (activity.selectedImages.size() < 11) {
                                    if (activity.selectedImages.size() < activity.selectionLimit) {
                                        activity.selectedImages.add(imageModel);
                                        GalleryImageAdapter imageAdapter = activity.topBar;
                                        imageAdapter.images.get(adapterPosition).setSelected(true);
                                        imageAdapter.notifyItemChanged(adapterPosition);
                                    } else {
                                        activity.showErrorToast("Cannot add any more images");
                                    }
                                } else {
                                    activity.showErrorToast("Cannot select more than 10 images at a time");
                                }
                                int requestSource = activity.screenFlowType;
                                // Flow types 202, 201, 90 and 94 toggle addItemsTextView and all
                                // others toggle addImagesButton; either one shows only while at
                                // least one image is selected.
                                if (requestSource != 202 && requestSource != 201 && requestSource != 90 && requestSource != 94) {
                                    activity.addImagesButton.setVisibility(activity.selectedImages.size() <= 0 ? View.GONE : View.VISIBLE);
                                } else {
                                    activity.addItemsTextView.setVisibility(activity.selectedImages.size() <= 0 ? View.GONE : View.VISIBLE);
                                }
                                // Runs after every tap in this branch, including one that was
                                // refused, so the displayed count always matches the list.
                                activity.updateSelectionCount(activity.selectedImages.size());
                            }
                        }
                    }
                }
            });

        }

    }
    

    /**
     * Declares no methods.
     */
    public interface ImageSelectionListener {
    }

}
