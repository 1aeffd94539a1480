/*
 * Holds one store product view as Gson maps it from JSON through each field's @SerializedName: the
 * product, its store and variants, pin state with a pin limit, an image count and a share message.
 * Every field is a nullable reference, and isProductPinned() turns a null pin flag into false
 * while getProductPinned() returns it unchanged. Equality and hash codes depend only on product
 * and variants. StoreProductDetail$$Parcelable reads and writes these fields by their Java names,
 * so renaming a field needs the same change to the strings there.
 */
package com.ixneto.productcustomer;

import com.google.gson.annotations.SerializedName;
import com.ixneto.ShareTrackableMessage;
import com.ixneto.store.Store;

import java.util.List;

public class StoreProductDetail {

    private @SerializedName("product") ProductEntity product;
    private @SerializedName("store") Store store;
    /**
     * The JSON key is productVariants, while the parcel wrapper refers to this field by its Java
     * name, variants.
     */
    private @SerializedName("productVariants") List<ProductVariantEntity> variants;
    private @SerializedName("maxPinnedProductsCount") Integer maxPinnedProductsCount;
    private @SerializedName("pinnedProductIds") List<Long> pinnedProductIds;
    private @SerializedName("isProductPinned") Boolean isProductPinned;
    private @SerializedName("imageCount") Long imageCount;
    private @SerializedName("shareTrackableMessage") ShareTrackableMessage shareTrackableMessage;

    /**
     * Sets only product and variants; every other field stays null, so isProductPinned() reports
     * false.
     */
    public StoreProductDetail(ProductEntity product, List<ProductVariantEntity> variants) {
        this.product = product;
        this.variants = variants;
    }

    /**
     * StoreProductDetail$$Parcelable.read() calls this and then sets each field by name, so every
     * field starts null here.
     */
    public StoreProductDetail() {
        /*
        Required by parceler
         */
    }

    public Long getImageCount() {
        return this.imageCount;
    }

    public Integer getMaxPinnedProductsCount() {
        return maxPinnedProductsCount;
    }

    public List<Long> getPinnedProductIds() {
        return pinnedProductIds;
    }

    public ProductEntity getProduct() {
        return product;
    }

    /**
     * Unlike isProductPinned(), returns null when the flag was never set.
     */
    public Boolean getProductPinned() {
        return isProductPinned;
    }

    public ShareTrackableMessage getShareTrackableMessage() {
        return shareTrackableMessage;
    }

    public Store getStore() {
        return store;
    }

    public List<ProductVariantEntity> getVariants() {
        return variants;
    }

    public Boolean isProductPinned() {
        // A null flag reads as false, so this accessor never returns null.
        return isProductPinned != null ? isProductPinned : false;
    }

    public void setImageCount(Long imageCount) {
        this.imageCount = imageCount;
    }

    public void setMaxPinnedProductsCount(Integer maxPinnedProductsCount) {
        this.maxPinnedProductsCount = maxPinnedProductsCount;
    }

    public void setPinnedProductIds(List<Long> pinnedProductIds) {
        this.pinnedProductIds = pinnedProductIds;
    }

    public void setProduct(ProductEntity product) {
        this.product = product;
    }

    public void setProductPinned(Boolean productPinned) {
        isProductPinned = productPinned;
    }

    public void setShareTrackableMessage(ShareTrackableMessage shareTrackableMessage) {
        this.shareTrackableMessage = shareTrackableMessage;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setVariants(List<ProductVariantEntity> variants) {
        this.variants = variants;
    }

    @Override
    public String toString() {
        // shareTrackableMessage is not included; the other fields appear in declaration order.
        final StringBuilder sb = new StringBuilder("StoreProductDetail{");
        sb.append("product=").append(product);
        sb.append(", store=").append(store);
        sb.append(", variants=").append(variants);
        sb.append(", maxPinnedProductsCount=").append(maxPinnedProductsCount);
        sb.append(", pinnedProductIds=").append(pinnedProductIds);
        sb.append(", isProductPinned=").append(isProductPinned);
        sb.append(", imageCount=").append(imageCount);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        StoreProductDetail that = (StoreProductDetail) o;

        // Two details with equal product and variants count as equal even when store, pin state or
        // counts differ; a null field matches only null.
        if (product != null ? !product.equals(that.product) : that.product != null) return false;
        return variants != null ? variants.equals(that.variants) : that.variants == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals with the usual 31 multiplier, so equal objects
        // hash alike; a null field contributes 0.
        int result = product != null ? product.hashCode() : 0;
        result = 31 * result + (variants != null ? variants.hashCode() : 0);
        return result;
    }
}
