/*
 * Handles a tap on a color row by recording the tapped color on the hosting color-and-size
 * activity and opening the size-variant screen for that color. The listener keeps the adapter, the
 * row holder and the variant name list it was built with. At click time it reads the row's current
 * adapter position and the adapter's items, then passes the color, name list, product variants and
 * product as extras. The outcome returns to the activity's result callback under request code 1.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.o1.shop.ui.activity.ColorAndSizeVariantActivity;
import com.o1.shop.ui.activity.SizeVariantActivity;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.ui.listeners.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import org.parceler.Parcels;

public class ColorVariantClickListener implements View.OnClickListener {

    public final ColorSizeAdapter.ColorSizeViewHolder holder;
    public final ArrayList variantNames;
    public final ColorSizeAdapter colorAdapter;

    public ColorVariantClickListener(ColorSizeAdapter colorAdapter,
                                     ColorSizeAdapter.ColorSizeViewHolder holder,
                                     ArrayList variantNames) {
        this.colorAdapter = colorAdapter;
        this.holder = holder;
        this.variantNames = variantNames;
    }

    @Override
    public void onClick(View view) {
        ColorSizeAdapter colorAdapter = this.colorAdapter;
        ColorSizeAdapter.ColorSizeListener listener = colorAdapter.listener;
        // The position is read when the tap happens rather than when the row was bound, so the
        // color matches the row's current place in the adapter.
        String colorName = colorAdapter.items[holder.getAdapterPosition()];
        ArrayList variantNames = this.variantNames;
        // The adapter's listener must be the ColorAndSizeVariantActivity itself, because the cast
        // throws ClassCastException for any other listener type.
        ColorAndSizeVariantActivity activity = (ColorAndSizeVariantActivity) listener;
        activity.colorName = colorName;
        ProductEntity productEntity = activity.product;
        List<ProductVariantEntity> productVariants = activity.variantList;
        Intent intent = new Intent(activity, SizeVariantActivity.class);
        intent.putExtra("COLOR_NAME", colorName);
        // The base bundle comes from BaseActivity's mandatory extras, and the flag tells the size
        // screen it was opened from this flow.
        Bundle bundle = BaseActivity.createMandatoryExtras();
        bundle.putBoolean("FROM_COLOR_AND_SIZE_VARIANT", true);
        // Parcels.wrap turns each object into a Parcelable so that it can be stored in the Bundle.
        bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantNames));
        bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(productVariants));
        bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(productEntity));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }
}
