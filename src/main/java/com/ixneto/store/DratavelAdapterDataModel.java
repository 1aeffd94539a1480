/*
 * Holds one product row's data, all set in the full constructor. Only the selection flag has a
 * setter. isCollage tells a collage row from a product row by its id and its image.
 */
package com.ixneto.store;

import java.math.BigDecimal;

/**
 * One product row of the share head list; the no-arg instance is the footer slot. `selected` is the only field that
 * changes after creation.
 */
public class DratavelAdapterDataModel {

    private long productId;
    private String productName;
    private String productCode;
    private String imageUrl;
    private boolean selected;
    private BigDecimal productPrice;

    /**
     * Leaves every field at its default: id 0, strings and price null, and not selected. The
     * parcel reader also creates instances through this constructor before it sets the fields.
     */
    public DratavelAdapterDataModel() {
    }

    public DratavelAdapterDataModel(long productId, String productName, String productCode, String imageUrl,
                                    boolean selected, BigDecimal productPrice) {
        this.productId = productId;
        this.productName = productName;
        this.productCode = productCode;
        this.imageUrl = imageUrl;
        this.selected = selected;
        this.productPrice = productPrice;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    /**
     * A collage of the store's products, not one product: built with product id 0 (the no-arg
     * footer slot has no image url at all).
     */
    public boolean isCollage() {
        // With id 0 and an image url, the result is true. With id 0 and a null url, as in the
        // no-arg slot, it is false. Any non-zero id gives false.
        return productId == 0L && imageUrl != null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
