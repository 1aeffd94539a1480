/*
 * Holds one product's data and maps it to and from JSON through Gson. Several @SerializedName keys
 * differ from the field names, and a transient isSelected flag holds local selection state. Most
 * members are plain accessors, but isMarginEditBlockedForProduct works out its answer from the
 * prefix of the product name. equals and hashCode use the same eleven fields: product and store
 * ids, name, image URLs, description, variants, status, category id and name, cover image id and
 * GST subcategory id. Prices, flags and the other fields never affect equality.
 * ProductEntity$$Parcelable copies these fields by name through reflection, so renaming a field
 * means updating it too.
 */
package com.ixneto.productcustomer;

import com.ixneto.GSTSubCategoryModel;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * No field has an initial value, so boxed fields start null and primitives start at 0 or false
 * until Gson, a setter or the Parcelable reader fills them.
 */
public class ProductEntity {

    @SerializedName("productName")
    private String productName;

    @SerializedName("productId")
    private Long productId;

    /**
     * Full variant list, kept apart from productVariantBriefList; equals and hashCode compare only
     * this one.
     */
    @SerializedName("productVariants")
    private List<ProductVariantEntity> productVariants;

    @SerializedName("linkedProductId")
    private Long linkedProductId;

    @SerializedName("linkedProductPrice")
    private BigDecimal linkedProductPrice;

    @SerializedName("imageUrls")
    private List<String> imageUrls;

    /**
     * The JSON key is the singular imageUrl, separate from the imageUrls list above.
     */
    @SerializedName("imageUrl")
    private String imageURL;

    /**
     * Gson fills this field from the key productPrice rather than from a key named after the
     * field.
     */
    @SerializedName("productPrice")
    private BigDecimal productDiscountedPrice;

    @SerializedName("productDescription")
    private String productDescription;

    @SerializedName("storeId")
    private Long storeId;

    /**
     * The JSON key is productStatus.
     */
    @SerializedName("productStatus")
    private String status;

    @SerializedName("imageCount")
    private Integer imageCount;

    @SerializedName("productOriginalPrice")
    private BigDecimal productOriginalPrice;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("productCategoryId")
    private Long productCategoryId;

    @SerializedName("productCategoryName")
    private String productCategoryName;

    @SerializedName("productAvailability")
    private String productAvailability;

    /**
     * The JSON key productVariantBriefs fills this list, which is never compared in equals.
     */
    @SerializedName("productVariantBriefs")
    private List<ProductVariantEntity> productVariantBriefList;

    /**
     * This is a primitive long, so a JSON object without this key leaves it at 0 instead of null.
     */
    @SerializedName("gstSubcategoryId")
    private long gstSubcategoryId;

    @SerializedName("codChargeForGSTCalculation")
    private BigDecimal codChargeForGSTCalculation;

    @SerializedName("shippingChargeForGSTCalculation")
    private BigDecimal shippingChargeForGSTCalculation;

    @SerializedName("gstSubCategoryInfo")
    private GSTSubCategoryModel gstSubCategoryInfo;

    @SerializedName("coverImageId")
    private Long coverImageId;

    /**
     * transient makes Gson skip this field, and the Parcelable wrapper does not copy it either, so
     * the selection stays with this one instance.
     */
    private transient boolean isSelected;

    @SerializedName("wholesellerName")
    private String wholesellerName;

    /**
     * The JSON key wholesellerId fills wholesellerStoreId.
     */
    @SerializedName("wholesellerId")
    private Long wholesellerStoreId;

    @SerializedName("productVariantList")
    private List<String> productVariantList;

    /**
     * This is a primitive boolean, so a missing key leaves it false.
     */
    @SerializedName("productApprovalRequired")
    private boolean productApprovalRequired;

    private boolean isMarginEditBlockedForProduct;

    public BigDecimal getCodChargeForGSTCalculation() {
        return codChargeForGSTCalculation;
    }

    public Long getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(Long coverImageId) {
        this.coverImageId = coverImageId;
    }

    public GSTSubCategoryModel getGstSubCategoryInfo() {
        return gstSubCategoryInfo;
    }

    public void setGstSubCategoryInfo(GSTSubCategoryModel gstSubCategoryInfo) {
        this.gstSubCategoryInfo = gstSubCategoryInfo;
    }

    public long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public void setGstSubcategoryId(long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public BigDecimal getShippingChargeForGSTCalculation() {
        return shippingChargeForGSTCalculation;
    }

    public void setShippingChargeForGSTCalculation(BigDecimal shippingChargeForGSTCalculation) {
        this.shippingChargeForGSTCalculation = shippingChargeForGSTCalculation;
    }

    public void setCodChargeForGSTCalculation(BigDecimal codChargeForGSTCalculation) {
        this.codChargeForGSTCalculation = codChargeForGSTCalculation;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public List<ProductVariantEntity> getProductVariantBriefList() {
        return productVariantBriefList;
    }

    public void setProductVariantBriefList(List<ProductVariantEntity> productVariantBriefList1) {
        this.productVariantBriefList = productVariantBriefList1;
    }

    public void setProductAvailability(String productAvailability1) {
        this.productAvailability = productAvailability1;
    }

    public Long getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(Long productCategoryId1) {
        this.productCategoryId = productCategoryId1;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode1) {
        this.productCode = productCode1;
    }

    public BigDecimal getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public void setProductOriginalPrice(BigDecimal productOriginalPrice1) {
        this.productOriginalPrice = productOriginalPrice1;
    }

    public Integer getImageCount() {
        return imageCount;
    }

    public void setImageCount(Integer imageCount1) {
        this.imageCount = imageCount1;
    }

    public String getProductAvailability() {
        return productAvailability;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean isProductApprovalRequired() {
        return productApprovalRequired;
    }

    public void setProductApprovalRequired(boolean productApprovalRequired1) {
        this.productApprovalRequired = productApprovalRequired1;
    }

    // Margin edits are blocked for products whose name starts with "CF-" or "POCO -".
    public boolean isMarginEditBlockedForProduct() {
        // trim drops surrounding whitespace first, so "  CF-12" still matches. productName must be
        // non-null here.
        String s = productName.trim();
        boolean containsCF = false, containsPoco = false;
        // The length check keeps substring in bounds. For "CF-Tee" the first three characters are
        // "CF-", so containsCF becomes true; "cf-Tee" fails because equals is case-sensitive.
        if (!s.isEmpty() && s.length()>=3) {
             containsCF = s.substring(0, 3).equals("CF-");
        }
        // "POCO -" is six characters including the space, so "POCO - X3" matches but "POCO-X3"
        // does not.
        if (!s.isEmpty() && s.length()>=6) {
            containsPoco = s.substring(0, 6).equals("POCO -");
        }
        if (containsCF ||containsPoco) {
            return true;
        }
        return false;
    }

    public Long getLinkedProductId() {
        return linkedProductId;
    }

    public void setLinkedProductId(Long linkedProductId) {
        this.linkedProductId = linkedProductId;
    }

    public BigDecimal getLinkedProductPrice() {
        return linkedProductPrice;
    }

    public void setLinkedProductPrice(BigDecimal linkedProductPrice) {
        this.linkedProductPrice = linkedProductPrice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductVariants(List<ProductVariantEntity> productsVariants) {
        this.productVariants = productsVariants;
    }

    public String getProductName() {
        return productName;
    }

    public Long getProductId() {
        return productId;
    }

    public List<ProductVariantEntity> getProductVariants() {
        return productVariants;
    }

    public BigDecimal getProductDiscountedPrice() {
        return productDiscountedPrice;
    }

    public void setProductDiscountedPrice(BigDecimal productDiscountedPrice) {
        this.productDiscountedPrice = productDiscountedPrice;
    }

    public void setWholesellerName(String wholesellerName) {
        this.wholesellerName = wholesellerName;
    }

    public void setWholesellerStoreId(Long wholesellerStoreId) {
        this.wholesellerStoreId = wholesellerStoreId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getWholesellerName() {
        return wholesellerName;
    }

    public Long getWholesellerStoreId() {
        return wholesellerStoreId;
    }

    public List<String> getProductVariantList() {
        return productVariantList;
    }

    public void setProductVariantList(List<String> productVariantList) {
        this.productVariantList = productVariantList;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // instanceof also accepts subclasses and rejects null.
        if (!(o instanceof ProductEntity)) return false;

        ProductEntity that = (ProductEntity) o;

        // The primitive GST id is compared with != first. The boxed and object fields after it use
        // a null-safe equals in which two nulls count as equal.
        if (getGstSubcategoryId() != that.getGstSubcategoryId()) return false;
        if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null)
            return false;
        if (getStoreId() != null ? !getStoreId().equals(that.getStoreId()) : that.getStoreId() != null) return false;
        if (getProductName() != null ? !getProductName().equals(that.getProductName()) : that.getProductName() != null)
            return false;
        if (getImageUrls() != null ? !getImageUrls().equals(that.getImageUrls()) : that.getImageUrls() != null)
            return false;
        if (getProductDescription() != null ? !getProductDescription().equals(that.getProductDescription()) : that.getProductDescription() != null)
            return false;
        // List equality compares elements pairwise in order, so it depends on
        // ProductVariantEntity.equals.
        if (getProductVariants() != null ? !getProductVariants().equals(that.getProductVariants()) : that.getProductVariants() != null)
            return false;
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) return false;
        if (getProductCategoryId() != null ? !getProductCategoryId().equals(that.getProductCategoryId()) : that.getProductCategoryId() != null)
            return false;
        if (getProductCategoryName() != null ? !getProductCategoryName().equals(that.getProductCategoryName()) : that.getProductCategoryName() != null)
            return false;
        // coverImageId is the last field checked; prices, the approval flag and isSelected are
        // never compared.
        return getCoverImageId() != null ? getCoverImageId().equals(that.getCoverImageId()) : that.getCoverImageId() == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, with each null counted as 0, multiplying by 31 at
        // each step so the order of the fields changes the result.
        int result = getProductId() != null ? getProductId().hashCode() : 0;
        result = 31 * result + (getStoreId() != null ? getStoreId().hashCode() : 0);
        result = 31 * result + (getProductName() != null ? getProductName().hashCode() : 0);
        result = 31 * result + (getImageUrls() != null ? getImageUrls().hashCode() : 0);
        result = 31 * result + (getProductDescription() != null ? getProductDescription().hashCode() : 0);
        result = 31 * result + (getProductVariants() != null ? getProductVariants().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getProductCategoryId() != null ? getProductCategoryId().hashCode() : 0);
        result = 31 * result + (getProductCategoryName() != null ? getProductCategoryName().hashCode() : 0);
        result = 31 * result + (getCoverImageId() != null ? getCoverImageId().hashCode() : 0);
        // The long is folded into an int by XOR-ing its high and low halves. For example, 5 gives
        // 5, while 4294967297 (2^32 + 1) XOR 1 gives 2^32, whose int cast is 0.
        result = 31 * result + (int) (getGstSubcategoryId() ^ (getGstSubcategoryId() >>> 32));
        return result;
    }
}
