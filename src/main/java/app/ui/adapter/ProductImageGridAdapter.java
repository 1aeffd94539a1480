/*
 * Grid adapter for gallery images in which the user picks up to 10 images. Each cell loads its
 * image with Glide and shows a badge numbered by the image's place in selectedModels. A click
 * toggles that image in selectedModels and hands the list to the host activity through
 * setSelectedProducts. Cells with no path are blank and cannot be clicked.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.ImageGalleryImageAdapterModel;
import com.ixneto.SellerProductImageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProductImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ImageGalleryImageAdapterModel> models;
    /**
     * The list order defines the badge numbers. Click handlers change this list in place before
     * passing it to the activity.
     */
    public List<SellerProductImageModel> selectedModels;
    public Context context;
    /**
     * Clicks do nothing while this is null. When it is set, it must be an AbGalleryActivity,
     * because the click handler casts it to that type.
     */
    public GalleryHost host;
    public TreeMap<Integer, Integer> selectionMap = new TreeMap<>();

    public ProductImageGridAdapter(Context context, List<ImageGalleryImageAdapterModel> models,List<SellerProductImageModel> selectedModels) {
        this.context = context;
        this.models = models;
        this.selectedModels = selectedModels;
    }

    public interface GalleryHost {
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        final ImageGalleryImageAdapterModel model = models.get(position);

        String path = model.getImagePath();


        // A null or empty path goes to the else branch, which hides the badge and disables clicks.
        if(path!=null && !path.equalsIgnoreCase("")) {

            viewHolder.clickIndicator.setVisibility(View.VISIBLE);
            // A blank drawable is set before the Glide load, so the recycled image is replaced
            // while the new one loads.
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.blank_white_drawable));
            viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.picture_background));
            viewHolder.itemView.setClickable(true);

            // Glide caches the source data on disk and decodes the image at 400 by 400 pixels.
            Glide
                    .with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(400, 400)
                    .into(viewHolder.imageView);
            // The badge is reset in the else branch on every non-matching pass, so any image
            // missing from the selection ends up unselected. A recycled cell then never shows a
            // stale number, and an empty selection also shows the unselected badge.
            viewHolder.clickIndicator.setBackgroundResource(R.drawable.ab_gallery_circle_unselected);
            viewHolder.clickIndicator.setText("");
            viewHolder.clickIndicator.setTextColor(context.getResources().getColor(R.color.alpha_color));
            // Paths are compared case-insensitively. The badge shows the 1-based index, so an
            // image at index 2 of selectedModels shows "3".
            for (int i = 0; i < selectedModels.size(); i++) {
                if (model.getImagePath().equalsIgnoreCase(selectedModels.get(i).getImagePath())) {
                    viewHolder.clickIndicator.setBackgroundResource(R.drawable.ab_gallery_circle_selected);
                    viewHolder.clickIndicator.setText(String.format("%s", i + 1));
                    viewHolder.clickIndicator.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                }
                else{
                    viewHolder.clickIndicator.setBackgroundResource(R.drawable.ab_gallery_circle_unselected);
                    viewHolder.clickIndicator.setText("");
                    viewHolder.clickIndicator.setTextColor(context.getResources().getColor(R.color.alpha_color));

                }

            }

            final Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_it);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (host != null) {
                        // Reaching 10 only triggers the shake and does not return, so clicking a
                        // selected image can still deselect it.
                        if (selectedModels.size() >= 10) {
                            viewHolder.container.startAnimation(shakeAnimation);
                        }
                        // The adapter position is read at click time because the bound position
                        // can be out of date after items change.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        // NO_POSITION means the holder is not currently tied to an item, so the
                        // click is ignored.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ImageGalleryImageAdapterModel clickedModel = models.get(adapterPosition);
                        AbGalleryActivity activity = (AbGalleryActivity) host;
                        if (activity.imageAdapter != null) {
                            // The tooltip is hidden on the first click that reaches this point.
                            if (activity.tooltipImage.getVisibility() == View.VISIBLE) {
                                activity.tooltipImage.setVisibility(View.GONE);
                            }
                            // The new model is built before the code knows whether the image will
                            // be added, and it is discarded when the click deselects or hits the
                            // limit.
                            SellerProductImageModel imageModel = new SellerProductImageModel(String.valueOf(clickedModel.getImageId()),
                                    clickedModel.getImagePath(), 502);
                            // The loop bound and emptiness check use this snapshot, while removal
                            // and addition act on selectedModels itself.
                            List<SellerProductImageModel> selectedCopy = new ArrayList<>(selectedModels);
                            // With an empty selection, the search and the limit check are skipped
                            // and the image is added directly.
                            if (selectedCopy.size() != 0) {
                                // Toggle the clicked image: deselect it if already selected, otherwise add it up to 10 images
                                String clickedPath = clickedModel.getImagePath();
                                int selectedIndex = -1;
                                for (int i = 0; i < selectedCopy.size(); i++) {
                                    // The match is looked up in the activity's selectedProducts, not
                                    // in the snapshot, so both lists must stay in the same order.
                                    if (activity.selectedProducts.get(i).getImagePath().equalsIgnoreCase(clickedPath)) {
                                        selectedIndex = i;
                                        break;
                                    }
                                }
                                // A match means the click deselects the image, and the handler
                                // returns without adding anything.
                                if (selectedIndex != -1) {
                                    // A removal shifts later images down one place, and
                                    // setSelectedProducts receives the new order.
                                    selectedModels.remove(selectedIndex);
                                    activity.setSelectedProducts(selectedModels);
                                    return;
                                }
                                // Exactly 10 selected blocks the addition. The activity's warning
                                // text and add-products card are shown instead.
                                if (selectedModels.size() == 10) {
                                    activity.selectWarningText.setVisibility(View.VISIBLE);
                                    activity.selectWarningText.setText("You can add only 10 products now, add more later!");
                                    activity.addProductsCard.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                            // Appending places the image last, so its badge number is one more
                            // than the previous count.
                            selectedModels.add(imageModel);
                            activity.setSelectedProducts(selectedModels);
                        }
                    }
                }
            });
        } else {
            // An empty cell is non-clickable and shows only blank drawables. Its click listener
            // from an earlier bind is left attached but cannot fire.
            viewHolder.itemView.setClickable(false);
            viewHolder.clickIndicator.setVisibility(View.GONE);
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.blank_white_drawable));
            viewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.blank_white_drawable));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 2 gives the image cell and type 1 gives a placeholder cell; any other type returns
        // null.
        if (viewType == 2) {
            View gridRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ab_layout_new_phone_gallery_image_grid_item, parent, false);
            return new ImageViewHolder(gridRowView);
        } else if (viewType == 1) {
            View grid2RowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ab_dummy_view, parent, false);
            return new DummyViewHolder(grid2RowView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, so only ImageViewHolder is created. onBindViewHolder
        // relies on this because it casts every holder to that class.
        return 2;

    }

    /**
     * Holds the image, the numbered badge and the container that shakes when the limit is reached.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CustomTextView clickIndicator;
        public final RelativeLayout container;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.phone_gallery_image_grid_item_image);
            clickIndicator = itemView.findViewById(R.id.phone_gallery_image_grid_click_indicator);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Wraps a placeholder view with no bound children.
     */
    public class DummyViewHolder extends RecyclerView.ViewHolder {

        public DummyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
