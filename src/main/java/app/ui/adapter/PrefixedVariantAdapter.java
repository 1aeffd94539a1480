/*
 * Subclasses VariantSelectionAdapter and overrides its matching and description hooks. The
 * splitMatch flag, fixed at construction, chooses between the prefix-aware behaviour and the
 * inherited one.
 */
package app.ui.adapter;

import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.VariantCallback;
import app.core.bundle.UiUtils;

/**
 * Adapter for selecting product variants which, when split matching is on, compares only
 * the first part of a variant description and prefixes descriptions with a fixed text.
 */
public class PrefixedVariantAdapter extends VariantSelectionAdapter {

    public final boolean splitMatch;
    public final String prefix;

    public PrefixedVariantAdapter(VariantCallback variantManager, ArrayList<String> uniqueVariantNames,
                                  String[] selectedVariants, List<ProductVariantEntity> productVariantEntities,
                                  ProductEntity productEntity, boolean splitMatch, String prefix) {
        super(variantManager, uniqueVariantNames, selectedVariants, productVariantEntities, productEntity);
        this.splitMatch = splitMatch;
        this.prefix = prefix;
    }

    @Override
    public boolean containsIgnoreCase(String productVariantDescription, ArrayList<String> selectedVariants) {
        // Takes the text before the first "(" or comma, trims it, and compares it
        // case-insensitively with each selected variant. Example: "M (38)" splits to "M ", trims
        // to "M", and matches a selected "m". An empty selection list returns false.
        if (splitMatch) {
            for (String variant : selectedVariants) {
                String productVariantSizes = productVariantDescription.split("\\(|,|\\s*,")[0];
                if (productVariantSizes.trim().equalsIgnoreCase(variant)) {
                    return true;
                }
            }
            return false;
        } else {
            return super.containsIgnoreCase(productVariantDescription, selectedVariants);
        }
    }

    @Override
    public String toVariantDescription(String rawName) {
        // With splitMatch, passes prefix, ",", " " and rawName to UiUtils.appendFourStrings in
        // that order. Without it, the raw name is returned unchanged.
        return splitMatch ? UiUtils.appendFourStrings(new StringBuilder(), prefix, ",", " ", rawName) : rawName;
    }
}
