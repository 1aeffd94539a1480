/*
 * Describes one product for sharing: identity, name, description, prices and charges, delivery and
 * dispatch times, offer flags and texts, inventory count and image links, all mapped by Gson under
 * the names in @SerializedName. Money amounts are BigDecimal, while originalPrice,
 * discountPercentage and remainingInventoryCount are kept as strings and must be parsed before any
 * arithmetic. Boxed fields come back null when their keys are absent, and primitives come back
 * false. There is no logic beyond plain getters and setters.
 */
package com.ixneto.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ReactSingleProductDetailsModel {

    /**
     * This is a boxed Long, so a product without this key has a null id rather than 0.
     */
    @Expose
    @SerializedName("productId")
    private Long productId;

    @Expose
    @SerializedName("productCode")
    private String productCode;

    /**
     * BigDecimal keeps the decimal amount exactly as sent, without binary rounding.
     */
    @Expose
    @SerializedName("productPrice")
    private BigDecimal productPrice;

    @Expose
    @SerializedName("shippingCharge")
    private BigDecimal shippingCharge;

    @Expose
    @SerializedName("codCharge")
    private BigDecimal codCharge;

    /**
     * This is a boxed Boolean, so getCod can return null and must be checked before unboxing.
     */
    @Expose
    @SerializedName("cod")
    private Boolean cod;

    @Expose
    @SerializedName("deliveryDuration")
    private String deliveryDuration;

    @Expose
    @SerializedName("dispatchDuration")
    private String dispatchDuration;

    @Expose
    @SerializedName("fomoTextEnabled")
    private Boolean fomoTextEnabled;

    /**
     * A string, unlike productPrice, so comparing the two needs a parse first.
     */
    @Expose
    @SerializedName("originalPrice")
    private String originalPrice;

    @Expose
    @SerializedName("discountPercentage")
    private String discountPercentage;

    @Expose
    @SerializedName("pddOfferText")
    private String pddOfferText;

    /**
     * This flag is primitive, so an absent key reads as false. The text in pddOfferText is a
     * separate field and can be present without it.
     */
    @Expose
    @SerializedName("pddOfferEnabled")
    private boolean pddOfferEnabled;


    /**
     * Number of items in inventory
     */

    @Expose
    @SerializedName("remainingInventoryCount")
    private String remainingInventoryCount;


    @Expose
    @SerializedName("productName")
    private String productName;

    /**
     * A single image link under the key "imageURL". The list under "imageUrls" is a separate
     * field, and the two keys differ only in case.
     */
    @Expose
    @SerializedName("imageURL")
    private String imageURL;

    @Expose
    @SerializedName("productURL")
    private String productURL;

    @Expose
    @SerializedName("imageUrls")
    private List<String> imageUrls;


    @Expose
    @SerializedName("productDescription")
    private String productDescription;



    /**
     * Kept apart from codCharge; Gson fills each from its own key, and nothing here derives one
     * from the other.
     */
    @Expose
    @SerializedName("codChargeForGSTCalculation")
    private BigDecimal codChargeForGSTCalculation;

    /**
     * Likewise kept separate from shippingCharge.
     */
    @Expose
    @SerializedName("shippingChargeForGSTCalculation")
    private BigDecimal shippingChargeForGSTCalculation;

    /**
     * Has a getter but no setter, so in this class it is set only through deserialization or
     * reflection.
     */
    @Expose
    @SerializedName("isNonReturnableCategory")
    private boolean isNonReturnableCategory;

    public String getDeliveryDuration() {
        return deliveryDuration;
    }

    /**
     * May return null when the key was absent.
     */
    public Boolean getCod() {
        return cod;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }
    public void setPddOfferText(String pddOfferText) {
        this.pddOfferText = pddOfferText;
    }

    public void setPddOfferEnabled(boolean pddOfferEnabled) {
        this.pddOfferEnabled = pddOfferEnabled;
    }





    public BigDecimal getCodCharge() {
        return codCharge;
    }

    public void setCod(Boolean cod) {
        this.cod = cod;
    }

    public void setCodCharge(BigDecimal codCharge) {
        this.codCharge = codCharge;
    }



    public void setDeliveryDuration(String deliveryDuration) {
        this.deliveryDuration = deliveryDuration;
    }

    public String getDispatchDuration() {
        return dispatchDuration;
    }

    public void setDispatchDuration(String dispatchDuration) {
        this.dispatchDuration = dispatchDuration;
    }

    public Boolean getFomoTextEnabled() {
        return fomoTextEnabled;
    }

    public void setFomoTextEnabled(Boolean fomoTextEnabled) {
        this.fomoTextEnabled = fomoTextEnabled;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    /**
     * Returns the count as the raw string from JSON. A number needs parsing by the caller, and
     * null means the key was absent.
     */
    public String getRemainingInventoryCount() {
        return remainingInventoryCount;
    }

    public void setRemainingInventoryCount(String remainingInventoryCount) {
        this.remainingInventoryCount = remainingInventoryCount;
    }


    public BigDecimal getCodChargeForGSTCalculation() {
        return codChargeForGSTCalculation;
    }

    public BigDecimal getShippingChargeForGSTCalculation() {
        return shippingChargeForGSTCalculation;
    }

    public void setCodChargeForGSTCalculation(BigDecimal codChargeForGSTCalculation) {
        this.codChargeForGSTCalculation = codChargeForGSTCalculation;
    }

    public void setShippingChargeForGSTCalculation(BigDecimal shippingChargeForGSTCalculation) {
        this.shippingChargeForGSTCalculation = shippingChargeForGSTCalculation;
    }

    public BigDecimal getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(BigDecimal shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public boolean isPddOfferEnabled() {
        return pddOfferEnabled;
    }

    public String getPddOfferText() {
        return pddOfferText;
    }

    /**
     * Named with get rather than is, unlike isPddOfferEnabled, though both return a primitive
     * boolean.
     */
    public boolean getNonReturnableCategory() {
        return isNonReturnableCategory;
    }
}
