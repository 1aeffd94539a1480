/*
 * Adds nothing to VariantSelectionAdapter: its one constructor passes the callback, option names
 * and values, variants and product straight to the parent, so all behaviour comes from there.
 */
package app.ui.adapter;

import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.callbacks.VariantCallback;

import java.util.ArrayList;
import java.util.List;

public class VariantOptionsAdapter extends VariantSelectionAdapter {
    public VariantOptionsAdapter(VariantCallback activity, ArrayList<String> productOptionsName, String[] productOptionsValues, List<ProductVariantEntity> productVariants, ProductEntity product) {
        super(activity, productOptionsName, productOptionsValues, productVariants, product);
    }
}
