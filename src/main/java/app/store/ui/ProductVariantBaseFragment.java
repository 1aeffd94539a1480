/*
 * Unpacks the tab arguments into public fields: the variant names, the variant entities and the
 * product come Parceler-wrapped, while the colour flag and colour name are plain entries. The
 * fields stay null, and the flag false, until loadArguments runs.
 */
package app.store.ui;

import android.os.Bundle;

import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the size variant tabs: holds the product and variant lists that SizeVariantActivity
 * puts in each tab's arguments.
 */
public abstract class ProductVariantBaseFragment extends BaseListFragment {

    public ArrayList<String> variantNames;
    public List<ProductVariantEntity> productVariants;
    public ProductEntity product;
    public boolean fromColorAndSizeVariant;
    public String colorName;

    /**
     * Reads the arguments again on each call, so a reused tab shows the product it was last given.
     */
    public void loadArguments() {
        Bundle arguments = getArguments();
        // With no arguments the fields keep their previous values.
        if (arguments == null) return;
        variantNames = Parcels.unwrap(arguments.getParcelable("VARIANT_NAME_LIST"));
        productVariants = Parcels.unwrap(arguments.getParcelable("PRODUCT_VARIANT_ENTITY_LIST"));
        product = Parcels.unwrap(arguments.getParcelable("PRODUCT_ENTITY"));
        // Defaults to false when the key is absent; a missing COLOR_NAME reads as null.
        fromColorAndSizeVariant = arguments.getBoolean("FROM_COLOR_AND_SIZE_VARIANT", false);
        colorName = arguments.getString("COLOR_NAME");
    }
}
