/*
 * Binds abandoned-cart products to RecyclerView rows that all use one layout and
 * CartProductViewHolder. Each bind fills the image, name, both prices, a discount percentage
 * computed from them, variant and quantity, and greys out rows with zero quantity. Finally it
 * gives the holder the activity and model and makes it the row's click listener.
 */
package app.ui.abandonedcart;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyerCartAdapterDataModel;

import app.cart.droppedoff.CartProductViewHolder;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AbandonedCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public List<DroppedOffBuyerCartAdapterDataModel> cartItems;
    public Activity activity;

    /**
     * The layout resource id doubles as the only view type, so getItemViewType and
     * onCreateViewHolder agree on it.
     */
    private static final int CART_PRODUCT_VIEW_TYPE = R.layout.layout_item_abandoned_cart_product;

    public AbandonedCartAdapter(@NonNull Activity activity, @NonNull List<DroppedOffBuyerCartAdapterDataModel> cartItems) {
        this.activity = activity;
        this.cartItems = cartItems;
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return CART_PRODUCT_VIEW_TYPE;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CartProductViewHolder) {
            CartProductViewHolder viewHolder = (CartProductViewHolder) holder;
            Activity activity = this.activity;
            DroppedOffBuyerCartAdapterDataModel model = cartItems.get(position);
            viewHolder.activity = activity;
            viewHolder.cartModel = model;
            String imageUrl = model.getImageUrl();
            // Glide.with(activity) ties the image request to the activity's lifecycle.
            Glide.with(activity).load(imageUrl).into(viewHolder.productImage);
            viewHolder.productName.setText(model.getProductName());
            viewHolder.discountedPrice.setText(ShopUtilsKt.formatRupee(model.getProductVariantPrice()));
            viewHolder.realPrice.setText(ShopUtilsKt.formatRupee(model.getProductVariantOriginalPrice()));
            // strike through the original price
            TextView originalPriceTextView = viewHolder.realPrice;
            // OR-ing the flag keeps the existing paint flags and adds strike-through.
            originalPriceTextView.setPaintFlags(originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            BigDecimal productVariantPrice = model.getProductVariantPrice();
            BigDecimal productVariantOriginalPrice = model.getProductVariantOriginalPrice();
            // The fraction is rounded to two decimal places before scaling. For example,
            // original 200 and price 150 give 0.25, which shows as 25% Off. An original price
            // of zero makes the divide throw ArithmeticException.
            BigDecimal discount = productVariantOriginalPrice.subtract(productVariantPrice)
                    .divide(productVariantOriginalPrice, 2, RoundingMode.HALF_EVEN)
                    .movePointRight(2);
            // Small discounts can round to zero. For example, original 300 and price 299 give
            // 0.00333, rounded to 0.00, so both the discount and the original price are hidden.
            // movePointRight(2) on a scale-2 value yields scale 0, so the label reads 25% Off, not
            // 25.00% Off.
            if (discount.compareTo(BigDecimal.ZERO) == 0) {
                viewHolder.discountPercentage.setVisibility(View.GONE);
                viewHolder.realPrice.setVisibility(View.GONE);
            } else {
                viewHolder.discountPercentage.setVisibility(View.VISIBLE);
                viewHolder.realPrice.setVisibility(View.VISIBLE);
                viewHolder.discountPercentage.setText(discount + "% Off");
            }
            viewHolder.variantLabel.setText("Variant: " + model.getProductVariantName());
            viewHolder.quantityLabel.setText("Quantity: " + model.getProductQuantity());
            // a quantity of zero shows the label and greys out the item
            if (model.getProductQuantity().longValue() == 0L) {
                viewHolder.outOfStockLabel.setVisibility(View.VISIBLE);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0.0F);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                // A saturation-0 colour filter on the hardware layer draws the whole row in
                // greyscale. The else branch resets the layer because recycled holders would
                // otherwise keep the grey filter from an earlier row.
                viewHolder.rootView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            } else {
                viewHolder.outOfStockLabel.setVisibility(View.GONE);
                viewHolder.rootView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            // The holder handles row clicks itself, after the activity and model for this row have
            // been assigned to it.
            viewHolder.rootView.setOnClickListener(viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == CART_PRODUCT_VIEW_TYPE) {
            View view = UiUtils.inflateLayout(parent, CART_PRODUCT_VIEW_TYPE, parent, false);
            return new CartProductViewHolder(view);
        } else {
            // getItemViewType returns only the one layout id, so this null branch is not reached
            // from it.
            return null;
        }
    }
}
