/*
 * Shows a product's variants for editing, each row with a title, website and buyer prices,
 * discount, stock and edit/delete icons. The constructor copies each given variant into variants,
 * which every bind reads, while sourceVariants keeps the caller's objects. Binding picks one of
 * three price layouts from the variant's wholesale cost and its edited discounted price. It wires
 * the edit icon with the row position, while the delete icon is wired once per holder.
 * getVisibleVariants hands the edited copies back.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists product variants with price, stock and edit/delete controls; it binds to copies of the
 * given variants rather than to the originals.
 */
public class ProductVariantEditAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to read strings and colours.
     */
    public Context context;
    public VariantListener listener;
    /**
     * Grows by one for each distinct holder bound; the contains call is a linear scan by object
     * identity, as VariantViewHolder does not override equals.
     */
    public List<VariantViewHolder> holders = new ArrayList < > ();
    public boolean hasWholesalePrice = false;
    public List < ProductVariantEntity > variants = new ArrayList < > ();
    public List < ProductVariantEntity > sourceVariants = new ArrayList < > ();
    public ProductEntity product;

    public ProductVariantEditAdapter(Context context, ProductEntity product, List < ProductVariantEntity > variants, boolean hasWholesalePrice) {
        this.context = context;
        this.product = product;
        if (sourceVariants.size() > 0) {
            sourceVariants.clear();
        }
        if (this.variants != null && this.variants.size() > 0) {
            this.variants.clear();
        }
        // Each variant is copied field by field into a new entity, so edits made through this
        // adapter leave the caller's list untouched.
        if (sourceVariants != null) {
            // sourceVariants holds the caller's objects themselves, in the caller's order, and
            // index i of variants is the copy of index i here.
            sourceVariants.addAll(variants);
            for (int i = 0; i < sourceVariants.size(); i++) {
                // Only the fields set below are copied; the edited discounted price text read by
                // onBindViewHolder is not copied from the source.
                ProductVariantEntity variant = new ProductVariantEntity();
                variant.setProductVariantId(sourceVariants.get(i).getProductVariantId());
                variant.setProductVariantOriginalPrice(sourceVariants.get(i).getProductVariantOriginalPrice());
                variant.setProductVariantDiscountedPrice(sourceVariants.get(i).getProductVariantDiscountedPrice());
                variant.setProductVariantDescription(sourceVariants.get(i).getProductVariantDescription());
                variant.setProductVariantQuantity(sourceVariants.get(i).getProductVariantQuantity());
                variant.setProductVariantStatus(sourceVariants.get(i).getProductVariantStatus());
                variant.setProductVariantShop101Commission(sourceVariants.get(i).getProductVariantShop101Commission());
                variant.setProductVariantWholesaleSellingPrice(sourceVariants.get(i).getProductVariantWholesaleSellingPrice());
                variant.setProductVariantWholesaleCostPrice(sourceVariants.get(i).getProductVariantWholesaleCostPrice());
                variant.setProductVariantRevisedWholesaleCostPrice(sourceVariants.get(i).
                        getProductVariantRevisedWholesaleCostPrice());
                variant.setDiscountPercentage(sourceVariants.get(i).getDiscountPercentage());
                variant.setProductVariantRevisedWholesaleCostPriceForGSTCalculation(sourceVariants.get(i).
                        getProductVariantRevisedWholesaleCostPriceForGSTCalculation());

                variant.setProductVariantSellerMargin(sourceVariants.get(i).getProductVariantSellerMargin());
                this.variants.add(variant);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the copies, not the source list.
        return variants.size();
    }

    /**
     * Marks every variant "visible" in place and returns them all; no variant is ever filtered
     * out.
     */
    public List < ProductVariantEntity > getVisibleVariants() {
        // The returned list is new, but its elements are the adapter's own copies, so later
        // changes to them also show in this adapter.
        List < ProductVariantEntity > visibleVariants = new ArrayList < > ();
        if (variants != null) {
            for (int i = 0; i < variants.size(); i++) {
                variants.get(i).setProductVariantStatus("visible");
                visibleVariants.add(variants.get(i));
            }
        }
        return visibleVariants;
    }

    /**
     * Shared by all three price branches of onBindViewHolder; discountedPrice arrives as ready
     * text, while originalPrice is a BigDecimal formatted by the string resource.
     */
    public final void bindPriceViews(VariantViewHolder holder, BigDecimal originalPrice, String discountedPrice, long percentOff) {
        holder.websitePriceText.setText(context.getString(R.string.amount_with_rupee_str, discountedPrice));
        holder.originalPriceText.setText(context.getString(R.string.amount_with_rupee,
                originalPrice));
        // The original price is struck through, since it is shown next to the lower discounted
        // price.
        holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // percentOff is the variant's discount percentage as a whole number.
        holder.discountPriceText.setText(context.getString(R.string.percent_off, percentOff));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder only builds VariantViewHolder, so the cast always holds.
        VariantViewHolder holder = (VariantViewHolder) viewHolder;
        // Each holder is recorded once, however many times its row is rebound.
        if (!holders.contains(holder)) holders.add(holder);

        ProductVariantEntity variant = variants.get(position);
        // A wholesale cost of null or zero means there is no wholesale price; the comparison
        // ignores scale, so 0.00 also counts as zero here.
        boolean variantHasWholesalePrice = variant.getProductVariantWholesaleCostPrice() != null && variant.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0;
        // The adapter-wide flag takes the value of whichever row was bound last.
        hasWholesalePrice = variantHasWholesalePrice;
        if (variantHasWholesalePrice) {
            // With wholesale pricing, the buyer price is cost plus share amount, and the
            // struck-through price is that total grossed up by the discount percentage.
            BigDecimal cpShareAmount = AppUtils.getSharePrice(variant);
            BigDecimal grossPrice = variant.getProductVariantWholesaleCostPrice().add(cpShareAmount);
            // For example, a cost of 400 plus a share of 100 gives 500, shown as both the website
            // price and the buyer price; grossUpAmount then works out the struck-through price
            // from 500 and the discount percentage.
            BigDecimal originalPrice = AppUtils.grossUpAmount(grossPrice, new BigDecimal(variant.getDiscountPercentage()));
            bindPriceViews(holder, originalPrice, grossPrice.toString(), variant.getDiscountPercentage());
            holder.buyerPriceText.setText(context.getString(R.string.customer_pays_amount, grossPrice));
        } else {
            // With no edited discounted price, the share price is shown instead; an empty string
            // counts as no edit.
            if (variant.getVariantDiscountedPriceEditText() == null || variant.getVariantDiscountedPriceEditText().equalsIgnoreCase("")) {
                // Here the struck-through price is the variant's stored original price, not a
                // grossed-up one.
                bindPriceViews(holder, variant.getProductVariantOriginalPrice(),
                        AppUtils.getSharePrice(variant).toString(), variant.getDiscountPercentage());
                holder.buyerPriceText.setText(context.getString(R.string.product_price_amount,
                        AppUtils.getSharePrice(variant)));
            } else {
                // The edited text is shown as typed, with no number formatting.
                bindPriceViews(holder, variant.getProductVariantOriginalPrice(),
                        variant.getVariantDiscountedPriceEditText(), variant.getDiscountPercentage());
                holder.buyerPriceText.setText(context.getString(R.string.product_price_amount,
                        variant.getVariantDiscountedPriceEditText()));
            }
        }

        holder.titleText.setText(variant.getProductVariantDescription());
        if (RecyclerView.NO_POSITION == position) {
            holder.itemView.setSelected(true);
        }

        // Wholesale-priced variants cannot be deleted from this list.
        if (hasWholesalePrice) {
            // Because hasWholesalePrice was set from this row just above, the choice always
            // follows this row's own wholesale cost.
            holder.deleteImage.setVisibility(View.GONE);
        } else {
            holder.deleteImage.setVisibility(View.VISIBLE);
        }

        // A quantity of zero or below is shown as out of stock, in the out-of-stock colour.
        if (variant.getProductVariantQuantity() > 0) {
            // For example, a quantity of 12 shows the in-stock text with 12, while 0 or -3 show
            // out of stock.
            holder.quantityText.setText(context.getString(R.string.amount_in_stock, variant.getProductVariantQuantity()));
            holder.quantityText.setTextColor(ContextCompat.getColor(context, R.color.algae_green_three));
        } else {
            holder.quantityText.setText(context.getString(R.string.out_of_stock));
            holder.quantityText.setTextColor(ContextCompat.getColor(context, R.color.scarlet));
        }
        // The listener is rebuilt on each bind with the bound position, so a row that moves must
        // be rebound before its edit icon targets the right variant.
        holder.editImage.setOnClickListener(new EditVariantClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from the adapter's context with attachToRoot false.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_inventory_subview, parent, false);
        return new VariantViewHolder(view);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; its delete listener is
     * attached once here, not on every bind.
     */
    public class VariantViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final ProductVariantEditAdapter adapter = ProductVariantEditAdapter.this;


        public final CustomTextView titleText;
        public final CustomTextView websitePriceText;
        public final CustomTextView buyerPriceText;
        public final CustomTextView discountPriceText;
        public final CustomTextView originalPriceText;
        public final CustomTextView quantityText;
        /**
         * Not final, unlike the text views, though each is assigned only in the constructor.
         */
        public AppCompatImageView editImage;
        public AppCompatImageView deleteImage;

        public VariantViewHolder(View itemView) {
            super(itemView);
            editImage = itemView.findViewById(R.id.image_edit_variant);
            buyerPriceText = itemView.findViewById(R.id.value_price_you_want_from_buyer);
            websitePriceText = itemView.findViewById(R.id.value_price_shown_on_website);
            discountPriceText = itemView.findViewById(R.id.value_price_shown_on_website_discount);
            originalPriceText = itemView.findViewById(R.id.value_price_shown_on_website_original);
            quantityText = itemView.findViewById(R.id.value_quantity);
            titleText = itemView.findViewById(R.id.variantTitle);
            deleteImage = itemView.findViewById(R.id.image_variant_delete);

            // Given only the holder, which carries its adapter, so this listener is not rebuilt
            // when the row is rebound.
            deleteImage.setOnClickListener(new VariantDeleteClickListener(this));
        }
    }

    public interface VariantListener {
        /**
         * The screen's hook for removing a variant at the given position.
         */
        void removeVariant(ProductVariantEntity variant, int position);
    }
}
