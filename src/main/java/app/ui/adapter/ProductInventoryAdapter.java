/*
 * Adapts a shared, mutable list of inventory rows to a RecyclerView. Each row is a product card
 * (type 100), a progress footer (type 101), or another leading row, and the leading rows are
 * tallied in otherItemCount. Callers append pages with addProducts and toggle the spinner with
 * showFooter and hideFooter. They patch single rows with the pin, replace, remove and selection
 * helpers, each of which edits items first and then sends the matching notify call.
 * onBindViewHolder turns a product's status, wholesale fields and variant stock into labels and
 * dimmed or disabled controls through applyItemState. ProductViewHolder routes taps to
 * ProductInventoryListener using the row at its current adapter position.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.inventory.ProductInventoryAdapterData;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.core.bundle.UiUtils;
import app.inventory.widgets.ViewUtilsKt;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProductInventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every user action from the rows; most click branches check it for null before
     * calling it.
     */
    public ProductInventoryListener listener;
    /**
     * Held by reference, not copied, so the caller and this adapter edit the same list, and any
     * outside edit still needs a notify call to reach the RecyclerView.
     */
    public List<ProductInventoryAdapterData> items;
    /**
     * Only the first constructor assigns this; the second leaves it null.
     */
    public List<Long> productIds;
    /**
     * When true, bound product rows show a checkbox and a highlighted background for selected
     * rows.
     */
    public boolean selectionEnabled = false;
    public Context context;
    public HashMap<String, Bitmap> imageCache = new HashMap<>();
    /**
     * Guards showFooter and hideFooter so at most one footer row is added by them and hideFooter
     * only searches when one was added.
     */
    public boolean footerVisible = false;

    // Number of leading items that are neither products nor the progress footer
    public int otherItemCount = 0;


    /**
     * Takes the list as given and computes otherItemCount from its current contents.
     */
    public ProductInventoryAdapter(Context context, List<ProductInventoryAdapterData> items, List<Long> productIds, boolean selectionEnabled, ProductInventoryListener listener) {
        this.context = context;
        this.items = items;
        this.productIds = productIds;
        this.listener = listener;
        this.selectionEnabled = selectionEnabled;
        context.getResources().getString(R.string.rupee_symbol);
        // With an empty list the count keeps its initial 0, because recountOtherItems only runs
        // its loop on a non-empty list.
        this.recountOtherItems();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored row type doubles as the view type, so onCreateViewHolder receives 100 or 101
        // for rows built by addProducts and showFooter.
        return items.get(position).getInventoryItemType();
    }

    /**
     * Same setup as the first constructor except that productIds is not assigned.
     */
    public ProductInventoryAdapter(Context context, List<ProductInventoryAdapterData> items, boolean selectionEnabled, ProductInventoryListener listener) {
        this.context = context;
        this.items = items;
        new ArrayList<>();
        this.listener = listener;
        this.selectionEnabled = selectionEnabled;
        this.context.getResources().getString(R.string.rupee_symbol);
        this.recountOtherItems();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Wraps each detail as a type 100 row and appends it, notifying one insert per product at the
     * new last index. For example, with 3 rows and 2 details the calls are notifyItemInserted(3)
     * and then notifyItemInserted(4). Products go after whatever row is last, including a visible
     * footer.
     */
    public void addProducts(List<StoreProductDetail> storeProductDetails) {
        for (StoreProductDetail details : storeProductDetails) {
            ProductInventoryAdapterData adapterData = new ProductInventoryAdapterData();
            adapterData.setInventoryItemType(100);
            adapterData.setStoreProductDetail(details);

            items.add(adapterData);
            // Recounting per product only changes otherItemCount while no product or footer row
            // precedes it, since the count stops at the first such row.
            recountOtherItems();
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Appends a type 101 row with no product detail; a second call while the footer is visible
     * adds nothing.
     */
    public void showFooter(){
        if(!footerVisible) {
            footerVisible = true;
            ProductInventoryAdapterData adapterData = new ProductInventoryAdapterData();
            adapterData.setInventoryItemType(101);
            items.add(adapterData);
            recountOtherItems();
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * The size is read before clear() because notifyItemRangeRemoved needs the old count; an empty
     * list gives a range of zero.
     */
    public void clearItems(){
        int size = this.items.size();
        this.items.clear();
        recountOtherItems();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Scans from the end because the footer is expected last, so the first type 101 match from the
     * back is removed.
     */
    public void hideFooter(){
        if(footerVisible) {
            footerVisible = false;
            int footerPos = -1;
            for(int i=items.size()-1; i>=0; i--){
                ProductInventoryAdapterData adapterData = items.get(i);
                if(adapterData != null && adapterData.getInventoryItemType() == 101){
                    footerPos = i;
                    break;
                }
            }
            // the footer op should technically be added at the very end of items. so footerPos will be items.size() -1.
            // If that's not the case. there must be a mistake somewhere
            if(footerPos != items.size()-1){
                Log.e("ProductInventoryList", "Progress footer was not added to the bottom! Investigate!");
            }
            // When no footer row is found only the flag is reset and nothing is notified.
            if(footerPos != -1) {
                items.remove(footerPos);
                notifyItemRemoved(footerPos);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 100 inflates the product card and type 101 inflates the progress footer layout.
        if(viewType == 100) {
            View view = UiUtils.inflateLayout(parent, R.layout.recycler_product_inventory_list_item, parent, false);
            return new ProductViewHolder(view);
        }
        else if(viewType == 101){
            View view = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
            return new FooterViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Only product rows are bound; footer rows keep their inflated layout unchanged.
        if(items.get(position).getInventoryItemType() == 100) {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductInventoryAdapterData data = items.get(position);
            if (data == null) {
                return;
            }

            StoreProductDetail details = data.getStoreProductDetail();
            if (details == null) {
                return;
            }

            // Binding continues only when the detail has a product; otherwise the recycled holder
            // keeps whatever it showed before.
            ProductEntity product = details.getProduct();
            List<ProductVariantEntity> productVariants = details.getVariants();


            if (product != null) {
                // Holds the largest variant quantity. For example, variants with 3, 0 and 7 give
                // 7. A null or empty variant list leaves 0, which the status chain treats as out
                // of stock.
                long maxQuantity = 0L;
                if (productVariants != null) {
                    if (productVariants.size() > 1) {
                        for (ProductVariantEntity variant : productVariants) {
                            if (variant.getProductVariantQuantity() > maxQuantity) {
                                maxQuantity = variant.getProductVariantQuantity();
                            }
                        }
                    } else if (productVariants.size() == 1) {
                        // An empty variants list skips this branch and leaves maxQuantity at 0.
                        maxQuantity = productVariants.get(0).getProductVariantQuantity();
                    }
                }

                // A null product name is shown as an empty title rather than passed to setText.
                String productTitle = "";
                if (product.getProductName() != null) {
                    productTitle = product.getProductName();
                }

                holder.titleView.setText(productTitle);

                //fetching image
                if (product.getImageUrls().size() > 0) {
                    // Loads only the first image URL as a bitmap resized to 400 by 400. It caches
                    // the fetched source data on disk, shows the placeholder on error and hands
                    // the adapter and product to ProductImageRequestListener.
                    Glide.with(context).asBitmap().load(product.getImageUrls().get(0)).override(400, 400)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .error(R.drawable.image_placeholder)
                            .listener(new ProductImageRequestListener(this, product))
                            .into(holder.imageView);
                }
                else{
                    // With no image URLs the placeholder is still loaded, so a recycled holder
                    // does not keep the previous product's picture.
                    Glide.with(context).load(R.drawable.image_placeholder)
                            .into(holder.imageView);
                }

                // A null status falls back to "visible", which matches none of the named status
                // branches below and so leads to the stock checks.
                String productStatus = "visible";
                if (product.getStatus() != null) {
                    productStatus = product.getStatus();
                }

                //coverText Customisation
                String coverText = "";
                // The wholesale label needs a non-null, non-zero store id and a non-null name. For
                // example, store id 0 leaves coverText empty even when a name is present.
                if(product.getWholesellerStoreId() != null && product.getWholesellerStoreId() !=  0L && product.getWholesellerName() != null){
                    coverText = product.getWholesellerName();
                }

                // Reset on every bind because holders are recycled; only the hidden and
                // GST-pending branches make it visible again.
                holder.unhideView.setVisibility(View.GONE);

                //Check Product Status for Covers
                if (!coverText.isEmpty()) {
                    // The chain is ordered wholesale, then status, then stock. A wholesale product
                    // that is also hidden or has zero stock still shows "Wholesale Product" with
                    // no cover label.
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.gray_shade_4));
                    holder.statusView.setText("Wholesale Product");
                    holder.coverTextView.setText("");

                } else if (productStatus.equalsIgnoreCase("hidden")) {
                    // Hidden products show the hidden text both as status and as cover, and offer
                    // the unhide action.
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.gray_shade_4));
                    holder.statusView.setText(context.getString(R.string.hidden_text));
                    holder.coverTextView.setText(context.getString(R.string.hidden_text));
                    holder.unhideView.setVisibility(View.VISIBLE);

                } else if (productStatus.equalsIgnoreCase("gstclassificationpending")) {
                    // GST-pending products reuse the hidden status text but get their own cover
                    // text, and also offer unhide.
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.gray_shade_4));
                    holder.statusView.setText(context.getString(R.string.hidden_text));
                    holder.coverTextView.setText(context.getString(R.string.gst_missing_hidden_text));
                    holder.unhideView.setVisibility(View.VISIBLE);

                } else if (productStatus.equalsIgnoreCase("approvalpending")) {
                    // Awaiting approval shows no unhide action; applyItemState later dims it and
                    // disables its actions.
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.gray_shade_4));
                    holder.statusView.setText(context.getString(R.string.awaiting_approval));
                    holder.coverTextView.setText(context.getString(R.string.awaiting_approval));

                } else if (maxQuantity == 0) {
                    // Reached only when no wholesale label applies and the status is none of the
                    // three named ones, so a zero quantity shows the out-of-stock text in red with
                    // a matching cover.
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.scarlet));
                    holder.statusView.setText(context.getString(R.string.outofstock));
                    holder.coverTextView.setText(context.getString(R.string.outofstock));
                } else if(maxQuantity == 100000L){
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.gray_shade_4));
                    holder.statusView.setText("Unlimited");
                    holder.coverTextView.setText("");
                } else {
                    // For example, a maximum quantity of 12 produces the quantity_stock string
                    // followed by ": 12" in green.
                    String textStatus = context.getString(R.string.quantity_stock) + ": " + maxQuantity;
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.algae_green_three));
                    holder.statusView.setText(textStatus);
                    holder.coverTextView.setText("");
                }

                // Background and applyItemState are set on every branch because a recycled holder
                // may carry another row's state.
                if (selectionEnabled) {
                    holder.selectionCheckBox.setVisibility(View.VISIBLE);
                    holder.selectionCheckBox.setChecked(data.isSelected());

                    if(data.isSelected()) {
                        // Selected rows get the highlighted background and a dimmed image, share
                        // and star, but their actions stay enabled.
                        holder.contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_off_white_3_br_light_peach_4dp));
                        applyItemState(holder, true, false);
                    }
                    else if (productStatus.equalsIgnoreCase("approvalpending")) {
                        holder.contentLayout.setBackground(null);
                        // Approval-pending rows are dimmed and have their actions disabled,
                        // including the checkbox, so they cannot be selected by tapping.
                        applyItemState(holder, true, true);
                    }
                    else if(maxQuantity == 0){
                        holder.contentLayout.setBackground(null);
                        applyItemState(holder, true, false);
                    }
                    else {
                        holder.contentLayout.setBackground(null);
                        applyItemState(holder, false, false);
                    }
                } else {
                    // The checkbox is hidden and the background cleared so a holder reused from
                    // selection mode shows neither.
                    holder.selectionCheckBox.setVisibility(View.GONE);
                    holder.contentLayout.setBackground(null);

                    if (productStatus.equalsIgnoreCase("approvalpending")) {
                        holder.contentLayout.setBackground(null);
                        applyItemState(holder, true, true);
                    }
                    else if(maxQuantity == 0){
                        applyItemState(holder, true, false);
                    }
                    else {
                        applyItemState(holder, false, false);
                    }
                }

                //Setting Star Images
                if (details.isProductPinned()) {
                    // The star drawable reflects the pinned flag; its alpha is set by
                    // applyItemState and may be overridden just below.
                    holder.starView.setImageDrawable(ViewUtilsKt.getDrawable(context, R.drawable.ic_golden_star));
                } else {
                    holder.starView.setImageDrawable(ViewUtilsKt.getDrawable(context, R.drawable.ic_empty_gray_border_star));
                }

                //Checking hidden product unstar capabilities
                if (productStatus.equalsIgnoreCase("hidden") || maxQuantity == 0) {
                    // For hidden or zero-stock products this overrides the alpha from
                    // applyItemState. A pinned product keeps a full-alpha star and an enabled
                    // featured label so it can still be unpinned. An unpinned one gets a
                    // half-alpha star, which onClick ignores, and a disabled featured label.
                    if (details.isProductPinned()) {
                        holder.starView.setAlpha(1.0f);
                        holder.featuredView.setEnabled(true);

                    } else {
                        holder.starView.setAlpha(0.5f);
                        holder.featuredView.setEnabled(false);
                    }
                }

                //If product status is awaiting approval allow delete
                if(productStatus.equalsIgnoreCase("approvalpending")){
                    // applyItemState left the delete container at 0.5 for approval-pending rows;
                    // restoring 1.0 lets onClick's alpha check pass so delete still works.
                    holder.deleteContainer.setAlpha(1.0f);
                }

                //Cover Text Visibility
                String coverTextString = "";
                // Visibility follows whatever text the status chain wrote, so rows whose branch
                // cleared the cover text hide the cover view.
                if(holder.coverTextView.getText() != null){
                    coverTextString = holder.coverTextView.getText().toString();
                }

                if(coverTextString.isEmpty()){
                    holder.coverTextView.setVisibility(View.GONE);
                }
                else{
                    holder.coverTextView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * colourDimmed sets the alpha of the image, share and star views. actionsDisabled controls the
     * delete alpha, checkbox, row click and featured label. Alpha also gates taps, because most
     * onClick branches act only when the tapped view's alpha is exactly 1.0.
     */
    public final void applyItemState(ProductViewHolder holder, boolean colourDimmed, boolean actionsDisabled) {
        float actionContainerAlpha = colourDimmed ? 0.5f : 1.0f;
        if (actionsDisabled) {
            holder.deleteContainer.setAlpha(0.5f);
            holder.selectionCheckBox.setAlpha(0.5f);
            // Removing the row listener stops row taps; the enabled branch reattaches the holder,
            // so the listener comes back when the holder is rebound for another product.
            holder.itemView.setOnClickListener(null);
            holder.selectionCheckBox.setClickable(false);
            holder.featuredView.setEnabled(false);
        } else {
            holder.deleteContainer.setAlpha(1.0f);
            // Title alpha is only reset here; the disabled branch leaves it as it was.
            holder.titleView.setAlpha(1.0f);
            holder.selectionCheckBox.setAlpha(1.0f);
            holder.selectionCheckBox.setClickable(true);
            holder.featuredView.setEnabled(true);
            holder.itemView.setOnClickListener(holder);
        }
        holder.imageView.setAlpha(actionContainerAlpha);
        holder.shareContainer.setAlpha(actionContainerAlpha);
        holder.starView.setAlpha(actionContainerAlpha);
    }

    /**
     * Positions at or beyond the list size are ignored; the flag is flipped on the shared detail
     * and only that row is rebound.
     */
    public void setPinnedAt(int position, boolean isPinned) {
        if(items.size() > position) {
            StoreProductDetail productDetail = items.get(position).getStoreProductDetail();
            if (productDetail != null) {
                productDetail.setProductPinned(isPinned);
                items.get(position).setStoreProductDetail(productDetail);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Set the pinned state of a specific item.
     *
     * @param id       ID of the product to pin
     * @param isPinned If the item is to be pinned or removed from pinned items
     * @return The index of the updated item, or -1 if none matched
     */
    public int setPinnedById(long id, boolean isPinned) {
        // The first product row whose id matches is updated, so any later duplicates of the same
        // product keep their old pinned state.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ProductInventoryAdapterData data = items.get(i);
                if (data != null && data.getInventoryItemType() == 100) {
                    StoreProductDetail details = data.getStoreProductDetail();
                    if (details != null && details.getProduct() != null) {

                        // Ids are compared through UiUtils.getProductIdFromDetail, the same helper
                        // findPositionById uses.
                        if (UiUtils.getProductIdFromDetail(details) == id) {
                            StoreProductDetail storeProductDetail = items.get(i).getStoreProductDetail();
                            storeProductDetail.setProductPinned(isPinned);
                            items.get(i).setStoreProductDetail(storeProductDetail);
                            notifyItemChanged(i);
                            return i;
                        }

                    }
                }
            }
        }

        return -1;
    }

    /**
     * Replace a product. Works by looking up using a product's product ID in the items.
     *
     * @param newDetails New product and variants
     */
    public int replaceProduct(StoreProductDetail newDetails) {
        // Matches on product id via compareTo and swaps in the new detail for the first matching
        // product row, returning its index or -1. newDetails must carry a product with a non-null
        // id for the comparison.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ProductInventoryAdapterData data = items.get(i);
                if (data != null && data.getInventoryItemType() == 100) {
                    StoreProductDetail details = data.getStoreProductDetail();
                    if (details != null && details.getProduct() != null) {
                        if (details.getProduct().getProductId().compareTo(newDetails.getProduct().getProductId()) == 0) {
                            items.get(i).setStoreProductDetail(newDetails);
                            notifyItemChanged(i);
                            return i;
                        }
                    }
                }
            }
        }

        return -1;
    }

    /**
     * An inner class, so its click handling reads the adapter's current items, listener and
     * context rather than copies taken at bind time.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public CustomTextView titleView;
        public CustomTextView statusView;
        public CustomTextView unhideView;
        public CustomTextView featuredView;
        public CustomAppCompatImageView
                starView;
        public View deleteContainer;
        public View shareContainer;
        public CustomFontCheckBox selectionCheckBox;
        public ConstraintLayout contentLayout;
        public CustomTextView coverTextView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.constraint_product_inventory_list_item_content_parent_layout);

            titleView = itemView.findViewById(R.id.text_view_product_inventory_item_title);
            statusView = itemView.findViewById(R.id.text_view_product_inventory_item_status);
            unhideView = itemView.findViewById(R.id.text_view_product_inventory_item_unhide);

            imageView = itemView.findViewById(R.id.image_product_inventory_item);

            shareContainer = itemView.findViewById(R.id.view_share_image_container);
            deleteContainer = itemView.findViewById(R.id.view_delete_image_container);

            starView = itemView.findViewById(R.id.image_product_inventory_item_star);
            featuredView = itemView.findViewById(R.id.text_view_featured_products);
            selectionCheckBox = itemView.findViewById(R.id.checkbox_product_inventory_item);

            coverTextView = itemView.findViewById(R.id.text_view_product_inventory_item_image_cover);

            //On click Listeners
            itemView.setOnClickListener(this);
            // Every tappable child reports to the same onClick, which tells them apart by view id.
            deleteContainer.setOnClickListener(this);
            shareContainer.setOnClickListener(this);
            featuredView.setOnClickListener(this);
            starView.setOnClickListener(this);
            statusView.setOnClickListener(this);
            selectionCheckBox.setOnClickListener(this);
            unhideView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while the row is being removed or the adapter is
            // updating, and such taps are dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;

            if (items != null && items.size() > 0) {
                // Drops taps whose position is past the end of the list, for example after the
                // list was cleared but before layout caught up.
                if (items.size() <= position) {
                    return;
                }

                ProductInventoryAdapterData productInventoryData = items.get(position);
                StoreProductDetail details = productInventoryData.getStoreProductDetail();

                // Dispatches on the id of the tapped view; the detail read above is the one shown
                // in this row.
                switch (view.getId()) {
                    case R.id.product_inventory_list_item_whatsapp_share_layout:
                        if (listener != null && view.getAlpha() == 1.0f) {
                            // Chooses share action 205 when that package is installed and 200
                            // otherwise.
                            if(AppUtils.isPackageInstalled(view.getContext(), "com.whatsapp.w4b")){
                            listener.onShareRequested(details, position, 205);}
                            else {
                                listener.onShareRequested(details, position, 200);
                            }
                        }
                        break;

                    case R.id.view_share_image_container:
                        if (listener != null && view.getAlpha() == 1.0f)
                            listener.onShareRequested(details, position, 203);
                        break;

                    case R.id.product_inventory_list_item_facebook_share_layout:
                        if (listener != null && view.getAlpha() == 1.0f)
                            listener.onShareRequested(details, position, 201);
                        break;

                    case R.id.product_inventory_list_item_copy_link_share_layout:
                        if (listener != null && view.getAlpha() == 1.0f)
                            listener.onShareRequested(details, position, 202);
                        break;

                    case R.id.view_delete_image_container:
                        if (listener != null && view.getAlpha() == 1.0f) {
                            // Position and detail are read again here, and a row with no detail
                            // sends no delete callback.
                            int pos = getAdapterPosition();
                            details = items.get(pos).getStoreProductDetail();

                            if (details != null)
                                listener.onDeleteClicked(details, pos);
                        }
                        break;

                    case R.id.product_inventory_list_item_download_button_layout:
                        if (listener != null && view.getAlpha() == 1.0f) {
                            listener.onDownloadClicked(details, position);
                        }
                        break;

                    case R.id.image_product_inventory_item_star:
                        if (listener != null && view.getAlpha() == 1.0f) {
                            listener.onStarClicked(details, position);
                        }
                        break;

                    case R.id.checkbox_product_inventory_item:
                        if (listener != null && view.getAlpha() == 1.0f) {
                            int pos = getAdapterPosition();
                            ProductInventoryAdapterData inventoryData = items.get(pos);
                            details = inventoryData.getStoreProductDetail();

                            if (details != null) {
                                // The checkbox has already toggled itself when onClick runs, so
                                // its current state is copied into the row model. The background
                                // is updated in place without a rebind.
                                boolean isChecked = selectionCheckBox.isChecked();

                                inventoryData.setSelected(isChecked);
                                selectionCheckBox.setChecked(isChecked);

                                if (isChecked) {
                                    contentLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_off_white_3_br_light_peach_4dp));
                                } else {
                                    contentLayout.setBackground(null);
                                }

                                // The listener is told after the model and background are updated,
                                // so it sees the row's new selection state.
                                listener.onSelectionChanged(details, pos, isChecked);
                            }
                        }
                        break;

                    case R.id.text_view_featured_products:
                        // No alpha check here; a featured label that applyItemState or the
                        // hidden-product logic disabled does not deliver clicks at all.
                        if(listener != null)    listener.onStarClicked(details, position);
                        break;

                    case R.id.text_view_product_inventory_item_unhide:
                        // Reads the row at the current position again before passing its detail to
                        // the unhide callback.
                        int pos = getAdapterPosition();
                        details = items.get(pos).getStoreProductDetail();

                        if (details != null)
                            listener.onUnhideClicked(details,pos);
                        break;

                    case R.id.product_inventory_list_item_more_actions_layout:
                        // After requesting share action 203 control continues into the status case
                        // below and may also report an item click.
                        if (listener != null && view.getAlpha() == 1.0f)
                            listener.onShareRequested(details, position, 203);
                        // falls through to the item click handling
                    case R.id.text_view_product_inventory_item_status:
                        // Taps on the status text behave like a row tap, reading the detail again
                        // at the current position.
                        if (listener != null && view.getAlpha() == 1.0f) {
                            String coverTextString = statusView.getText().toString();
                            ProductInventoryAdapterData inventoryData = items.get(getAdapterPosition());
                            details = inventoryData.getStoreProductDetail();
                            ProductEntity productEntity;
                            if (details == null || details.getProduct() == null) {
                                productEntity = null;
                            } else {
                                productEntity = inventoryData.getStoreProductDetail().getProduct();
                            }

                            // Products with margin editing blocked do not report an item click.
                            if ((productEntity != null && productEntity.isMarginEditBlockedForProduct())) {
                                return;
                            }

                            listener.onItemClicked(details, getAdapterPosition());

                        }
                        break;


                    default:
                        if (listener != null && view.getAlpha() == 1.0f) {

                            // Row taps and any other view id open the product unless margin
                            // editing is blocked for it.
                            if (details.getProduct().isMarginEditBlockedForProduct()) {
                                break;
                            }
                            listener.onItemClicked(details, position);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Footer rows need no binding; the progress layout is shown exactly as inflated.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.footer_progressbar);
        }
    }


    /**
     * Besides returning the index of the first product row with this id, this also calls
     * notifyItemChanged on it, so each lookup rebinds the found row.
     */
    public int findPositionById(long id) {
        if(this.items != null){
            for (int i = 0; i < this.items.size(); i++) {
                ProductInventoryAdapterData data = this.items.get(i);
                if(data != null && data.getInventoryItemType() == 100){
                    StoreProductDetail details = data.getStoreProductDetail();
                    if(details != null
                            && details.getProduct() != null) {
                        long detailsId = UiUtils.getProductIdFromDetail(details);
                        if (detailsId == id) {
                            notifyItemChanged(i);
                            return i;
                        }
                    }
                }
            }
        }

        return -1;
    }

    public void removeSelectedItems() {
        if(this.items != null && this.items.size() > 0){
            // Iterate from the last to the first item, or it will result in an IndexOutOfBounds Exception
            for (int i = this.items.size() -1; i >= 0; i--){
                ProductInventoryAdapterData data = this.items.get(i);
                if(data.getInventoryItemType() == 100) {
                    if(data.isSelected()){
                        // Each removal sends its own notifyItemRemoved, so removing k rows sends k
                        // separate notifications.
                        removeItemAt(i);
                    }
                }
            }
        }
    }

    /**
     * NO_POSITION and positions at or beyond the size are ignored without any notification.
     */
    public void removeItemAt(int position) {
        if(this.items != null && position != RecyclerView.NO_POSITION && this.items.size() > position) {
            this.items.remove(position);
            this.recountOtherItems();
            notifyItemRemoved(position);
            return;
        }

    }

    /**
     * Clears the selected flag and rebinds only the rows that were selected, leaving other rows
     * untouched.
     */
    public void deselectAll(){
        if(this.items != null && this.items.size() > 0){
            for (int i = 0; i < this.items.size(); i++){
                ProductInventoryAdapterData data = this.items.get(i);
                if(data.getInventoryItemType() == 100) {
                    if(data.isSelected()){
                        data.setSelected(false);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Implemented by the screen that owns the list; every callback receives the row's detail and
     * its current adapter position.
     */
    public interface ProductInventoryListener {
        /**
         * Gets called when a share action is requested
         *
         * @param details       The product to share
         * @param position      Index of the clicked item
         * @param shareActionId Share target: 200 WhatsApp, 201 Facebook, 202 copy link,
         *                      203 more options, 205 WhatsApp Business.
         */
        void onShareRequested(StoreProductDetail details, int position, int shareActionId);

        /**
         * Fired from both the star icon and the featured label.
         */
        void onStarClicked(StoreProductDetail details, int position);

        /**
         * Fired for row taps, status taps and the more-actions view unless the product's margin
         * editing is blocked.
         */
        void onItemClicked(StoreProductDetail details, int position);

        /**
         * Called after the row model and background already reflect the new state.
         */
        void onSelectionChanged(StoreProductDetail details, int position, boolean isSelected);

        /**
         * Called only for rows whose delete container is at full alpha and whose detail is
         * non-null.
         */
        void onDeleteClicked(StoreProductDetail details, int position);

        void onDownloadClicked(StoreProductDetail details, int position);

        /**
         * Triggered by the unhide label, which only hidden and GST-pending rows show.
         */
        void onUnhideClicked(StoreProductDetail details, int position);

    }

    /**
     * Counts the rows before the first product or footer row. For example, row types 5, 7, 100,
     * 101 give 2. The count is recomputed only when the list is non-empty.
     */
    public final void recountOtherItems() {
        if(this.items != null && !this.items.isEmpty()) {
            this.otherItemCount = 0;
            for (ProductInventoryAdapterData data : this.items) {
                int type = data.getInventoryItemType();
                if (type == 100 ||
                        type == 101) {
                    break;
                }
                this.otherItemCount++;
            }
        }
    }

}
