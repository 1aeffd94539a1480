/*
 * BaseAdapter over ImageModel items, each cell showing an image and a radio button checked from
 * the model's selected flag. Images load through Glide as bitmaps, skipping Glide's memory cache
 * and keeping source data on disk. Each loaded bitmap is also kept in bitmapCache under its URL.
 * When the image at the last position finishes loading, the adapter hides the host activity's
 * progress bar and clears animateImages. The host passed as target must be a ShareWithActivity.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ShareWithActivity;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.ImageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Grid of share images; once the last image finishes loading, later binds reuse cached bitmaps where available.
 */
public class ShareImageAdapter extends BaseAdapter {

    public Context context;
    public long selectionId;
    public List<ImageModel> images = new ArrayList<>();
    /**
     * Cast to ShareWithActivity when the last image loads, so any other implementation throws
     * ClassCastException there.
     */
    public ShareTarget target;
    /**
     * While true, every bind requests the image from Glide, even if a cached bitmap exists.
     */
    public boolean animateImages = true;
    /**
     * Reassigned on every getView call, so it holds only the most recently bound cell's holder.
     */
    public ShareImageViewHolder holder;
    /**
     * Maps URL to the first bitmap loaded for it; entries are only added here, so the map grows
     * with each distinct URL.
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public interface ShareTarget {
    }

    /**
     * entityId is not stored, and the given list is kept by reference in place of the default
     * empty list.
     */
    public ShareImageAdapter(Context context, List<ImageModel> images, long entityId, long selectionId, ShareTarget target) {
        this.context = context;
        this.images = images;
        this.selectionId = selectionId;
        this.target = target;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A new row is inflated only when there is no view to reuse; the holder is stored as the
        // view's tag so reused rows skip the lookups.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.layout_share_image_item, parent, false);
            holder = new ShareImageViewHolder();
            RelativeLayout parentLayout = rowView.findViewById(R.id.share_image_item_parent_layout);
            holder.imageView = rowView.findViewById(R.id.share_image_imageview);
            holder.checkBox = rowView.findViewById(R.id.share_image_radiobutton);
            rowView.setTag(holder);
        } else {
            holder = (ShareImageViewHolder) rowView.getTag();
        }

        String backImageUrlTemp;
        if (selectionId == 0) {
            backImageUrlTemp = images.get(position).getImageUrl();
        } else {
            backImageUrlTemp = images.get(position).getImageUrl();
        }

        // While false, getView shows the cached bitmap when there is one instead of requesting it.
        if (animateImages || bitmapCache == null || !bitmapCache.containsKey(backImageUrlTemp)) {
            final String backImageUrl1 = backImageUrlTemp;
            Glide
                    .with(context)
                    .asBitmap()
                    .load(backImageUrl1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed load caches nothing; if it is the last position, the
                            // progress bar stays and animateImages stays true.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // This checks the finishing position, not whether all loads are done;
                            // e.g. with 5 images, position 4 finishing clears the flag even if
                            // position 2 is still loading.
                            if (position == images.size() - 1) {
                                ((ShareWithActivity) ShareImageAdapter.this.target).progressBar.setVisibility(View.GONE);
                                animateImages = false;
                            }
                            // The first bitmap loaded for a URL is kept and later ones are
                            // ignored.
                            if (bitmapCache != null && !bitmapCache.containsKey(backImageUrl1)) {
                                bitmapCache.put(backImageUrl1, resource);
                            }
                            // Returning false lets Glide also set the bitmap into the image view
                            // as usual.
                            return false;
                        }
                    })
                    .into(holder.imageView);
        } else {
            // Clearing cancels any pending Glide request on the reused view, so a late load cannot
            // overwrite the cached bitmap set next.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageBitmap(bitmapCache.get(backImageUrlTemp));
        }

        // Set on every bind because a reused cell keeps the previous item's checked state.
        holder.checkBox.setChecked(images.get(position).isSelected());
        return rowView;
    }

    public class ShareImageViewHolder {
        public DynamicImageView imageView;
        public RadioButton checkBox;

    }
}
