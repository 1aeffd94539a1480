/*
 * Shows seller product images in a RecyclerView, loading each image path with Glide and caching
 * the fetched source data on disk. Only the first row shows an extra spacer view; every other row
 * hides it. The constructor does not set the image list, so it must be assigned before the
 * RecyclerView asks for the item count, since getItemCount reads its size.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.SellerProductImageModel;

import java.util.List;

import app.core.bundle.UiUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SellerProductImageAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from outside after construction; positions index straight into it.
     */
    public List<SellerProductImageModel> images;
    public final Context context;

    public SellerProductImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // Set in both branches because holders are recycled; a holder that showed position 0 and
        // is reused at position 3 must hide the spacer again.
        if (position == 0) {
            viewHolder.extraSpaceView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.extraSpaceView.setVisibility(View.GONE);
        }
        // DATA caches the original fetched data on disk rather than resized results.
        Glide.with(context)
                .load(images.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.pictureView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(UiUtils.inflateLayout(viewGroup, R.layout.layout_ab_picture_item, viewGroup, false));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public final DynamicImageView pictureView;
        public final View extraSpaceView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture);
            RelativeLayout imageHolder = itemView.findViewById(R.id.imageholder);
            extraSpaceView = itemView.findViewById(R.id.extra_space);
        }
    }
}
