/*
 * Each row binds one CustomGstIntermediateCategory from the caller's list, which is kept by
 * reference rather than copied; a null list shows no rows. The name is always set, and the
 * thumbnail is loaded only when it has a URL. A tap is handled by a GstClassificationClickListener
 * built from the adapter and the row's position, and context, categories and listener are public
 * fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.CustomGstIntermediateCategory;

import java.util.List;

/**
 * The intermediate GST categories of the classification screen: thumbnail and name per row; a tap
 * opens the category's sub-categories through GstClassificationClickListener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /** The classification screen that receives the row taps. */
    public interface CategoryClickListener {
    }

    public final Context context;
    public final List<CustomGstIntermediateCategory> categories;
    public final CategoryClickListener listener;

    public CategoryAdapter(Context context, List<CustomGstIntermediateCategory> categories, boolean showGstLabel, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gst_intermediate_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CustomGstIntermediateCategory category = categories.get(position);
        holder.nameText.setText(category.getName());
        String thumbnailUrl = category.getCategoryThumbnailUrl();
        // A null or empty URL skips the load and hides the progress bar.
        if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
            // Shown before the request; the RequestListener below receives this holder, and Glide
            // calls it when the load succeeds or fails.
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(thumbnailUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new ImageLoadListener(this, holder))
                    .into(holder.imageView);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // The position is fixed at bind time, so if rows move without a rebind the listener keeps
        // the old index.
        holder.mainLayout.setOnClickListener(new GstClassificationClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout mainLayout;
        public final ImageView imageView;
        public final ProgressBar progressBar;
        public final CustomTextView nameText;

        public CategoryViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainLayout);
            imageView = view.findViewById(R.id.category_image);
            progressBar = view.findViewById(R.id.progressBar);
            nameText = view.findViewById(R.id.name);
        }
    }
}
