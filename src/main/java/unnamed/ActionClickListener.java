/*
 * Handles taps on the controls of a product tile in the reseller feed, using one listener per
 * control, with the control chosen by the integer kind fixed at construction. Each branch casts
 * holder to ProductItemViewHolder and entity to ResellerFeedEntity, works on the tile's itemView,
 * and calls back into the holder or its listener. Kinds 0 and 1 deal with the out-of-stock state,
 * kinds 2 to 5 first hide the tile's tooltip container, and any other kind throws.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.leafCategoryFilter.LeafFeedActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.catalogProducts.ResellerFeedEntity;
import app.catalog.feed2.ProductItemViewHolder;
import app.util.AppPreferences;
import app.util.EventTracker;
import app.util.ResellerFeedShare;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * These are held as Object and cast only inside onClick, so a wrong type shows up as a
     * ClassCastException on the first tap, not at construction.
     */
    public final Object entity;
    public final Object holder;
    public final int kind;

        /**
         * The holder and entity are stored as given, and kind is expected to be 0 to 5.
         */
        public ActionClickListener(int kind, Object holder, Object entity) {
            this.kind = kind;
            this.holder = holder;
            this.entity = entity;
        }

        // kind selects which control of the feed tile this listener serves
        @Override
        public final void onClick(View view) {
            switch (this.kind) {
                case 0:
                    View itemView0 = ((ProductItemViewHolder) this.holder).itemView;
                    // setVisibility(8) is View.GONE, so the notify-me button leaves the layout,
                    // and the label switches to the we-will-notify text so the tile shows the
                    // request as made.
                    TextView textView2 = (CustomTextView) itemView0.findViewById(R.id.outOfStockButton);
                    textView2.setVisibility(8);
                    TextView textView3 = (CustomTextView) itemView0.findViewById(R.id.textOutOfStock);
                    textView3.setText(itemView0.getContext().getString(R.string.OOS_weWillNotifyYou));
                    ((ProductItemViewHolder) this.holder).listener.onNotifyMeClick((ResellerFeedEntity) this.entity);
                    // The out-of-stock image is removed as well, but only after the listener has
                    // been told about the request.
                    ImageView imageView0 = (ImageView) itemView0.findViewById(R.id.img_product_oos);
                    imageView0.setVisibility(8);
                    break;
                case 1:
                    View itemView1 = ((ProductItemViewHolder) this.holder).itemView;
                    // Sets IS_L3 to true before anything else. apply() writes in the background,
                    // so the value is visible in memory at once but may not be on disk yet when
                    // the next screen starts.
                    SharedPreferences.Editor editor = AppPreferences.getInstance(itemView1.getContext()).preferences.edit();
                    editor.putBoolean("IS_L3", true);
                    editor.apply();
                    EventTracker eventTracker = new EventTracker(((ProductItemViewHolder) this.holder).itemView.getContext());
                    Long productId = ((ResellerFeedEntity) this.entity).getProductId();
                    // Each missing id becomes 0 instead of null. For example, a tile with no
                    // catalogue id is tracked with catalogueId1 = 0.
                    long productId1 = productId != null ? productId.longValue() : 0L;
                    Long catalogueId = ((ResellerFeedEntity) this.entity).getCatalogueId();
                    long catalogueId1 = catalogueId != null ? catalogueId.longValue() : 0L;
                    Long categoryId = ((ResellerFeedEntity) this.entity).getCategoryId();
                    long categoryId1 = categoryId != null ? categoryId.longValue() : 0L;
                    Long subCategoryId = ((ResellerFeedEntity) this.entity).getSubCategoryId();
                    long subCategoryId1 = subCategoryId != null ? subCategoryId.longValue() : 0L;
                    Long masterProductCategoryId = ((ResellerFeedEntity) this.entity).getMasterProductCategoryId();
                    // The tracking source is always SEARCH_PAGE_OOS, whichever page hosts the
                    // tile.
                    eventTracker.trackOosExploreSimilar("SEARCH_PAGE_OOS", catalogueId1, productId1, categoryId1,
                            subCategoryId1, masterProductCategoryId != null ? masterProductCategoryId.longValue() : 0L);
                    View launchView = ((ProductItemViewHolder) this.holder).itemView;
                    Context launchContext = launchView.getContext();
                    Context intentContext = ((ProductItemViewHolder) this.holder).itemView.getContext();
                    // The ids are read from the entity again instead of reusing the values above,
                    // with the same null-to-0 rule.
                    Long categoryId2 = ((ResellerFeedEntity) this.entity).getCategoryId();
                    long categoryId3 = categoryId2 != null ? categoryId2.longValue() : 0L;
                    Long subCategoryId2 = ((ResellerFeedEntity) this.entity).getSubCategoryId();
                    long subCategoryId3 = subCategoryId2 != null ? subCategoryId2.longValue() : 0L;
                    String categoryName = ((ResellerFeedEntity) this.entity).getCategoryName();
                    // A missing name falls back to the empty string, so the launcher never
                    // receives null.
                    if (categoryName == null) {
                        categoryName = "";
                    }

                    String subCategoryName = ((ResellerFeedEntity) this.entity).getSubCategoryName();
                    if (subCategoryName == null) {
                        subCategoryName = "";
                    }

                    Long masterProductCategoryId2 = ((ResellerFeedEntity) this.entity).getMasterProductCategoryId();
                    // Opens LeafFeedActivity for this product's category and subcategory from the
                    // tile's own context, after the event has been tracked.
                    launchContext.startActivity(LeafFeedActivity.LeafFeedLauncher.newIntent(intentContext, categoryId3, subCategoryId3, categoryName, subCategoryName, masterProductCategoryId2 != null ? masterProductCategoryId2.longValue() : 0L));
                    break;
                case 2:
                    View itemView2 = ((ProductItemViewHolder) this.holder).itemView;
                    // Dismisses any tooltip on the tile before the action runs. Kinds 3 to 5 do
                    // the same first step.
                    View tooltipView2 = itemView2.findViewById(R.id.tooltip_container);
                    tooltipView2.setVisibility(8);
                    ProductItemViewHolder resellerFeedViewHolder22 = (ProductItemViewHolder) this.holder;
                    // The product id and name are passed to the holder, which opens the details
                    // screen.
                    long productIdValue = ((ResellerFeedEntity) this.entity).getProductId();
                    String productName = ((ResellerFeedEntity) this.entity).getProductName();
                    resellerFeedViewHolder22.openProductDetails(productIdValue, productName);
                    break;
                case 3:
                    View itemView3 = ((ProductItemViewHolder) this.holder).itemView;
                    View tooltipView3 = itemView3.findViewById(R.id.tooltip_container);
                    tooltipView3.setVisibility(8);
                    ProductItemViewHolder resellerFeedViewHolder21 = (ProductItemViewHolder) this.holder;
                    // Both holder fields are set before showPopup, which receives the tapped view
                    // as both of its arguments.
                    resellerFeedViewHolder21.nonReturnable = !((ResellerFeedEntity) this.entity).getIsNonReturnableCategory();
                    resellerFeedViewHolder21.popupRequested = true;
                    ProductItemViewHolder holder3 = (ProductItemViewHolder) this.holder;
                    holder3.showPopup(view, view);
                    ((ProductItemViewHolder) this.holder).listener.onReturnInfoClick((ResellerFeedEntity) this.entity);
                    break;
                case 4:
                    View itemView4 = ((ProductItemViewHolder) this.holder).itemView;
                    View tooltipView4 = itemView4.findViewById(R.id.tooltip_container);
                    tooltipView4.setVisibility(8);
                    ((ProductItemViewHolder) this.holder).listener.onProductActionClick((ResellerFeedEntity) this.entity);
                    break;
                case 5:
                    View itemView5 = ((ProductItemViewHolder) this.holder).itemView;
                    View tooltipView5 = itemView5.findViewById(R.id.tooltip_container);
                    tooltipView5.setVisibility(8);
                    ((ProductItemViewHolder) this.holder).listener.onShareClick((ResellerFeedEntity) this.entity);
                    ProductItemViewHolder viewHolder = (ProductItemViewHolder) this.holder;
                    // After the listener call, the share helper runs with the tile context, the
                    // fixed labels PRODUCT_TILE and UNFILTERED_FEED, and the holder's page name.
                    ResellerFeedShare.share(viewHolder.itemView.getContext(), (ResellerFeedEntity) this.entity, "PRODUCT_TILE", "UNFILTERED_FEED", viewHolder.pageName);
                    break;
                default:
                    // throw null raises a NullPointerException, so a kind outside 0 to 5 fails on
                    // the first tap.
                    throw null;
            }

        }
    }
