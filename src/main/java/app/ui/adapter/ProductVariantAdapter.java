/*
 * Overrides nothing in VariantSelectionAdapter. Its only constructor passes the callback, variant
 * types, variant names, selected variants and product straight to the parent, so all behavior is
 * inherited.
 */
package app.ui.adapter;

import app.callbacks.VariantCallback;

import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductVariantAdapter extends VariantSelectionAdapter {
  public ProductVariantAdapter(VariantCallback variantCallback, ArrayList<String> variantTypes, String[] productVariants, List<ProductVariantEntity> selectedProductVariant, ProductEntity productEntity) {
    super(variantCallback, variantTypes, productVariants, selectedProductVariant, productEntity);
  }
}
