/*
 * Holds product data as private fields with plain getters and setters, mapped to JSON keys through
 * Gson annotations and parcelled by CatalogProduct$$Parcelable. The parcel wrapper reads and
 * writes these fields by their Java names through reflection and does not use the accessors. Most
 * fields are boxed, so an absent value is null, while a few start with defaults that hold only
 * until something overwrites them. The only logic is in getVideoCatalogue, which turns null into
 * false.
 */
package com.ixneto.catalogProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field names act as a contract: CatalogProduct$$Parcelable looks each one up by its string name,
 * so renaming a field still compiles but breaks that lookup. The implicit no-argument constructor
 * must stay, because that reader calls new CatalogProduct().
 */
public class CatalogProduct {

    @Expose
    @SerializedName("addedToWishlist")
    private Boolean addedToWishlist;

    @Expose
    @SerializedName("bulkOrderPlaced")
    private Boolean bulkOrderPlaced;

    @Expose
    @SerializedName("catalogueDescription")
    private String       catalogueDescription;
    @Expose
    @SerializedName("catalogueId")
    private Long         catalogueId;
    @Expose
    @SerializedName("catalogueName")
    private String       catalogueName;
    @Expose
    @SerializedName("catalogueRating")
    private Float        catalogueRating;
    @Expose
    @SerializedName("cod")
    private Boolean      cod;
    @Expose
    @SerializedName("codCharge")
    private Long         codCharge;
    /**
     * The JSON key is creditMultiplierCategoryName, not the field name, while the Parcelable
     * wrapper still refers to creditMultiplierCategory.
     */
    @Expose
    @SerializedName("creditMultiplierCategoryName")
    private String       creditMultiplierCategory;
    /**
     * A primitive int, so it is 0 when the key is absent and can never be null; this is why the
     * Parcelable wrapper writes it without a null marker.
     */
    @Expose
    @SerializedName("creditMultiplierLevel")
    private int          creditMultiplierLevel;
    @Expose
    @SerializedName("defaultDiscountPercentage")
    private Long         defaultDiscountPercentage;
    @Expose
    @SerializedName("defaultMarginPercentage")
    private Long         defaultMarginPercentage;
    @Expose
    @SerializedName("deliveryDuration")
    private String       deliveryDuration;
    /**
     * After unparcelling, this holds an ArrayList of the written strings, whatever List type was
     * stored before.
     */
    @Expose
    @SerializedName("discountEndDateTextBoldList")
    private List<String> discountEndDateTextBoldList;
    @Expose
    @SerializedName("discountOfferEndDateMillis")
    private Long         discountOfferEndDateMillis;
    @Expose
    @SerializedName("discountOfferEndDateText")
    private String       discountOfferEndDateText;
    @Expose
    @SerializedName("dispatchDate")
    private String       dispatchDate;
    @Expose
    @SerializedName("dispatchDuration")
    private String       dispatchDuration;
    @Expose
    @SerializedName("dispatchTag")
    private String       dispatchTag;
    /**
     * Declared as ArrayList rather than List, so the getter and setter expose the concrete type,
     * and the wrapper fetches it with getField(ArrayList.class, ...).
     */
    @Expose
    @SerializedName("expectedDeliveryInDaysOptions")
    private ArrayList<String> expectedDeliveryInDaysOptions;
    @Expose
    @SerializedName("fakeShippingPrice")
    private Long fakeShippingPrice;
    /**
     * Both setIsNonReturnableCategory and setNonReturnableCategory write this field, and both
     * matching getters read it; the JSON key keeps the is prefix.
     */
    @Expose
    @SerializedName("isNonReturnableCategory")
    private Boolean isNonReturnableCategory;
    /**
     * Unlike the other Boolean fields, this one is read through a getter that maps null to false.
     */
    @Expose
    @SerializedName("isVideoCatalogue")
    private Boolean isVideoCatalogue;
    @Expose
    @SerializedName("maxMarginPercentage")
    private Long    maxMarginPercentage;
    @Expose
    @SerializedName("minBulkOrderQuantity")
    private Long    minBulkOrderQuantity;
    @Expose
    @SerializedName("offerValidity")
    private String  offerValidity;
    @Expose
    @SerializedName("paymentMode")
    private String  paymentMode;
    /**
     * Primitive like creditMultiplierLevel: 0 when absent, never null.
     */
    @Expose
    @SerializedName("ratingCount")
    private int     ratingCount;
    @Expose
    @SerializedName("realImagesCount")
    private Long    realImagesCount;
    @Expose
    @SerializedName("shareCount")
    private Long    shareCount;
    @Expose
    @SerializedName("shippingCharge")
    private Long    shippingCharge;
    @Expose
    @SerializedName("videoCatalogueImageUrl")
    private String  videoCatalogueImageUrl;
    @Expose
    @SerializedName("wholesalerRating")
    private Float   wholesalerRating;
    @Expose
    @SerializedName("wholesalerRatingCount")
    private Long    wholesalerRatingCount;
    /**
     * These initialisers run when the no-argument constructor builds the object, giving
     * maxDiscount 0, discountInAmount false and originalPrice BigDecimal.ZERO. Gson uses that
     * constructor when one exists, so the defaults remain when a key is missing from the JSON. The
     * Parcelable reader overwrites them with whatever was written, so a null written out comes
     * back null.
     */
    @Expose
    @SerializedName("maxDiscount")
    private Long    maxDiscount = 0L;
    @Expose
    @SerializedName("discountInAmount")
    private Boolean discountInAmount = Boolean.FALSE;
    @Expose
    @SerializedName("originalPrice")
    private BigDecimal originalPrice = BigDecimal.ZERO;


    /**
     * Null by default, so callers must handle a missing list.
     */
    @Expose
    @SerializedName("resellerFeedEntities")
    private List<ResellerFeedEntity> resellerFeedEntities = null;

    @Expose
    @SerializedName("realImagesList")
    private ArrayList<RealImage> realImagesList = null;

    @Expose
    private List<Review> reviewInfoList   = Collections.emptyList();
    /**
     * Also keyed by field name; starts at 0 rather than null.
     */
    @Expose
    private Long         textReviewCount = 0L;


    public Boolean getAddedToWishlist() {
        return addedToWishlist;
    }

    public Boolean getBulkOrderPlaced() {
        return bulkOrderPlaced;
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

    public Boolean getCod() {
        return cod;
    }

    public Long getCodCharge() {
        return codCharge;
    }

    public String getCreditMultiplierCategory() {
        return creditMultiplierCategory;
    }

    public int getCreditMultiplierLevel() {
        return creditMultiplierLevel;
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

    /**
     * Getters return the stored object itself, so a caller that changes a returned list changes
     * this product.
     */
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

    public String getDispatchDate() {
        return dispatchDate;
    }

    public String getDispatchDuration() {
        return dispatchDuration;
    }

    public String getDispatchTag() {
        return dispatchTag;
    }

    public ArrayList<String> getExpectedDeliveryInDaysOptions() {
        return expectedDeliveryInDaysOptions;
    }

    public Long getFakeShippingPrice() {
        return fakeShippingPrice;
    }

    public Boolean getIsNonReturnableCategory() {
        return isNonReturnableCategory;
    }

    public Long getMaxDiscount() {
        return maxDiscount;
    }

    public Long getMaxMarginPercentage() {
        return maxMarginPercentage;
    }

    public Long getMinBulkOrderQuantity() {
        return minBulkOrderQuantity;
    }

    /**
     * Reads the same field as getIsNonReturnableCategory; both return null when the value is
     * unset.
     */
    public Boolean getNonReturnableCategory() {
        return isNonReturnableCategory;
    }

    public String getOfferValidity() {
        return offerValidity;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public Long getRealImagesCount() {
        return realImagesCount;
    }

    public ArrayList<RealImage> getRealImagesList() {
        return realImagesList;
    }

    public List<ResellerFeedEntity> getResellerFeedEntities() {
        return resellerFeedEntities;
    }

    public List<Review> getReviewInfoList() {
        return reviewInfoList;
    }

    public Long getShareCount() {
        return shareCount;
    }

    public Long getShippingCharge() {
        return shippingCharge;
    }

    public Long getTextReviewCount() {
        return textReviewCount;
    }

    /**
     * Null maps to false, so unboxing the result cannot throw; the raw field, including null, is
     * still what the Parcelable wrapper writes.
     */
    public Boolean getVideoCatalogue() {
        return isVideoCatalogue == null ? false : isVideoCatalogue;
    }

    public String getVideoCatalogueImageUrl() {
        return videoCatalogueImageUrl;
    }

    public Float getWholesalerRating() {
        return wholesalerRating;
    }

    public Long getWholesalerRatingCount() {
        return wholesalerRatingCount;
    }

    public void setAddedToWishlist(Boolean addedToWishlist) {
        this.addedToWishlist = addedToWishlist;
    }

    public void setBulkOrderPlaced(Boolean bulkOrderPlaced) {
        this.bulkOrderPlaced = bulkOrderPlaced;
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

    public void setCod(Boolean cod) {
        this.cod = cod;
    }

    public void setCodCharge(Long codCharge) {
        this.codCharge = codCharge;
    }

    public void setCreditMultiplierCategory(String creditMultiplierCategory) {
        this.creditMultiplierCategory = creditMultiplierCategory;
    }

    public void setCreditMultiplierLevel(int creditMultiplierLevel) {
        this.creditMultiplierLevel = creditMultiplierLevel;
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

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public void setDispatchDuration(String dispatchDuration) {
        this.dispatchDuration = dispatchDuration;
    }

    public void setDispatchTag(String dispatchTag) {
        this.dispatchTag = dispatchTag;
    }

    public void setExpectedDeliveryInDaysOptions(ArrayList<String> expectedDeliveryInDaysOptions) {
        this.expectedDeliveryInDaysOptions = expectedDeliveryInDaysOptions;
    }

    public void setFakeShippingPrice(Long fakeShippingPrice) {
        this.fakeShippingPrice = fakeShippingPrice;
    }

    public void setIsNonReturnableCategory(Boolean nonReturnableCategory) {
        isNonReturnableCategory = nonReturnableCategory;
    }

    public void setMaxDiscount(Long maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setMaxMarginPercentage(Long maxMarginPercentage) {
        this.maxMarginPercentage = maxMarginPercentage;
    }

    public void setMinBulkOrderQuantity(Long minBulkOrderQuantity) {
        this.minBulkOrderQuantity = minBulkOrderQuantity;
    }

    /**
     * Same effect as setIsNonReturnableCategory.
     */
    public void setNonReturnableCategory(Boolean nonReturnableCategory) {
        isNonReturnableCategory = nonReturnableCategory;
    }

    public void setOfferValidity(String offerValidity) {
        this.offerValidity = offerValidity;
    }

    /**
     * Accepts null, which replaces the BigDecimal.ZERO default.
     */
    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRealImagesCount(Long realImagesCount) {
        this.realImagesCount = realImagesCount;
    }

    public void setRealImagesList(ArrayList<RealImage> realImagesList) {
        this.realImagesList = realImagesList;
    }

    public void setResellerFeedEntities(List<ResellerFeedEntity> resellerFeedEntities) {
        this.resellerFeedEntities = resellerFeedEntities;
    }

    /**
     * Accepts null, which replaces the empty-list default, so getReviewInfoList can then return
     * null.
     */
    public void setReviewInfoList(List<Review> reviewInfoList) {
        this.reviewInfoList = reviewInfoList;
    }

    public void setShareCount(Long shareCount) {
        this.shareCount = shareCount;
    }

    public void setShippingCharge(Long shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public void setTextReviewCount(Long textReviewCount) {
        this.textReviewCount = textReviewCount;
    }

    /**
     * Stores null as given; only the getter substitutes false.
     */
    public void setVideoCatalogue(Boolean videoCatalogue) {
        isVideoCatalogue = videoCatalogue;
    }

    public void setVideoCatalogueImageUrl(String videoCatalogueImageUrl) {
        this.videoCatalogueImageUrl = videoCatalogueImageUrl;
    }

    public void setWholesalerRating(Float wholesalerRating) {
        this.wholesalerRating = wholesalerRating;
    }

    public void setWholesalerRatingCount(Long wholesalerRatingCount) {
        this.wholesalerRatingCount = wholesalerRatingCount;
    }
}
