/*
 * Binds a list of product images to rows, loads each one with Glide, and shows the label on the
 * first row only unless hideLabel is set. The constructor keeps the caller's list as it is,
 * without a copy. addImages, onDismiss and the drag reorder all change that same list, and each
 * change has to be followed by its matching notify call so RecyclerView's positions stay in step.
 * Each row's delete listener and each image-load listener receive the holder and the adapter
 * rather than a fixed position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.SellerProductImageModel;

import app.core.bundle.UiUtils;

import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shows a product's images; only the first one carries the label.
 */
public class SellerProductImageEditAdapter extends RecyclerView.Adapter {
    /**
     * Glide requests in onBindViewHolder are started from this context.
     */
    public Context context;
    public ProductImageSelectListener imageSelectionListener;
    public List<SellerProductImageModel> images;
    public ProductImageListener imageClickListener;
    public long productId;
    /**
     * Starts at -1, meaning no image is selected.
     */
    public int selectedPosition = -1;
    public boolean hideLabel = false;

    public class ProductImageViewHolder extends RecyclerView.ViewHolder {
        // The adapter this row belongs to (its images and listener), read by ProductImageDeleteListener.
        public final SellerProductImageEditAdapter adapter = SellerProductImageEditAdapter.this;
        public CustomAppCompatImageView deleteIcon;
        public ImageView productImage;
        public CustomTextView imageLabel;

        public ProductImageViewHolder(View view) {
            super(view);
            this.productImage = (ImageView) view.findViewById(R.id.productImage);
            this.deleteIcon = (CustomAppCompatImageView) view.findViewById(R.id.delete_icon);
            this.imageLabel = (CustomTextView) view.findViewById(R.id.store_product_image_label_textview);
            // Attached once per holder when it is created, not on each bind, so the listener
            // receives the holder and not a position.
            this.deleteIcon.setOnClickListener(new ProductImageDeleteListener(this));
        }
    }

    public interface ProductImageListener {
        /** The delete icon of this image (at this position) was tapped. */
        void onProductImageDelete(SellerProductImageModel image, int position);
    }

    public interface ProductImageSelectListener {
    }

    /**
     * imagesCount is not used, and productId is never set here.
     */
    public SellerProductImageEditAdapter(Context context, List<SellerProductImageModel> productImages, int imagesCount, boolean hideLabel) {
        this.context = context;
        this.images = productImages;
        this.hideLabel = hideLabel;
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the adapter was built with a null list.
        return this.images.size();
    }

    /**
     * An empty list adds nothing and sends no notification. Because the constructor's list is
     * appended to directly, it must accept add.
     */
    public void addImages(List<SellerProductImageModel> newImages) {
        // Each image gets its own insert notification at the current last index, so the order of
        // appends matches the order of notifications.
        for (SellerProductImageModel image : newImages) {
            this.images.add(image);
            notifyItemInserted(images.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ProductImageViewHolder.
        ProductImageViewHolder imageHolder = (ProductImageViewHolder) holder;
        SellerProductImageModel image = this.images.get(position);
        String imagePath = image.getImagePath();
        // Visibility is set in both branches because holders are recycled.
        if (position == 0 && !this.hideLabel) {
            imageHolder.imageLabel.setVisibility(View.VISIBLE);
        } else {
            imageHolder.imageLabel.setVisibility(View.GONE);
        }
        // The load listener decides whether the delete icon is shown once the image arrives.
        Glide.with(this.context).load(imagePath).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new ProductImageLoadListener(this, image, imageHolder)).into(imageHolder.productImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductImageViewHolder(UiUtils.inflateLayout(parent, R.layout.list_product_image_item, parent, false));
    }

    /**
     * A drag ended (ImageReorderCallback has already reordered images): the rows between the two
     * positions rebind, so the label stays on the first image.
     */
    public void onDragComplete(int fromPosition, int toPosition) {
        int start = Math.min(fromPosition, toPosition);
        // Dragging from 4 to 1 gives start 1 and count 4, so rows 1 to 4 rebind. When from and to
        // are equal, only that one row rebinds.
        notifyItemRangeChanged(start, Math.abs(toPosition - fromPosition) + 1);
    }

    /** A swipe removed the image at this position. */
    public void onDismiss(int position) {
        // An out-of-range position throws from remove before any notification is sent.
        images.remove(position);
        notifyItemRemoved(position);
        // The image that moves up to the first place takes the label.
        if (position == 0 && !images.isEmpty()) {
            notifyItemChanged(0);
        }
    }
}
