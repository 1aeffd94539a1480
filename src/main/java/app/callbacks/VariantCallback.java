/*
 * Callback for variant picking. It receives the insertion-ordered set of selected field names,
 * then the chosen variants with the unselected positions.
 */
package app.callbacks;

import com.ixneto.productcustomer.ProductVariantEntity;

import java.util.LinkedHashSet;
import java.util.List;

public interface VariantCallback {

    void onSelectionChanged(LinkedHashSet<String> selectedVariantFieldNames);

    void onVariantsSelected(List<ProductVariantEntity> selectedVariant, List<Integer> unSelectedPosition);
}
