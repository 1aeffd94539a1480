/*
 * Shows images given by URIs as cells of a fixed size, with an overlay and a check mark visible
 * only on selected images. Binding forces the cell size from imageSize, resets the check drawable,
 * loads the URI with Glide and sets both markers' visibility from the model's isSelected.
 * Selection state lives in the models in images, so changing a model's flag and rebinding its row
 * is what updates the cell. Taps go to an ImageClickListener built once per holder, which reaches
 * this adapter through the holder's outer field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.ixneto.ImageGalleryImageAdapterModel;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.util.ArrayList;

public class ImageGalleryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ImageGalleryImageAdapterModel> images;
    public ImageGallerySelectionListener galleryListener;
    /**
     * Edge length in pixels applied to every cell; layout params take pixel values.
     */
    public int imageSize;

    /**
     * Declares no methods; galleryListener is a public field and is not set by the constructor.
     */
    public interface ImageGallerySelectionListener {

    }

    public ImageGalleryAdapter(Context context, ArrayList<ImageGalleryImageAdapterModel> list,int imageSize) {
        this.context = context;
        this.images = list;
        this.imageSize=imageSize;
        new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageGalleryViewHolder galleryHolder = (ImageGalleryViewHolder) holder;
        ImageGalleryImageAdapterModel galleryImage = images.get(position);

        // Only the image's height is forced while the overlay gets both sides; with imageSize 300
        // the overlay is 300 by 300 and the image is 300 tall, its width left to the layout.
        galleryHolder.image.getLayoutParams().height = imageSize;
        galleryHolder.overlay.getLayoutParams().height = imageSize;
        galleryHolder.overlay.getLayoutParams().width = imageSize;
        // The check drawable is set again on every bind, so a recycled holder always shows the
        // same mark.
        galleryHolder.checkBox.setImageDrawable(AppUtils.getCompatDrawable(R.drawable.ic_check_box_blue, context));

        // Loading into the ImageView on each bind lets Glide replace whatever request a recycled
        // cell had before.
        Glide
                .with(context)
                .load(galleryImage.getUri())
                .into(galleryHolder.image);

        // Both branches set visibility explicitly because holders are recycled; a cell that last
        // showed a selected image would otherwise keep its overlay and check mark.
        if (galleryImage.isSelected()) {
            galleryHolder.overlay.setVisibility(View.VISIBLE);
            galleryHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            galleryHolder.overlay.setVisibility(View.GONE);
            galleryHolder.checkBox.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.image_selector_item, parent, false);
        return new ImageGalleryViewHolder(view);
    }


    public class ImageGalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, checkBox, overlay;
        // The adapter this row belongs to (its images and gallery listener), read by ImageClickListener.
        public final ImageGalleryAdapter outer = ImageGalleryAdapter.this;

        public ImageGalleryViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(com.razorpay.R.id.image);
            checkBox = (ImageView) itemView.findViewById(R.id.checkBoxImage);
            overlay = (ImageView) itemView.findViewById(R.id.imageOverlay);

            itemView.setOnClickListener(new ImageClickListener(this));
        }

    }
}
