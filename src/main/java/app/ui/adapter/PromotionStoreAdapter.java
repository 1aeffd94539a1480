/*
 * Renders a store-promotion list whose view type comes from each model: 111 is a header, 112 is a
 * selectable image, 66 is a horizontal collage of recent items, and every other code is built and
 * bound as the progress footer. getSpanSize gives types 111, 66 and 101 the full span and all
 * other types a single span, so headers, collages and a footer of type 101 each fill a whole grid
 * row. Tap and check listeners are separate classes that receive this adapter together with the
 * item or holder. removeFooter expects the footer to be the last item.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.StorePromotionItemModel;

import app.core.bundle.UiUtils;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.RequestBuilder;

public class PromotionStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<StorePromotionItemModel> items;
    public PromotionActionListener listener;
    /**
     * Returned by getSpanSize. With a span count of 3, three type-112 images share a row, while a
     * full-span item takes the whole row.
     */
    public int fullSpan = 3; public int singleSpan = 1;
    public HashMap<String, Bitmap> imageCache = new HashMap<>();
    public boolean hasFooter = false;
    public boolean isLoading = false;

    /* Interfaces */
    public interface PromotionActionListener {
        void onPromotionClick(StorePromotionItemModel model);
        void onPromotionSelected(StorePromotionItemModel model);
        void onFirstImageLoaded(View view);
    }

    public PromotionStoreAdapter(List<StorePromotionItemModel> modelList, Context ctx, PromotionActionListener listener) {
        this.items = modelList;
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type code comes straight from the model, so onCreateViewHolder and onBindViewHolder
        // must branch on the same codes.
        return items.get(position).getPromotionItemViewType();
    }

    /**
     * Example: a type 66 collage returns fullSpan (3), and a type 112 image returns singleSpan
     * (1).
     */
    public int getSpanSize(int position) {
        if (items.get(position).getPromotionItemViewType() == 111 || items.get(position).getPromotionItemViewType() == 66
                || items.get(position).getPromotionItemViewType() == 101)
            return fullSpan;
        else
            return singleSpan;
    }

    /**
     * The flag is cleared before the removal, so a second call does nothing. The list must not be
     * empty while hasFooter is true, or items.get(-1) throws. If the last item is null, the flag
     * is still cleared but nothing is removed.
     */
    public void removeFooter() {
        if (hasFooter) {
            hasFooter = false;
            int position = items.size() - 1;
            StorePromotionItemModel item = items.get(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position).getPromotionItemViewType() == 111) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            final StorePromotionItemModel item = items.get(position);
            headerViewHolder.titleText.setText(item.getPromotionItemTitle());

            // View-all appears only when there are more than 6 items; for example, a count of 7
            // shows it and 6 hides it. Both branches set visibility, so a recycled header never
            // keeps a stale state.
            if(item.getPromotionItemsCount() > 6) {
                headerViewHolder.viewAllText.setVisibility(View.VISIBLE);
                headerViewHolder.showMoreIcon.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.viewAllText.setVisibility(View.GONE);
                headerViewHolder.showMoreIcon.setVisibility(View.GONE);
            }

            headerViewHolder.viewAllText.setOnClickListener(new StorePromotionClickListener(this, item));

        } else if (items.get(position).getPromotionItemViewType() == 112) {

            final ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) holder;
            final StorePromotionItemModel item = items.get(position);

            ((RequestBuilder) Glide.with(context)
                    .asBitmap()
                    .load(item.getPromotionItemImagePath())
                    .override(200,200))
                    .listener(new PromotionImageLoadListener(this, item, imageItemViewHolder))
                    .into(imageItemViewHolder.imageView);

            // The old listener is removed before restoring the checked state, so that setChecked
            // on a recycled box does not fire the previous item's listener.
            imageItemViewHolder.checkBox.setOnCheckedChangeListener(null);
            imageItemViewHolder.checkBox.setChecked(item.isSelected());
            imageItemViewHolder.parentLayout.setOnClickListener(new PromotionItemClickListener(this, imageItemViewHolder, item));
            imageItemViewHolder.checkBox.setOnCheckedChangeListener(new PromotionCheckedChangeListener(this, item));

            // The category label shows only for item type 44 with a non-empty title; in every
            // other case it is hidden.
            if(item.getPromotionItemType() == 44) {
                if(item.getPromotionItemTitle() != null && !item.getPromotionItemTitle().equalsIgnoreCase("")) {
                    imageItemViewHolder.categoryText.setVisibility(View.VISIBLE);
                    imageItemViewHolder.categoryText.setText(item.getPromotionItemTitle());
                } else
                    imageItemViewHolder.categoryText.setVisibility(View.GONE);
            } else
                imageItemViewHolder.categoryText.setVisibility(View.GONE);

        } else if (items.get(position).getPromotionItemViewType() == 66) {
            final CollageViewHolder collageViewHolder = (CollageViewHolder) holder;
            final StorePromotionItemModel item = items.get(position);
            int index = 0;
            // The holder is recycled, so tiles from an earlier bind are removed first; otherwise
            // they would pile up.
            collageViewHolder.container.removeAllViews();
            for(final StorePromotionItemModel storePromotionItemModel : item.getPromotionRecentItemList()) {
                final String promotionImagePath = storePromotionItemModel.getPromotionItemImagePath();
                // Inflated with no parent, so the 150dp square size and the 6dp margins are set by
                // hand just below.
                CardView imageLayout = (CardView) LayoutInflater.from(context)
                        .inflate(R.layout.market_products_image_item, null);

                LinearLayout.LayoutParams recyclerViewparams = new LinearLayout.LayoutParams(
                        context.getResources().getDimensionPixelSize(R.dimen.dimension_150dp),
                        context.getResources().getDimensionPixelSize(R.dimen.dimension_150dp));

                int margin = context.getResources().getDimensionPixelSize(R.dimen.dimension_6dp);
                recyclerViewparams.setMargins(margin, margin, margin, margin);
                imageLayout.setLayoutParams(recyclerViewparams);

                final ImageView imageItem = (ImageView) imageLayout.findViewById(R.id.imageItem);
                imageItem.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_bg_grey_border));

                // index++ numbers the tiles 0, 1, 2 and so on in list order. Each
                // FirstImageLoadListener gets its tile's index and card.
                Glide.with(context)
                        .load(promotionImagePath)
                        .listener(new FirstImageLoadListener(this, index++, imageLayout))
                        .into(imageItem);

                final CustomFontCheckBox checkBox = (CustomFontCheckBox) imageLayout.findViewById(R.id.checkBox);
                // Cleared for the same reason as for the single image row: the restore must not
                // trigger selection changes.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(storePromotionItemModel.isSelected());
                imageLayout.setOnClickListener(new PromotionCheckBoxClickListener(this, checkBox, storePromotionItemModel));
                checkBox.setOnCheckedChangeListener(new PromotionCheckListener(this, storePromotionItemModel));
                
                collageViewHolder.container.addView(imageLayout);
            }
        } else {
            // Any view type not handled above reaches here and is treated as the footer. Its
            // layout params are reset on every bind so that it spans the full width.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
            footerViewHolder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Unknown view types, such as 101, fall through to the footer layout.
        if (viewType == 111) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_promote_store_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == 112) {
            View view = LayoutInflater.from(context).inflate(R.layout.market_products_image_item, parent, false);
            viewHolder = new ImageItemViewHolder(view);
        } else if (viewType == 66) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_store_collages_item, parent, false);
            viewHolder = new CollageViewHolder(view);
        } else {
            View progressView = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
            viewHolder = new PromotionStoreAdapter.FooterViewHolder(progressView);
        }
        return viewHolder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView titleText; public CustomTextView viewAllText;
        public ImageView showMoreIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (CustomTextView) itemView.findViewById(R.id.titleText);
            viewAllText = (CustomTextView) itemView.findViewById(R.id.viewAllText);
            showMoreIcon = (ImageView) itemView.findViewById(R.id.showMoreIcon);
        }

    }

    public class ImageItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView; public CustomFontCheckBox checkBox; public CardView parentLayout;
        public CustomTextView categoryText;

        public ImageItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = (CardView) itemView.findViewById(R.id.parentLayout);
            imageView = (ImageView) itemView.findViewById(R.id.imageItem);
            checkBox = (CustomFontCheckBox) itemView.findViewById(R.id.checkBox);
            categoryText = (CustomTextView) itemView.findViewById(R.id.categoryName);
        }

    }

    public class CollageViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;

        public CollageViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.containerView);
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.footer_progressbar);
        }
    }
}
