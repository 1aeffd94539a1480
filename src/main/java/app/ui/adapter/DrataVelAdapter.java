/*
 * Shows products and collages as a grid of square thumbnails that the user can tap to select for
 * sharing, with an optional loading footer at the end. Each tap toggles the model's selected flag
 * and adds or removes an entry in selectedItems, which stores the share link and caption for that
 * product. Up to ten entries can be selected by tapping. The footer is a real empty model appended
 * to the shared models list, so the item count and view type both depend on the hasFooter flag.
 * After each tap, the hosting activity is told the new selection count.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.DrataVelSelectionDataModel;
import com.ixneto.store.DratavelAdapterDataModel;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DrataVelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Click handling does nothing while this is null, so selection only works once the activity
     * has set it.
     */
    public DrataVelListener activityListener;
    /**
     * Screen metrics read once at construction; binding uses the width to size each thumbnail.
     */
    public DisplayMetrics mMetrics;
    public boolean hasFooter = false;
    public Context context;
    /**
     * The caller's list itself, not a copy, so adding or removing the footer also changes the list
     * the caller holds.
     */
    public List<DratavelAdapterDataModel> models;
    public App2AdapterListener listener;

    public DrataVelAdapter(Context context, List<DratavelAdapterDataModel> models) {
        this.context = context;
        this.models = models;
        mMetrics = AppUtils.getDisplayMetrics2(context);
    }

    public interface App2AdapterListener {

    }

    public interface DrataVelListener {
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Entries built by the click handler, each carrying the share link and caption for one
     * selected model; the ten-item cap is checked in the click handler, not here.
     */
    public List<DrataVelSelectionDataModel> selectedItems = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // Only the last row can be the footer, and only while hasFooter is set; with 5 models and
        // a footer, position 4 gives 102 and positions 0 to 3 give 101.
        return position == models.size() - 1 && hasFooter ? 102 : 101;
    }

    /**
     * The guard stops a second placeholder being added, so at most one footer model sits at the
     * end of the list.
     */
    public void showFooter() {
        if (!hasFooter) {
            hasFooter = true;
            DratavelAdapterDataModel dratavelAdapterDataModel = new DratavelAdapterDataModel();
            models.add(dratavelAdapterDataModel);
            notifyItemInserted(models.size() - 1);
        }
    }

    public final void addSelectedItem(DratavelAdapterDataModel model, Bitmap image, boolean isCollage, String link, String caption) {
        // The arguments go to the constructor in a different order: image, collage flag, caption,
        // model, link.
        selectedItems.add(new DrataVelSelectionDataModel(image, isCollage, caption, model, link));
    }

    /**
     * Removes the last model on the assumption that it is the footer placeholder added by
     * showFooter, then tells the view to drop that row.
     */
    public void hideFooter() {
        if (hasFooter) {
            hasFooter = false;
            if (models.size() > 0) {
                DratavelAdapterDataModel product = models.get(models.size() - 1);
                if (product != null) {
                    int position = models.size() - 1;
                    models.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Item rows are drawn as squares one third of the screen wide; for example, widthPixels
        // 1080 gives 360 by 360.
        if (getItemViewType(position) == 101) {
            ItemViewHolder mHolder = (ItemViewHolder) holder;
            DratavelAdapterDataModel model = models.get(position);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int imageWidth = mMetrics.widthPixels / 3;
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            mHolder.itemView.setLayoutParams(layoutParams);
            // A null model keeps only the square size, and nothing else on the row is bound.
            if (model != null) {
                // The spinner is shown before each load, because a recycled holder may still be
                // hiding it from a previous row.
                mHolder.loadingProgress.setIndeterminate(true);
                mHolder.loadingProgress.setVisibility(View.VISIBLE);
                if (model.getImageUrl() != null) {
                    // An empty URL is treated the same as a missing one: a placeholder, the
                    // no-images text and no spinner.
                    if (model.getImageUrl().equalsIgnoreCase("")) {
                        Glide.with(context).load("").placeholder(R.drawable.image_placeholder).into(mHolder.imageView);
                        mHolder.noImagesView.setVisibility(View.VISIBLE);
                        mHolder.loadingProgress.setVisibility(View.GONE);
                    } else {
                        mHolder.noImagesView.setVisibility(View.GONE);
                        // Decodes at 400 by 400 and caches the source data on disk; the listener
                        // gets the adapter, holder and model so it can react when the load ends.
                        Glide.with(context).asBitmap().load(model.getImageUrl()).override(400, 400)
                                .diskCacheStrategy(DiskCacheStrategy.DATA).listener(new DrataVelImageListener(this, mHolder, model)).into(mHolder.imageView);
                    }
                } else {
                    Glide.with(context).load("").placeholder(R.drawable.image_placeholder).into(mHolder.imageView);
                    mHolder.noImagesView.setVisibility(View.VISIBLE);
                    mHolder.loadingProgress.setVisibility(View.GONE);
                }
                DratavelAdapterDataModel adapterDataModel = models.get(position);
                // Collages never show a price, and products show one only when it is non-null,
                // prefixed by the currency string and a space.
                if (adapterDataModel.isCollage() == false) {
                    if (model.getProductPrice() != null) {
                        mHolder.priceView.setText(context.getResources().getString(R.string.rupee_symbol) + " " + model.getProductPrice());
                        mHolder.priceView.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.priceView.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.priceView.setVisibility(View.GONE);
                }

                // Each state sets both the background and the image, so a recycled view never
                // keeps the other state's tick or ring.
                if (model.isSelected()) {
                    mHolder.selectionIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.filled_red_circle));
                    mHolder.selectionIndicator.setImageResource(R.drawable.ic_tick_white);
                } else {
                    mHolder.selectionIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.white_ring));
                    mHolder.selectionIndicator.setImageResource(R.color.transparent);
                }
            }
        } else {
            // Footer Progress
            FooterViewHolder mFooterViewHolder = (FooterViewHolder) holder;
            mFooterViewHolder.progressBar.setVisibility(View.VISIBLE);

            // A full-span layout makes the footer stretch across every column of a staggered grid
            // instead of sitting in a single cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            mFooterViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 101 is inflated as the footer.
        if (viewType == 101) {
            View view = UiUtils.inflateLayout(parent, R.layout.layout_dratavel_content_adapter_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
            return new FooterViewHolder(view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressbar);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, selectionIndicator;
        public TextView priceView, noImagesView;
        public ProgressBar loadingProgress;


        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.dratavel_content_adapter_imageview);
            loadingProgress = itemView.findViewById(R.id.dratavel_content_adapter_image_loading_progress);
            priceView = itemView.findViewById(R.id.dratavel_content_adapter_price_textview);
            noImagesView = itemView.findViewById(R.id.dratavel_content_adapter_no_images_textview);
            selectionIndicator = itemView.findViewById(R.id.dratavel_content_adapter_selection_indicator);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activityListener != null) {
                        // Ignores taps while the holder has no adapter position, for example
                        // during a removal animation.
                        if (getAdapterPosition() < 0)
                            return;
                        DratavelAdapterDataModel adapterDataModel = getAdapter().models.get(getAdapterPosition());
                        String url;
                        // Tapping a selected item deselects it; tapping an unselected one selects
                        // it only while fewer than ten are selected.
                        if (adapterDataModel.isSelected()) {
                            getAdapter().models.get(getAdapterPosition()).setSelected(false);
                            // Removes the first entry whose product id matches. The break is
                            // needed because removing from an ArrayList during a for-each loop
                            // would throw on the next iteration.
                            for (DrataVelSelectionDataModel currentModel : selectedItems) {
                                if (currentModel.getDratavelAdapterDataModel().getProductId() == adapterDataModel.getProductId()) {
                                    selectedItems.remove(currentModel);
                                    break;
                                }
                            }
                        } else {
                            // The count is checked before adding, so the tenth item can still be
                            // added and the eleventh tap only shows the toast.
                            if (selectedItems.size() < 10) {
                                getAdapter().models.get(getAdapterPosition()).setSelected(true);
                                if (adapterDataModel.isCollage()) {
                                    // A collage links to the store root, server host plus "/" plus
                                    // the saved store link, and its caption is the current time in
                                    // milliseconds.
                                    url = AppClient.serverHost + "/" + AppPreferences.getInstance(context).preferences.getString("storelink", "");
                                    addSelectedItem(adapterDataModel, null, true, url, String.valueOf(System.currentTimeMillis()));
                                } else {
                                    String storeLink = AppPreferences.getInstance(context).preferences.getString("storelink", "");
                                    String productName = adapterDataModel.getProductName();
                                    // Whitespace runs become single hyphens; a null name stays
                                    // null and is appended as the text "null".
                                    String productLink = productName != null ? productName.replaceAll("\\s+", "-") : productName;
                                    String productId = String.valueOf(adapterDataModel.getProductId());
                                    String fileName = "DrataVel-Share-" + productId;
                                    StringBuilder builder = new StringBuilder();
                                    UiUtils.appendFourStringsToBuilder(builder, AppClient.serverHost, "/", storeLink, "/");
                                    // With store link "shop", name "Red Cotton Shirt" and id 42,
                                    // the URL becomes the server host followed by
                                    // /shop/Red-Cotton-Shirt/42, and the caption is
                                    // "DrataVel-Share-42".
                                    url = builder.append(productLink).append("/").append(productId).toString();
                                    addSelectedItem(adapterDataModel, null, false, url, String.valueOf(fileName));
                                }
                            } else {
                                AppUtils.showShortGreyToast(context, "Can't share more than 10 items at a time");
                            }
                        }
                        // Rebinds only this row so its selection indicator matches the new flag.
                        getAdapter().notifyItemChanged(getAdapterPosition());
                        // The listener is cast to the concrete activity, so any other
                        // DrataVelListener set here would throw ClassCastException on the first
                        // click.
                        DrataVelContentActivity activity = (DrataVelContentActivity) activityListener;
                        // The activity gets the same count three times, for the count text, the
                        // share button and the toggle-selection control.
                        if (selectedItems != null) {
                            int size = selectedItems.size();
                            activity.updateSelectedCountText(size);
                            activity.updateShareButton(size);
                            activity.updateToggleSelection(size);
                        }
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter, so the click handler works on that adapter's models and
         * notifications.
         */
        final DrataVelAdapter getAdapter() {
            return DrataVelAdapter.this;
        }
    }
}
