/*
 * Holds one sub-order as received in JSON. Gson fills the private fields, using each
 * @SerializedName key where one is given, and the rest of the program reads and edits them through
 * plain getters and setters. Money amounts are BigDecimal and may be null. Ids and counts stored
 * as primitive long default to 0 when their key is absent, while the Long and Boolean wrapper
 * fields stay null. SubOrderDetailEntity$$Parcelable copies every annotated field to and from a
 * Parcel by field name, so renaming a field breaks that copy even though the JSON key stays the
 * same.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Has only the implicit no-argument constructor, which the parcel reader calls before it sets the
 * fields reflectively.
 */
public class SubOrderDetailEntity {

    /**
     * Several fields use a JSON key that differs from the field name, as here, where the key
     * codCharge fills subOrderCodCharge. Searching by only one of the two names will miss the
     * other.
     */
    @SerializedName("codCharge")
    private BigDecimal subOrderCodCharge;

    @SerializedName("shippingPartner")
    private String subOrderShippingPartner;

    @SerializedName("shippingCharge")
    private BigDecimal subOrderShippingCharge;

    @SerializedName("shop101Commission")
    private BigDecimal subOrderShop101Commission;

    /**
     * A nullable Long: null means the key was absent or null. The parceler writes a presence flag
     * ahead of it.
     */
    @SerializedName("resellerStoreId")
    private Long resellerStoreId;

    @SerializedName("resellerStoreName")
    private String resellerStoreName;

    /**
     * A primitive field, so a missing JSON key leaves 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("couponId")
    private long couponId;

    @SerializedName("couponCode")
    private String couponCodeText;

    /**
     * The JSON key is gstSubcategoryId, with a lowercase c, unlike the field name.
     */
    @SerializedName("gstSubcategoryId")
    private long gstSubCategoryId;

    private GSTSubCategoryModel gstSubCategoryModel;

    @SerializedName("pickupDate")
    private String pickUpDate;

    @SerializedName("pickupTimeslot")
    private String pickupTimeslot;

    @SerializedName("pickupAddress")
    private String pickupAddress;

    @SerializedName("pickupPincode")
    private String pickupPincode;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("storeName")
    private String storeName;

    @SerializedName("storeAddress")
    private String storeAddress;

    @SerializedName("storeEmail")
    private String storeEmail;

    @SerializedName("storePhone")
    private String storePhone;

    @SerializedName("storePincode")
    private String storePincode;

    @SerializedName("storeCity")
    private String storeCity;

    @SerializedName("wholesellerStoreId")
    private Long wholesellerStoreId;

    /**
     * The field is spelled wholeseller, but the JSON key is spelled wholesalerDummyName. Both
     * spellings appear across this class, so each key has to be matched exactly.
     */
    @SerializedName("wholesalerDummyName")
    private String wholesellerStoreDummyName;

    @SerializedName("wholesellerPhoneNumber")
    private String wholesellerPhoneNumber;

    /**
     * A BigDecimal keeps amounts exact; it is null when the JSON omits it, so arithmetic needs a
     * null check first.
     */
    @SerializedName("creditsApplied")
    private BigDecimal creditsApplied;

    /**
     * Stored as nullable, but getReturnEligible reports null as false.
     */
    @SerializedName("returnEligible")
    private Boolean returnEligible;

    /**
     * A primitive long, so an absent quantity reads as 0.
     */
    @SerializedName("suborderQuantity")
    private long suborderQuantity;

    @SerializedName("suborderVariantDescription")
    private String suborderVariantDescription;

    @SerializedName("suborderCostPrice")
    private BigDecimal suborderCostPrice;

    @SerializedName("suborderId")
    private long suborderId;

    @SerializedName("suborderStatus")
    private String suborderStatus;

    /**
     * Filled from the JSON key productId.
     */
    @SerializedName("productId")
    private long suborderProductId;

    @SerializedName("suborderPrice")
    private BigDecimal suborderPrice;

    @SerializedName("suborderProductDescription")
    private String suborderProductDescription;

    @SerializedName("suborderProductName")
    private String suborderProductName;

    /**
     * Filled from the JSON key trackingNumber, not from trackingUrl.
     */
    @SerializedName("trackingNumber")
    private String suborderTrackingId;

    @SerializedName("resellerShare")
    private BigDecimal resellerShare;

    @SerializedName("resellerPhoneNumber")
    private String resellerPhoneNumber;

    @SerializedName("resellerPays")
    private BigDecimal resellerPays;

    @SerializedName("couponDiscountPrice")
    private BigDecimal couponDiscountPrice;

    @SerializedName("subCategoryName")
    private String subCategoryName;

    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    /**
     * A nullable Long, unlike the primitive gstSubCategoryId, so an absent value shows up
     * differently for the two: null here and 0 there.
     */
    @SerializedName("subCategoryId")
    private Long subCategoryId;

    /**
     * Nullable; getIsNonReturnableCategory collapses null to false.
     */
    @SerializedName("isNonReturnableCategory")
    private Boolean isNonReturnableCategory;

    @SerializedName("packageReadyTime")
    private String packageReadyTime;

    @SerializedName("wholesalerShare")
    private BigDecimal wholesalerShare;

    @SerializedName("shop101Share")
    private BigDecimal shop101Share;

    @SerializedName("trackingUrl")
    private String trackingUrl;

    /**
     * Has no JSON key annotation and no place in the parcel format, so it resets to false when the
     * entity is rebuilt from a parcel.
     */
    private boolean isSelected;

    public String getCouponCodeText() {
        return couponCodeText;
    }

    public BigDecimal getCouponDiscountPrice() {
        return couponDiscountPrice;
    }

    public long getCouponId() {
        return couponId;
    }

    public BigDecimal getCreditsApplied() {
        return creditsApplied;
    }

    public long getGstSubCategoryId() {
        return gstSubCategoryId;
    }

    /**
     * Stays null unless setGstSubCategoryModel or deserialization stores a value, and is null
     * again after the entity is rebuilt from a parcel.
     */
    public GSTSubCategoryModel getGstSubCategoryModel() {
        return gstSubCategoryModel;
    }

    /**
     * Returns false when the field is null, so callers never receive null despite the Boolean
     * return type. For example, null gives false and TRUE gives true.
     */
    public Boolean getIsNonReturnableCategory() {
        return isNonReturnableCategory != null && isNonReturnableCategory;
    }

    public String getPackageReadyTime() {
        return packageReadyTime;
    }

    public String getPickUpDate() {
        return pickUpDate;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupPincode() {
        return pickupPincode;
    }

    public String getPickupTimeslot() {
        return pickupTimeslot;
    }

    public BigDecimal getResellerPays() {
        return resellerPays;
    }

    public String getResellerPhoneNumber() {
        return resellerPhoneNumber;
    }

    public BigDecimal getResellerShare() {
        return resellerShare;
    }

    /**
     * Unlike the Boolean getters, the Long getters pass null through, so callers must check for
     * null before unboxing.
     */
    public Long getResellerStoreId() {
        return resellerStoreId;
    }

    public String getResellerStoreName() {
        return resellerStoreName;
    }

    /**
     * Applies the same null-to-false rule as getIsNonReturnableCategory, written as a conditional
     * expression instead of with &&.
     */
    public Boolean getReturnEligible() {
        return returnEligible != null ? returnEligible : false;
    }

    public BigDecimal getShop101Share() {
        return shop101Share;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public String getStoreEmail() {
        return storeEmail;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getStorePincode() {
        return storePincode;
    }

    public Long getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    /**
     * BigDecimal getters return the stored reference, which may be null.
     */
    public BigDecimal getSubOrderCodCharge() {
        return subOrderCodCharge;
    }

    public BigDecimal getSubOrderShippingCharge() {
        return subOrderShippingCharge;
    }

    public String getSubOrderShippingPartner() {
        return subOrderShippingPartner;
    }

    public BigDecimal getSubOrderShop101Commission() {
        return subOrderShop101Commission;
    }

    public BigDecimal getSuborderCostPrice() {
        return suborderCostPrice;
    }

    public long getSuborderId() {
        return suborderId;
    }

    public BigDecimal getSuborderPrice() {
        return suborderPrice;
    }

    public String getSuborderProductDescription() {
        return suborderProductDescription;
    }

    public long getSuborderProductId() {
        return suborderProductId;
    }

    public String getSuborderProductName() {
        return suborderProductName;
    }

    public long getSuborderQuantity() {
        return suborderQuantity;
    }

    public String getSuborderStatus() {
        return suborderStatus;
    }

    public String getSuborderTrackingId() {
        return suborderTrackingId;
    }

    public String getSuborderVariantDescription() {
        return suborderVariantDescription;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public BigDecimal getWholesalerShare() {
        return wholesalerShare;
    }

    public String getWholesellerPhoneNumber() {
        return wholesellerPhoneNumber;
    }

    public String getWholesellerStoreDummyName() {
        return wholesellerStoreDummyName;
    }

    public Long getWholesellerStoreId() {
        return wholesellerStoreId;
    }

    /**
     * Reports only what setSelected last stored on this instance; the value is not kept across
     * parceling.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setCouponCodeText(String couponCodeText) {
        this.couponCodeText = couponCodeText;
    }

    public void setCouponDiscountPrice(BigDecimal couponDiscountPrice) {
        this.couponDiscountPrice = couponDiscountPrice;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCreditsApplied(BigDecimal creditsApplied) {
        this.creditsApplied = creditsApplied;
    }

    public void setGstSubCategoryId(long gstSubCategoryId) {
        this.gstSubCategoryId = gstSubCategoryId;
    }

    public void setGstSubCategoryModel(
            GSTSubCategoryModel gstSubCategoryModel) {
        this.gstSubCategoryModel = gstSubCategoryModel;
    }

    public void setPackageReadyTime(String packageReadyTime) {
        this.packageReadyTime = packageReadyTime;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setPickupPincode(String pickupPincode) {
        this.pickupPincode = pickupPincode;
    }

    public void setPickupTimeslot(String pickupTimeslot) {
        this.pickupTimeslot = pickupTimeslot;
    }

    public void setResellerPays(BigDecimal resellerPays) {
        this.resellerPays = resellerPays;
    }

    public void setResellerPhoneNumber(String resellerPhoneNumber) {
        this.resellerPhoneNumber = resellerPhoneNumber;
    }

    public void setResellerShare(BigDecimal resellerShare) {
        this.resellerShare = resellerShare;
    }

    /**
     * Accepts null, which the parceler writes as the -1 flag.
     */
    public void setResellerStoreId(Long resellerStoreId) {
        this.resellerStoreId = resellerStoreId;
    }

    public void setResellerStoreName(String resellerStoreName) {
        this.resellerStoreName = resellerStoreName;
    }

    /**
     * Storing null is allowed; getReturnEligible then reports false.
     */
    public void setReturnEligible(Boolean returnEligible) {
        this.returnEligible = returnEligible;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShop101Share(BigDecimal shop101Share) {
        this.shop101Share = shop101Share;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public void setStoreEmail(String storeEmail) {
        this.storeEmail = storeEmail;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public void setStorePincode(String storePincode) {
        this.storePincode = storePincode;
    }

    public void setSubOrderCodCharge(BigDecimal subOrderCodCharge) {
        this.subOrderCodCharge = subOrderCodCharge;
    }

    public void setSubOrderShippingCharge(
            BigDecimal subOrderShippingCharge) {
        this.subOrderShippingCharge = subOrderShippingCharge;
    }

    public void setSubOrderShippingPartner(String subOrderShippingPartner) {
        this.subOrderShippingPartner = subOrderShippingPartner;
    }

    public void setSubOrderShop101Commission(BigDecimal subOrderShop101Commission) {
        this.subOrderShop101Commission = subOrderShop101Commission;
    }

    public void setSuborderCostPrice(BigDecimal suborderCostPrice) {
        this.suborderCostPrice = suborderCostPrice;
    }

    public void setSuborderId(long suborderId) {
        this.suborderId = suborderId;
    }

    public void setSuborderPrice(BigDecimal suborderPrice) {
        this.suborderPrice = suborderPrice;
    }

    public void setSuborderProductDescription(
            String suborderProductDescription) {
        this.suborderProductDescription = suborderProductDescription;
    }

    public void setSuborderProductId(long suborderProductId) {
        this.suborderProductId = suborderProductId;
    }

    public void setSuborderProductName(String suborderProductName) {
        this.suborderProductName = suborderProductName;
    }

    public void setSuborderQuantity(long suborderQuantity) {
        this.suborderQuantity = suborderQuantity;
    }

    public void setSuborderStatus(String suborderStatus) {
        this.suborderStatus = suborderStatus;
    }

    public void setSuborderTrackingId(String suborderTrackingId) {
        this.suborderTrackingId = suborderTrackingId;
    }

    public void setSuborderVariantDescription(
            String suborderVariantDescription) {
        this.suborderVariantDescription = suborderVariantDescription;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setWholesalerShare(BigDecimal wholesalerShare) {
        this.wholesalerShare = wholesalerShare;
    }

    public void setWholesellerPhoneNumber(String wholesellerPhoneNumber) {
        this.wholesellerPhoneNumber = wholesellerPhoneNumber;
    }

    public void setWholesellerStoreDummyName(String wholesellerStoreDummyName) {
        this.wholesellerStoreDummyName = wholesellerStoreDummyName;
    }

    /**
     * Like every setter here, stores the value without checks, so null and negative ids are kept
     * as given.
     */
    public void setWholesellerStoreId(Long wholesellerStoreId) {
        this.wholesellerStoreId = wholesellerStoreId;
    }
}
