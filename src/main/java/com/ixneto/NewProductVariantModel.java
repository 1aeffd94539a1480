/*
 * Holds one product variant: its category, cost price, GST classification, image, quantity and
 * name, with plain getters and setters. NewProductVariantModel$$Parcelable reads and writes these
 * fields by their string names, so renaming a field requires changing those names too.
 */
package com.ixneto;

import com.ixneto.store.ProductCategory;

import java.math.BigDecimal;

public class NewProductVariantModel {
    private ProductCategory category;
    private BigDecimal costPrice;
    /**
     * Transient and left out of the parcel wrapper, so it is 0 after unparcelling; being
     * transient, Gson also skips it.
     */
    private transient int errorPosition;
    private GSTSubCategoryModel gstClassification;
    private SellerProductImageModel imageModel;
    /**
     * A primitive, so it is 0 until set and never null, unlike costPrice.
     */
    private long quantity;
    private String variantName;

    public ProductCategory getCategory() {
        return this.category;
    }

    public BigDecimal getCostPrice() {
        return this.costPrice;
    }

    public int getErrorPosition() {
        return this.errorPosition;
    }

    public GSTSubCategoryModel getGstClassification() {
        return this.gstClassification;
    }

    public SellerProductImageModel getImageModel() {
        return this.imageModel;
    }

    public long getQuantity() {
        return this.quantity;
    }

    public String getVariantName() {
        return this.variantName;
    }

    public void setCategory(ProductCategory category) {
        this.category = category;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public void setErrorPosition(int errorPosition) {
        this.errorPosition = errorPosition;
    }

    public void setGstClassification(GSTSubCategoryModel gstClassification) {
        this.gstClassification = gstClassification;
    }

    public void setImageModel(SellerProductImageModel imageModel) {
        this.imageModel = imageModel;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }
}
