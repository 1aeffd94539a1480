/*
 * Holds the data for one feed entry: ids, names, category data, prices, margins, discounts,
 * ratings, images and flags. Most values are boxed, so a missing value stays null. Gson fills the
 * annotated fields from JSON using the @SerializedName keys. The ResellerFeedEntity$$Parcelable
 * wrapper copies nearly every field into and out of an Android Parcel by field name, using
 * reflection for private fields and direct access for public ones. The methods are plain accessors
 * except for a few getters that substitute defaults and one price calculation, and several getter
 * and setter pairs are aliases that share one field.
 */
package com.ixneto.catalogProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixneto.catalogs.Tag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Field names matter outside this class, because the Parcelable wrapper finds private fields by
 * their exact Java names written as strings. A rename still compiles but breaks parceling at run
 * time unless those strings change with it.
 */
public class ResellerFeedEntity {
    public boolean addedToCart = false;
    @Expose
    @SerializedName("catalogueName")
    private String catalogueName;
    @Expose
    @SerializedName("catalogueDescription")
    private String catalogueDescription;
    @Expose
    @SerializedName("storeId")
    private Long storeId;
    @Expose
    @SerializedName("storeName")
    private String storeName;
    @Expose
    @SerializedName("storeDisplayName")
    private String storeDisplayName;
    @Expose
    @SerializedName("masterProductCategoryId")
    private Long masterProductCategoryId;
    @Expose
    @SerializedName("masterProductCategoryName")
    private String masterProductCategoryName;
    @Expose
    @SerializedName("masterProductCategoryThumbnailUrl")
    private String masterProductCategoryThumbnailUrl;
    @Expose
    @SerializedName("gstSubcategoryId")
    private Long gstSubcategoryId;
    @Expose
    @SerializedName("subCategoryId")
    private Long subCategoryId;
    @Expose
    @SerializedName("subCategoryName")
    private String subCategoryName;
    @Expose
    @SerializedName("categoryId")
    private Long categoryId;
    @Expose
    @SerializedName("categoryName")
    private String categoryName;
    @Expose
    @SerializedName("isBranded")
    private Boolean isBranded;
    @Expose
    @SerializedName("productId")
    private Long productId;
    @Expose
    @SerializedName("resellerProductId")
    private Long resellerProductId;
    @Expose
    @SerializedName("resellerProductName")
    private String resellerProductName;
    @Expose
    @SerializedName("productName")
    private String productName;
    /**
     * Primitive int, so a missing JSON key leaves it at 0, and the Parcelable wrapper writes it
     * with no null marker.
     */
    @Expose
    @SerializedName("realImagesCount")
    private int realImagesCount;
    @Expose
    @SerializedName("productDescription")
    private String productDescription;
    @Expose
    @SerializedName("defaultMarginPercentage")
    private Long defaultMarginPercentage;
    @Expose
    @SerializedName("maxMarginPercentage")
    private Long maxMarginPercentage;
    @Expose
    @SerializedName("totalProductVariantQuantity")
    private Long totalProductVariantQuantity;
    @Expose
    @SerializedName("outOfStockDate")
    private String outOfStockDate;
    /**
     * Boxed Boolean: null, true and false are three distinct states here and in parcels, so code
     * that unboxes it must handle null.
     */
    @Expose
    @SerializedName("isOutOfStock")
    private Boolean isOutOfStock;
    @Expose
    @SerializedName("isMinimumPriceAssured")
    private Boolean isMinimumPriceAssured;
    @Expose
    @SerializedName("isNonReturnableCategory")
    private Boolean isNonReturnableCategory;
    @Expose
    @SerializedName("isWholesaleCatalogueVisible")
    private Boolean isWholesaleCatalogueVisible;
    @Expose
    @SerializedName("ownedByReseller")
    private Boolean ownedByReseller;
    @Expose
    @SerializedName("showProductInventoryCount")
    private Boolean showProductInventoryCount;
    @Expose
    @SerializedName("gstSubCategoryInfo")
    private GstSubCategoryInfo gstSubCategoryInfo;
    @Expose
    @SerializedName("isResellerGstRegistered")
    private Boolean isResellerGstRegistered;
    @Expose
    @SerializedName("maxDiscount")
    private Long maxDiscount = 0L;
    @Expose
    @SerializedName("discountInAmount")
    private Boolean discountInAmount = false;
    @Expose
    @SerializedName("discountPercentage")
    private Long discountPercentage;
    @Expose
    @SerializedName("fakeShippingPrice")
    private Long fakeShippingPrice;
    @Expose
    @SerializedName("shippingCharge")
    private Long shippingCharge;
    @Expose
    @SerializedName("minMRPPrice")
    private Long minMRPPrice;
    @Expose
    @SerializedName("originalPrice")
    private BigDecimal originalPrice=BigDecimal.ZERO;
    @Expose
    @SerializedName("resellerMargin")
    private Long resellerMargin;
    @Expose
    @SerializedName("productMarginToShow")
    private Long productMarginToShow;
    @Expose
    @SerializedName("isVideoCatalogue")
    private Boolean isVideoCatalogue;
    @Expose
    @SerializedName("productImageDimensions")
    private List<ProductImageDimension> productImageDimensions = null;
    @Expose
    @SerializedName("visibleInFeed")
    private Boolean visibleInFeed;
    @Expose
    private Tag tag;
    @Expose
    @SerializedName("cod")
    private Boolean cod;
    @Expose
    @SerializedName("paymentMode")
    private String paymentMode;
    @Expose
    @SerializedName("codCharge")
    private Long codCharge;
    @Expose
    @SerializedName("productRating")
    private Float ProductRating;
    @Expose
    @SerializedName("ratingCount")
    private int ratingCount;
    @Expose
    @SerializedName("productCode")
    private String productCode;
    @Expose
    @SerializedName("catalogueId")
    private Long catalogueId;
    @Expose
    @SerializedName("wholesalePrice")
    private Long wholesalePrice;
    @Expose
    @SerializedName("productVariantId")
    private Long productVariantId;
    @Expose
    @SerializedName("productVariantsCount")
    private Long productVariantsCount;
    @Expose
    @SerializedName("wholesalerName")
    private String wholesalerName;
    @Expose
    @SerializedName("wholesalerRating")
    private Float wholesalerRating;
    @Expose
    @SerializedName("wholesalerRatingCount")
    private int wholesalerRatingCount;
    @Expose
    @SerializedName("deliveryDuration")
    private String deliveryDuration;
    @Expose
    @SerializedName("dispatchDuration")
    private String dispatchDuration;
    @Expose
    @SerializedName("catalogueRating")
    private Float catalogueRating;
    @Expose
    @SerializedName("productImageIds")
    private List<Long> productImageIds = null;
    @Expose
    @SerializedName("productVariantDescriptions")
    private List<String> productVariantDescriptions = null;
    @Expose
    @SerializedName("addedToWishlist")
    private Boolean addedToWishlist;
    @Expose
    @SerializedName("productStatus")
    private String productStatus;
    @Expose
    @SerializedName("imageIds")
    private ArrayList<Long> imageIds;
    @Expose
    @SerializedName("maxMRPPrice")
    private Long maxMRPPrice;
    @Expose
    @SerializedName("realImagesList")
    private List<RealImagesList> realImagesList = null;
    @Expose
    @SerializedName("creationTime")
    private Long creationTime;
    @Expose
    @SerializedName("discountEndDateTextBoldList")
    private List<String> discountEndDateTextBoldList;
    @Expose
    @SerializedName("dummyName")
    private String dummyName;
    @Expose
    @SerializedName("imageUrls")
    private ArrayList<String> imageUrls;
    @Expose
    @SerializedName("shareCount")
    private int shareCount;
    @Expose
    @SerializedName("productCostPriceForGSTCalculation")
    private Double productCostPriceForGSTCalculation;
    @Expose
    @SerializedName("discountOfferEndDateMillis")
    private Long discountOfferEndDateMillis;
    @Expose
    @SerializedName("discountOfferEndDateText")
    private String discountOfferEndDateText;
    @Expose
    @SerializedName("shippingChargeForGSTCalculation")
    private Long shippingChargeForGSTCalculation;
    @Expose
    @SerializedName("codChargeForGSTCalculation")
    private Long codChargeForGSTCalculation;
    @Expose
    @SerializedName("catalogueCoverUrl")
    private String catalogueCoverUrl;
    @Expose
    @SerializedName("defaultDiscountPercentage")
    private Long defaultDiscountPercentage;
    /**
     * transient keeps Gson from reading or writing this field, and the Parcelable wrapper does not
     * carry it. It is therefore set only by the two-argument constructor and is false after any
     * JSON or parcel round trip.
     */
    private transient boolean isFooter = false;
    @Expose
    @SerializedName("couponDiscountedPrice")
    public String couponDiscountedPrice;
    @Expose
    public String couponDiscountTag;
    private Long cartItemId;
    /**
     * Primitive boolean with no Gson annotations. It starts false and travels through parcels as a
     * bare 1 or 0.
     */
    private boolean showProductDetails = false;
    @Expose
    @SerializedName("creditDiscountAmount")
    private int creditDiscountAmount = -1;

    /**
     * The Parcelable wrapper calls this constructor, and Gson uses a no-argument constructor when
     * one exists. Field initializers such as maxDiscount 0, creditDiscountAmount -1 and
     * originalPrice zero are therefore in place before any data is applied.
     */
    public ResellerFeedEntity() {
    }

    /**
     * Sets only catalogueId and isFooter, and every other field keeps its initializer or null. No
     * other code in this class sets isFooter.
     */
    public ResellerFeedEntity(Long catalogueId, boolean isFooter) {
        this.catalogueId = catalogueId;
        this.isFooter = isFooter;
    }

    public Boolean getAddedToWishlist() {
        return addedToWishlist;
    }

    /**
     * getBranded and getIsBranded return the same isBranded field, and the other is/get pairs
     * below also share their fields, so a change through either name affects both.
     */
    public Boolean getBranded() {
        return isBranded;
    }

    public Long getCartItemId() {
        return cartItemId;
    }

    public String getCatalogueCoverUrl() {
        return catalogueCoverUrl;
    }

    public String getCatalogueDescription() {
        return catalogueDescription;
    }

    public Long getCatalogueId() {
        return catalogueId;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    public Float getCatalogueRating() {
        return catalogueRating;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * Never returns null: a missing categoryName becomes the empty string. The field itself still
     * holds null, and that null is what gets parceled.
     */
    public String getCategoryName() {
        return categoryName == null ? "" : categoryName;
    }

    public Boolean getCod() {
        return cod;
    }

    public Long getCodCharge() {
        return codCharge;
    }

    public Long getCodChargeForGSTCalculation() {
        return codChargeForGSTCalculation;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    /**
     * Returns -1 when no amount was set by JSON, by a setter or by a parcel that carried one.
     */
    public int getCreditDiscountAmount() {
        return creditDiscountAmount;
    }

    public Long getDefaultDiscountPercentage() {
        return defaultDiscountPercentage;
    }

    public Long getDefaultMarginPercentage() {
        return defaultMarginPercentage;
    }

    public String getDeliveryDuration() {
        return deliveryDuration;
    }

    public List<String> getDiscountEndDateTextBoldList() {
        return discountEndDateTextBoldList;
    }

    public Boolean getDiscountInAmount() {
        return discountInAmount;
    }

    public Long getDiscountOfferEndDateMillis() {
        return discountOfferEndDateMillis;
    }

    public String getDiscountOfferEndDateText() {
        return discountOfferEndDateText;
    }

    public Long getDiscountPercentage() {
        return discountPercentage;
    }

    public String getDiscountPercentageText(Long discountPercentage) {
        return "( " + discountPercentage;
    }

    public String getDispatchDuration() {
        return dispatchDuration;
    }

    public String getDummyName() {
        return dummyName;
    }

    public Long getFakeShippingPrice() {
        return fakeShippingPrice;
    }

    public GstSubCategoryInfo getGstSubCategoryInfo() {
        return gstSubCategoryInfo;
    }

    public Long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public ArrayList<Long> getImageIds() {
        return imageIds;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public Boolean getIsBranded() {
        return isBranded;
    }

    public Boolean getIsMinimumPriceAssured() {
        return isMinimumPriceAssured;
    }

    public Boolean getIsNonReturnableCategory() {
        return isNonReturnableCategory;
    }

    public Boolean getIsOutOfStock() {
        return isOutOfStock;
    }

    public Boolean getIsResellerGstRegistered() {
        return isResellerGstRegistered;
    }

    public Boolean getIsWholesaleCatalogueVisible() {
        return isWholesaleCatalogueVisible;
    }

    public Long getMasterProductCategoryId() {
        return masterProductCategoryId;
    }

    public String getMasterProductCategoryName() {
        return masterProductCategoryName;
    }

    public String getMasterProductCategoryThumbnailUrl() {
        return masterProductCategoryThumbnailUrl;
    }

    /**
     * 0 on a new entity, but null once JSON or a setter has supplied null. A parcel round trip
     * also carries null through unchanged.
     */
    public Long getMaxDiscount() {
        return maxDiscount;
    }

    public Long getMaxMRPPrice() {
        return maxMRPPrice;
    }

    public Long getMaxMarginPercentage() {
        return maxMarginPercentage;
    }

    public Long getMinMRPPrice() {
        return minMRPPrice;
    }

    /**
     * Alias of getIsMinimumPriceAssured that reads the same field.
     */
    public Boolean getMinimumPriceAssured() {
        return isMinimumPriceAssured;
    }

    /**
     * Alias of getIsNonReturnableCategory that reads the same field.
     */
    public Boolean getNonReturnableCategory() {
        return isNonReturnableCategory;
    }

    /**
     * Computes productMRP × 100 ÷ (100 − discountPercentage) in long arithmetic and returns the
     * result as a string. For 450 and 10 that is 45000 / 90 = 500, giving "500". For 500 and 15,
     * 50000 / 85 gives 588, because long division has already removed the fraction before
     * Math.round. A discountPercentage of 100 divides by zero and throws ArithmeticException. The
     * method uses only its arguments, not the entity's fields.
     */
    public CharSequence getOriginalPrice(long productMRP, long discountPercentage) {
        return String.valueOf(Math.round(productMRP * 100 / (100 - discountPercentage)));
    }

    public Boolean getOutOfStock() {
        return isOutOfStock;
    }

    public String getOutOfStockDate() {
        return outOfStockDate;
    }

    public Boolean getOwnedByReseller() {
        return ownedByReseller;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getProductCode() {
        return productCode;
    }

    public Double getProductCostPriceForGSTCalculation() {
        return productCostPriceForGSTCalculation;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public Long getProductId() {
        return productId;
    }

    public List<ProductImageDimension> getProductImageDimensions() {
        return productImageDimensions;
    }

    public List<Long> getProductImageIds() {
        return productImageIds;
    }

    public Long getProductMarginToShow() {
        return productMarginToShow;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Reads the capitalised field ProductRating, which JSON fills from the key productRating.
     */
    public Float getProductRating() {
        return ProductRating;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public List<String> getProductVariantDescriptions() {
        return productVariantDescriptions;
    }

    public Long getProductVariantId() {
        return productVariantId;
    }

    public Long getProductVariantsCount() {
        return productVariantsCount;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public int getRealImagesCount() {
        return realImagesCount;
    }

    public List<RealImagesList> getRealImagesList() {
        return realImagesList;
    }

    public Boolean getResellerGstRegistered() {
        return isResellerGstRegistered;
    }

    public Long getResellerMargin() {
        return resellerMargin;
    }

    public Long getResellerProductId() {
        return resellerProductId;
    }

    public String getResellerProductName() {
        return resellerProductName;
    }

    public int getShareCount() {
        return shareCount;
    }

    public Long getShippingCharge() {
        return shippingCharge;
    }

    public Long getShippingChargeForGSTCalculation() {
        return shippingChargeForGSTCalculation;
    }

    public Boolean getShowProductInventoryCount() {
        return showProductInventoryCount;
    }

    public String getStoreDisplayName() {
        return storeDisplayName;
    }

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public Long getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public Tag getTag() {
        return tag;
    }

    public Long getTotalProductVariantQuantity() {
        return totalProductVariantQuantity;
    }

    /**
     * Maps a null isVideoCatalogue to false, so it never returns null. The field keeps the null,
     * and the parcel carries that null.
     */
    public Boolean getVideoCatalogue() {
        return isVideoCatalogue == null ? false : isVideoCatalogue;
    }

    public Boolean getVisibleInFeed() {
        return visibleInFeed;
    }

    public Boolean getWholesaleCatalogueVisible() {
        return isWholesaleCatalogueVisible;
    }

    public Long getWholesalePrice() {
        return wholesalePrice;
    }

    public String getWholesalerName() {
        return wholesalerName;
    }

    public Float getWholesalerRating() {
        return wholesalerRating;
    }

    public int getWholesalerRatingCount() {
        return wholesalerRatingCount;
    }

    /**
     * True only for entities built with the two-argument constructor and a true flag. Copies built
     * from JSON or from a parcel report false.
     */
    public boolean isFooter() {
        return isFooter;
    }

    /**
     * False unless setShowProductDetails changed it, since JSON does not fill this field. The
     * value survives parceling.
     */
    public boolean isShowProductDetails() {
        return showProductDetails;
    }

    public void setAddedToWishlist(Boolean addedToWishlist) {
        this.addedToWishlist = addedToWishlist;
    }

    public void setBranded(Boolean branded) {
        isBranded = branded;
    }

    public void setCartItemId(Long cartItemId) {
        this.cartItemId = cartItemId;
    }

    public void setCatalogueCoverUrl(String catalogueCoverUrl) {
        this.catalogueCoverUrl = catalogueCoverUrl;
    }

    public void setCatalogueDescription(String catalogueDescription) {
        this.catalogueDescription = catalogueDescription;
    }

    public void setCatalogueId(Long catalogueId) {
        this.catalogueId = catalogueId;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    public void setCatalogueRating(Float catalogueRating) {
        this.catalogueRating = catalogueRating;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCod(Boolean cod) {
        this.cod = cod;
    }

    public void setCodCharge(Long codCharge) {
        this.codCharge = codCharge;
    }

    public void setCodChargeForGSTCalculation(Long codChargeForGSTCalculation) {
        this.codChargeForGSTCalculation = codChargeForGSTCalculation;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public void setCreditDiscountAmount(int creditDiscountAmount) {
        this.creditDiscountAmount = creditDiscountAmount;
    }

    public void setDefaultDiscountPercentage(Long defaultDiscountPercentage) {
        this.defaultDiscountPercentage = defaultDiscountPercentage;
    }

    public void setDefaultMarginPercentage(Long defaultMarginPercentage) {
        this.defaultMarginPercentage = defaultMarginPercentage;
    }

    public void setDeliveryDuration(String deliveryDuration) {
        this.deliveryDuration = deliveryDuration;
    }

    public void setDiscountEndDateTextBoldList(List<String> discountEndDateTextBoldList) {
        this.discountEndDateTextBoldList = discountEndDateTextBoldList;
    }

    public void setDiscountInAmount(Boolean discountInAmount) {
        this.discountInAmount = discountInAmount;
    }

    public void setDiscountOfferEndDateMillis(Long discountOfferEndDateMillis) {
        this.discountOfferEndDateMillis = discountOfferEndDateMillis;
    }

    public void setDiscountOfferEndDateText(String discountOfferEndDateText) {
        this.discountOfferEndDateText = discountOfferEndDateText;
    }

    public void setDiscountPercentage(Long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setDispatchDuration(String dispatchDuration) {
        this.dispatchDuration = dispatchDuration;
    }

    public void setDummyName(String dummyName) {
        this.dummyName = dummyName;
    }

    public void setFakeShippingPrice(Long fakeShippingPrice) {
        this.fakeShippingPrice = fakeShippingPrice;
    }

    public void setGstSubCategoryInfo(GstSubCategoryInfo gstSubCategoryInfo) {
        this.gstSubCategoryInfo = gstSubCategoryInfo;
    }

    public void setGstSubcategoryId(Long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public void setImageIds(ArrayList<Long> imageIds) {
        this.imageIds = imageIds;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setIsBranded(Boolean isBranded) {
        this.isBranded = isBranded;
    }

    public void setIsMinimumPriceAssured(Boolean isMinimumPriceAssured) {
        this.isMinimumPriceAssured = isMinimumPriceAssured;
    }

    public void setIsNonReturnableCategory(Boolean isNonReturnableCategory) {
        this.isNonReturnableCategory = isNonReturnableCategory;
    }

    public void setIsOutOfStock(Boolean isOutOfStock) {
        this.isOutOfStock = isOutOfStock;
    }

    public void setIsResellerGstRegistered(Boolean isResellerGstRegistered) {
        this.isResellerGstRegistered = isResellerGstRegistered;
    }

    public void setIsWholesaleCatalogueVisible(Boolean isWholesaleCatalogueVisible) {
        this.isWholesaleCatalogueVisible = isWholesaleCatalogueVisible;
    }

    public void setMasterProductCategoryId(Long masterProductCategoryId) {
        this.masterProductCategoryId = masterProductCategoryId;
    }

    public void setMasterProductCategoryName(String masterProductCategoryName) {
        this.masterProductCategoryName = masterProductCategoryName;
    }

    public void setMasterProductCategoryThumbnailUrl(String masterProductCategoryThumbnailUrl) {
        this.masterProductCategoryThumbnailUrl = masterProductCategoryThumbnailUrl;
    }

    /**
     * Accepts null, which replaces the 0 default; getMaxDiscount then returns null.
     */
    public void setMaxDiscount(Long maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setMaxMRPPrice(Long maxMRPPrice) {
        this.maxMRPPrice = maxMRPPrice;
    }

    public void setMaxMarginPercentage(Long maxMarginPercentage) {
        this.maxMarginPercentage = maxMarginPercentage;
    }

    public void setMinMRPPrice(Long minMRPPrice) {
        this.minMRPPrice = minMRPPrice;
    }

    public void setMinimumPriceAssured(Boolean minimumPriceAssured) {
        isMinimumPriceAssured = minimumPriceAssured;
    }

    public void setNonReturnableCategory(Boolean nonReturnableCategory) {
        isNonReturnableCategory = nonReturnableCategory;
    }

    /**
     * Replaces the zero default. The Parcelable wrapper serialises whatever is stored here, and
     * writeSerializable also accepts null.
     */
    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOutOfStock(Boolean outOfStock) {
        isOutOfStock = outOfStock;
    }

    public void setOutOfStockDate(String outOfStockDate) {
        this.outOfStockDate = outOfStockDate;
    }

    public void setOwnedByReseller(Boolean ownedByReseller) {
        this.ownedByReseller = ownedByReseller;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductCostPriceForGSTCalculation(Double productCostPriceForGSTCalculation) {
        this.productCostPriceForGSTCalculation = productCostPriceForGSTCalculation;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductImageDimensions(List<ProductImageDimension> productImageDimensions) {
        this.productImageDimensions = productImageDimensions;
    }

    public void setProductImageIds(List<Long> productImageIds) {
        this.productImageIds = productImageIds;
    }

    public void setProductMarginToShow(Long productMarginToShow) {
        this.productMarginToShow = productMarginToShow;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Assigns the capitalised field that getProductRating reads and the Parcelable wrapper names
     * as ProductRating.
     */
    public void setProductRating(Float productRating) {
        this.ProductRating = productRating;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public void setProductVariantDescriptions(List<String> productVariantDescriptions) {
        this.productVariantDescriptions = productVariantDescriptions;
    }

    public void setProductVariantId(Long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public void setProductVariantsCount(Long productVariantsCount) {
        this.productVariantsCount = productVariantsCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRealImagesCount(int realImagesCount) {
        this.realImagesCount = realImagesCount;
    }

    public void setRealImagesList(List<RealImagesList> realImagesList) {
        this.realImagesList = realImagesList;
    }

    public void setResellerGstRegistered(Boolean resellerGstRegistered) {
        isResellerGstRegistered = resellerGstRegistered;
    }

    public void setResellerMargin(Long resellerMargin) {
        this.resellerMargin = resellerMargin;
    }

    public void setResellerProductId(Long resellerProductId) {
        this.resellerProductId = resellerProductId;
    }

    public void setResellerProductName(String resellerProductName) {
        this.resellerProductName = resellerProductName;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShippingCharge(Long shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public void setShippingChargeForGSTCalculation(Long shippingChargeForGSTCalculation) {
        this.shippingChargeForGSTCalculation = shippingChargeForGSTCalculation;
    }

    /**
     * The only setter for this flag. The flag then survives parceling as a bare 1 or 0.
     */
    public void setShowProductDetails(boolean showProductDetails) {
        this.showProductDetails = showProductDetails;
    }

    public void setShowProductInventoryCount(Boolean showProductInventoryCount) {
        this.showProductInventoryCount = showProductInventoryCount;
    }

    public void setStoreDisplayName(String storeDisplayName) {
        this.storeDisplayName = storeDisplayName;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSubCategoryId(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public void setTotalProductVariantQuantity(Long totalProductVariantQuantity) {
        this.totalProductVariantQuantity = totalProductVariantQuantity;
    }

    /**
     * A null stored here still reads as false through getVideoCatalogue.
     */
    public void setVideoCatalogue(Boolean videoCatalogue) {
        isVideoCatalogue = videoCatalogue;
    }

    public void setVisibleInFeed(Boolean visibleInFeed) {
        this.visibleInFeed = visibleInFeed;
    }

    public void setWholesaleCatalogueVisible(Boolean wholesaleCatalogueVisible) {
        isWholesaleCatalogueVisible = wholesaleCatalogueVisible;
    }

    public void setWholesalePrice(Long wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public void setWholesalerName(String wholesalerName) {
        this.wholesalerName = wholesalerName;
    }

    public void setWholesalerRating(Float wholesalerRating) {
        this.wholesalerRating = wholesalerRating;
    }

    public void setWholesalerRatingCount(int wholesalerRatingCount) {
        this.wholesalerRatingCount = wholesalerRatingCount;
    }

    /**
     * Returns the stored BigDecimal, which is zero by default. This is separate from the
     * two-argument overload, which computes a string from its arguments.
     */
    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

}
