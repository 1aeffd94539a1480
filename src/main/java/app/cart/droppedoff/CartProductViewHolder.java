/*
 * Holds the views of one product row in a dropped-off buyer's cart and, when clicked, opens that
 * product's management screen.
 */
package app.cart.droppedoff;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyerCartAdapterDataModel;

public class CartProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View rootView;
    /**
     * activity and cartModel are not set by this class; both must be assigned before onClick runs.
     */
    public Activity activity;
    public ImageView productImage;
    public TextView productName, discountedPrice, realPrice, discountPercentage, variantLabel, quantityLabel,
            outOfStockLabel;
    public DroppedOffBuyerCartAdapterDataModel cartModel;

    public CartProductViewHolder(View itemView) {
        super(itemView);

        // Same object as itemView, kept in a named field so callers can reach the row's root view.
        rootView = itemView;
        productImage = itemView.findViewById(R.id.image_cart_product);
        productName = itemView.findViewById(R.id.text_product_name);
        discountedPrice = itemView.findViewById(R.id.text_product_discounted_price);
        realPrice = itemView.findViewById(R.id.text_product_real_price);
        discountPercentage = itemView.findViewById(R.id.text_discount_percentage);
        variantLabel = itemView.findViewById(R.id.text_variant_label_name);
        quantityLabel = itemView.findViewById(R.id.text_cart_quantity_label_name);
        outOfStockLabel = itemView.findViewById(R.id.text_out_of_stock);
    }

    @Override
    public void onClick(View view) {
        // Passes the cart item's product id and the source tag "CartProductViewHolder", this
        // class's simple name, to the intent factory.
        activity.startActivity(StoreProductManagementActivity.newProductActionIntent(activity, cartModel.getProductId(),
                CartProductViewHolder.class.getSimpleName()));
    }
}
