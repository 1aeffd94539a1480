/*
 * Routes every variant name, selection name and match through getVariantLabel, so that selected
 * values and product descriptions are compared in the same labelled form. The label depends on the
 * size type chosen at construction.
 */
package app.ui.adapter;

import com.o1.dash101.R;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.callbacks.VariantCallback;
import app.core.bundle.UiUtils;
import app.store.ui.SizeNumberFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Adapter for selecting product variants which labels each variant with the
 * name of the selected size type.
 */

public class VariantLabelAdapter extends VariantSelectionAdapter {
    /**
     * Only its ordinal is read, so reordering the SizeOption constants changes which label each
     * option gets.
     */
    public SizeNumberFragment.SizeOption sizeType;

    public VariantLabelAdapter(VariantCallback variantManager, ArrayList<String> uniqueVariantNames,
                               String[] selectedVariants, SizeNumberFragment.SizeOption selectedSizeType,
                               List<ProductVariantEntity> variants, ProductEntity productEntity) {
        super(variantManager, uniqueVariantNames, selectedVariants, variants, productEntity);
        this.sizeType = selectedSizeType;
    }

    @Override
    public String toSelectionName(String rawName) {
        // Selection names are labelled here so that the contains checks below, which also label
        // the product description, compare like with like.
        return getVariantLabel(rawName);
    }

    @Override
    public boolean containsIgnoreCase(String productVariantDescription, ArrayList<String> selectedVariants) {
        // An empty list returns false. Example: with the second size type, a description "8"
        // becomes "8" followed by the UK suffix string before it is compared.
        for (String selectedVariant : selectedVariants) {
            if (selectedVariant.equalsIgnoreCase(getVariantLabel(productVariantDescription)))
                return true;
        }
        return false;
    }

    @Override
    public boolean containsIgnoreCaseSet(String productVariantDescription, HashSet<String> selectedVariants) {
        // A null or empty set returns false.
        if (selectedVariants != null && selectedVariants.size() > 0) {
            for (String selectedVariant : selectedVariants) {
                if(selectedVariant.equalsIgnoreCase(getVariantLabel(productVariantDescription)))
                    return true;
            }
        }
        return false;
    }

    @Override
    public String toVariantDescription(String rawName) {
        return getVariantLabel(rawName);
    }

    public final String getVariantLabel(String rawName) {
        // Second size type gets the UK suffix, third the Euro suffix, all others the size prefix
        switch (sizeType.ordinal()) {
            case 1:
                return UiUtils.newBuilderFromString(rawName).append(activity.getString(R.string.uk_variant_name)).toString();
            case 2:
                return UiUtils.newBuilderFromString(rawName).append(activity.getString(R.string.euro_variant_name)).toString();
            default:
                return activity.getString(R.string.size_variant_name) + rawName;
        }
    }
}
