/*
 * Plain holder that pairs a ProductCategory with a collage-generated flag and a selection flag.
 * CategoryShareModel$$Parcelable sets these private fields directly by name, so renaming one
 * breaks parceling.
 */
package com.ixneto;

import com.ixneto.store.ProductCategory;

public class CategoryShareModel {

    private ProductCategory category;

    private boolean isCollageGenerated;

    private boolean isSelected;

    public ProductCategory getCategory() {
        return category;
    }

    public void setCategory(ProductCategory category) {
        this.category = category;
    }

    public boolean isCollageGenerated() {
        return isCollageGenerated;
    }

    public void setCollageGenerated(boolean collageGenerated) {
        isCollageGenerated = collageGenerated;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
