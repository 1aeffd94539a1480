/*
 * Holds one product variant: its description, status, ids, quantity, several BigDecimal prices and
 * margins, a discount percentage and two transient text values. Gson fills the serialized fields
 * by JSON key, and ProductVariantEntity$$Parcelable copies the same fields through a Parcel. Both
 * start from the no-argument constructor. equals judges two variants by ids, quantity,
 * description, status and discount, plus whichever price suits the variant.
 */
package com.ixneto.productcustomer;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ProductVariantEntity  {
    @SerializedName("productVariantDescription")
    private String productVariantDescription;

    /**
     * The JSON key "productVariantPrice" fills this field, so the serialized name and the field
     * name differ.
     */
    @SerializedName("productVariantPrice")
    private BigDecimal productVariantDiscountedPrice;

    /**
     * Boxed so it can be null; the Parcelable writer marks a null with -1.
     */
    @SerializedName("productVariantId")
    private Long productVariantId;

    @SerializedName("productVariantWholesaleCostPrice")
    private BigDecimal productVariantWholesaleCostPrice;

    @SerializedName("productVariantRevisedWholesaleCostPrice")
    private BigDecimal productVariantRevisedWholesaleCostPrice;

    @SerializedName("productVariantRevisedWholesaleCostPriceForGSTCalculation")
    private BigDecimal productVariantRevisedWholesaleCostPriceForGSTCalculation;

    @SerializedName("productVariantSellerMargin")
    private BigDecimal productVariantSellerMargin;

    @SerializedName("productVariantWholesaleSellingPrice")
    private BigDecimal productVariantWholesaleSellingPrice;

    @SerializedName("productVariantShop101Commission")
    private BigDecimal productVariantShop101Commission;

    @SerializedName("productVariantQuantity")
    private Long productVariantQuantity;

    @SerializedName("productVariantStatus")
    private String productVariantStatus;

    @SerializedName("productVariantOriginalPrice")
    private BigDecimal productVariantOriginalPrice;

    @SerializedName("parentVariantId")
    private Long parentVariantId;

    /**
     * A primitive long, so it is 0 when the JSON omits it, and equals compares it directly.
     */
    @SerializedName("discountPercentage")
    private long discountPercentage;

    /**
     * Gson skips transient fields by default and the Parcelable wrapper does not write these two,
     * so a parsed or unparcelled variant has them null.
     */
    private transient String variantDiscountedPriceEditText;

    private transient String variantDiscountPercentEditText;

    /**
     * Used by the Parcelable reader, which sets every parcelled field by reflection after
     * construction.
     */
    public ProductVariantEntity() {
    }

    /**
     * Leaves the cost, margin, selling-price, commission and parent id fields null and
     * discountPercentage at 0. The id is set to 0L and the status to an empty string rather than
     * null, which lets equals, which needs a non-null status, report a match.
     */
    public ProductVariantEntity(String productVariantDescription, BigDecimal productVariantDiscountedPrice, BigDecimal productVariantOriginalPrice, Long productVariantQuantity) {
        this.productVariantDescription = productVariantDescription;
        this.productVariantDiscountedPrice = productVariantDiscountedPrice;
        this.productVariantQuantity = productVariantQuantity;
        this.productVariantId = 0L;
        this.productVariantStatus = "";
        this.productVariantOriginalPrice = productVariantOriginalPrice;
    }

    /**
     * Same as the four-argument form but with id and status supplied; a null status passed here
     * makes equals false against any other object.
     */
    public ProductVariantEntity(String productVariantDescription, BigDecimal productVariantDiscountedPrice, BigDecimal productVariantOriginalPrice, Long productVariantQuantity, Long productVariantId, String productVariantStatus) {
        this.productVariantDescription = productVariantDescription;
        this.productVariantDiscountedPrice = productVariantDiscountedPrice;
        this.productVariantQuantity = productVariantQuantity;
        this.productVariantStatus = productVariantStatus;
        this.productVariantId = productVariantId;
        this.productVariantOriginalPrice = productVariantOriginalPrice;
    }

    public long getDiscountPercentage() {
        return discountPercentage;
    }

    public Long getParentVariantId() {
        return parentVariantId;
    }

    public String getProductVariantDescription() {
        return productVariantDescription;
    }

    public BigDecimal getProductVariantDiscountedPrice() {
        return productVariantDiscountedPrice;
    }

    public Long getProductVariantId() {
        return productVariantId;
    }

    public BigDecimal getProductVariantOriginalPrice() {
        return productVariantOriginalPrice;
    }

    public Long getProductVariantQuantity() {
        return productVariantQuantity;
    }

    public BigDecimal getProductVariantRevisedWholesaleCostPrice() {
        return productVariantRevisedWholesaleCostPrice;
    }

    public BigDecimal getProductVariantRevisedWholesaleCostPriceForGSTCalculation() {
        return productVariantRevisedWholesaleCostPriceForGSTCalculation;
    }

    public BigDecimal getProductVariantSellerMargin() {
        return productVariantSellerMargin;
    }

    public BigDecimal getProductVariantShop101Commission() {
        return productVariantShop101Commission;
    }

    public String getProductVariantStatus() {
        return productVariantStatus;
    }

    public BigDecimal getProductVariantWholesaleCostPrice() {
        return productVariantWholesaleCostPrice;
    }

    public BigDecimal getProductVariantWholesaleSellingPrice() {
        return productVariantWholesaleSellingPrice;
    }

    public String getVariantDiscountPercentEditText() {
        return variantDiscountPercentEditText;
    }

    public String getVariantDiscountedPriceEditText() {
        return variantDiscountedPriceEditText;
    }

    /**
     * Uses only the fields that equals always compares (id, quantity, description and status);
     * a null field counts as 0.
     */
    @Override
    public int hashCode() {
        // Example: id 5 with every other field null gives 5, then 155, 4805 and finally 148955,
        // since each null adds 0 after the multiply by 31.
        int result = productVariantId != null ? productVariantId.hashCode() : 0;
        result = 31 * result + (productVariantQuantity != null ? productVariantQuantity.hashCode() : 0);
        result = 31 * result + (productVariantDescription != null ? productVariantDescription.hashCode() : 0);
        result = 31 * result + (productVariantStatus != null ? productVariantStatus.hashCode() : 0);
        return result;
    }

    public void setDiscountPercentage(long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setParentVariantId(Long parentVariantId) {
        this.parentVariantId = parentVariantId;
    }

    public void setProductVariantDescription(String productVariantDescription) {
        this.productVariantDescription = productVariantDescription;
    }

    public void setProductVariantDiscountedPrice(BigDecimal productVariantDiscountedPrice) {
        this.productVariantDiscountedPrice = productVariantDiscountedPrice;
    }

    public void setProductVariantId(Long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public void setProductVariantOriginalPrice(BigDecimal productVariantOriginalPrice) {
        this.productVariantOriginalPrice = productVariantOriginalPrice;
    }

    public void setProductVariantQuantity(Long productVariantQuantity) {
        this.productVariantQuantity = productVariantQuantity;
    }

    public void setProductVariantRevisedWholesaleCostPrice(BigDecimal productVariantRevisedWholesaleCostPrice) {
        this.productVariantRevisedWholesaleCostPrice = productVariantRevisedWholesaleCostPrice;
    }

    public void setProductVariantRevisedWholesaleCostPriceForGSTCalculation(BigDecimal productVariantRevisedWholesaleCostPriceForGSTCalculation) {
        this.productVariantRevisedWholesaleCostPriceForGSTCalculation = productVariantRevisedWholesaleCostPriceForGSTCalculation;
    }

    public void setProductVariantSellerMargin(BigDecimal productVariantSellerMargin) {
        this.productVariantSellerMargin = productVariantSellerMargin;
    }

    public void setProductVariantShop101Commission(BigDecimal productVariantShop101Commission) {
        this.productVariantShop101Commission = productVariantShop101Commission;
    }

    public void setProductVariantStatus(String productVariantStatus) {
        this.productVariantStatus = productVariantStatus;
    }

    public void setProductVariantWholesaleCostPrice(BigDecimal productVariantWholesaleCostPrice) {
        this.productVariantWholesaleCostPrice = productVariantWholesaleCostPrice;
    }

    public void setProductVariantWholesaleSellingPrice(BigDecimal productVariantWholesaleSellingPrice) {
        this.productVariantWholesaleSellingPrice = productVariantWholesaleSellingPrice;
    }

    public void setVariantDiscountPercentEditText(String variantDiscountPercentEditText) {
        this.variantDiscountPercentEditText = variantDiscountPercentEditText;
    }

    public void setVariantDiscountedPriceEditText(String variantDiscountedPriceEditText) {
        this.variantDiscountedPriceEditText = variantDiscountedPriceEditText;
    }

    @Override
    public String toString() {
        // Returns the description alone, which may be null.
        return productVariantDescription;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference counts as equal without any field check, even when the status is
        // null.
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a plain
        // ProductVariantEntity.
        if (o == null || getClass() != o.getClass()) return false;

        ProductVariantEntity productVariantEntity = (ProductVariantEntity) o;

        // Ids are compared null-safely: two null ids count as equal.
        if (productVariantId != null ? !productVariantId.equals(productVariantEntity.productVariantId) : productVariantEntity.productVariantId != null)
            return false;
        // Quantities are compared null-safely: two null quantities count as equal.
        if (productVariantQuantity != null ? !productVariantQuantity.equals(productVariantEntity.productVariantQuantity) : productVariantEntity.productVariantQuantity != null)
            return false;
        // Chooses which price to compare. If either side has a wholesale cost price that is
        // non-null and not zero by compareTo (so 0.00 counts as zero), the seller margins are
        // compared; otherwise the discounted prices are. Example: a cost of 12.50 against a null
        // cost compares margins, while null against 0 compares discounted prices.
        if ((productVariantWholesaleCostPrice != null && productVariantWholesaleCostPrice.compareTo(BigDecimal.ZERO) != 0)
                || (productVariantEntity.productVariantWholesaleCostPrice != null && productVariantEntity.productVariantWholesaleCostPrice.compareTo(BigDecimal.ZERO) != 0)) {
            // Compared only when both margins are non-null, so a null on either side skips the
            // check. BigDecimal equals also compares scale, so 10.0 and 10.00 differ.
            if (productVariantSellerMargin != null && productVariantEntity.productVariantSellerMargin != null && !productVariantSellerMargin.equals(productVariantEntity.productVariantSellerMargin))
                return false;
        } else {
            if (productVariantDiscountedPrice != null && productVariantEntity.productVariantDiscountedPrice != null && !productVariantDiscountedPrice.equals(productVariantEntity.productVariantDiscountedPrice))
                return false;
        }
        // The selling price, and the commission below, follow the same rule: checked only when
        // both sides are set, with scale included.
        if (productVariantWholesaleSellingPrice != null && productVariantEntity.productVariantWholesaleSellingPrice != null && !productVariantWholesaleSellingPrice.equals(productVariantEntity.productVariantWholesaleSellingPrice))
            return false;
        if (productVariantShop101Commission != null && productVariantEntity.productVariantShop101Commission != null && !productVariantShop101Commission.equals(productVariantEntity.productVariantShop101Commission))
            return false;
        // Description is compared null-safely: two null descriptions count as equal.
        if (productVariantDescription != null ? !productVariantDescription.equals(productVariantEntity.productVariantDescription) : productVariantEntity.productVariantDescription != null)
            return false;
        // Original price, parent id, the revised cost prices and the transient texts take no part
        // in equality.
        if (discountPercentage != productVariantEntity.discountPercentage)
            return false;
        // Status must be non-null on this object and equal on the other, so a null status here
        // always yields false at this point.
        return productVariantStatus != null && productVariantStatus.equals(productVariantEntity.productVariantStatus);
    }
}
