/*
 * Holds the details of one catalogue for sharing: its id, name, description, link, product count,
 * product codes and image URLs, starting price, charges, delivery and dispatch times, offer flags
 * and texts, payment mode, page name, inventory count and a video link. Gson maps every field by
 * its @SerializedName. Two flags lack @Expose, so a Gson set to handle only exposed fields skips
 * them. Among object fields only the video link starts non-null; the other boxed fields stay null
 * and the primitives stay false when their keys are missing.
 */
package com.ixneto.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class SharingData {

    @Expose
    @SerializedName("catalogueId")
    private Long catalogueId;

    /**
     * The field and getter use the same spelling as the JSON key, so the key string must stay
     * exactly as the payload sends it even if the field is renamed.
     */
    @Expose
    @SerializedName("catalaogueName")
    private String catalaogueName;

    @Expose
    @SerializedName("catalogueDescripton")
    private String catalogueDescripton;

    @Expose
    @SerializedName("catalogueSharingLink")
    private String catalogueSharingLink;

    /**
     * Kept apart from productCodes; nothing here checks that this count equals the list size.
     */
    @Expose
    @SerializedName("numberOfProducts")
    private Integer numberOfProducts;

    /**
     * The explicit null matches Java's default, so a payload without this key leaves the list
     * null, not empty.
     */
    @Expose
    @SerializedName("productCodes")
    private List<String> productCodes = null;

    @SerializedName("isNonReturnableCategory")
    private boolean isNonReturnableCategory;

    @SerializedName("canShareWebsiteLink")
    private boolean canShareWebsiteLink;

    @Expose
    @SerializedName("productImageUrls")
    private List<String> productImageUrls = null;

    /**
     * BigDecimal keeps the starting price exact. Unlike ReactSingleProductDetailsModel, this class
     * has no GST-specific charge fields.
     */
    @Expose
    @SerializedName("catalogueStartingPrice")
    private BigDecimal catalogueStartingPrice;

    @Expose
    @SerializedName("shippingCharge")
    private BigDecimal shippingCharge;

    @Expose
    @SerializedName("codCharge")
    private BigDecimal codCharge;

    /**
     * This is a boxed Boolean, so getCod can return null.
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
     * Kept as a string, not a number, as in ReactSingleProductDetailsModel.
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

    @Expose
    @SerializedName("pddOfferEnabled")
    private boolean pddOfferEnabled;

    @Expose
    @SerializedName("paymentMode")
    private String paymentMode;

    @Expose
    @SerializedName("pageName")
    private String pageName;


    /**
     * Number of items in inventory
     */

    @Expose
    @SerializedName("remainingInventoryCount")
    private String remainingInventoryCount;


    /**
     * Contains Downloadable Link
     */

    @Expose
    @SerializedName("videoDownloadLink")
    private String videoDownloadLink = "";

    public String getCatalaogueName() {
        return catalaogueName;
    }

    public String getCatalogueDescripton() {
        return catalogueDescripton;
    }

    public Long getCatalogueId() {
        return catalogueId;
    }

    public String getCatalogueSharingLink() {
        return catalogueSharingLink;
    }

    public BigDecimal getCatalogueStartingPrice() {
        return catalogueStartingPrice;
    }

    public BigDecimal getCodCharge() {
        return codCharge;
    }

    public Boolean getCod() {
        return cod;
    }

    public String getDeliveryDuration() {
        return deliveryDuration;
    }

    public String getDispatchDuration() {
        return dispatchDuration;
    }

    public Boolean getFomoTextEnabled() {
        return fomoTextEnabled;
    }

    /**
     * The getter keeps is in its name while the setter is setNonReturnableCategory, so tools that
     * pair accessors by name may not match them.
     */
    public boolean getIsNonReturnableCategory() {
        return isNonReturnableCategory;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public boolean isPddOfferEnabled() {
        return pddOfferEnabled;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Returns the count as sent, which may be null or differ from the size of getProductCodes().
     */
    public Integer getNumberOfProducts() {
        return numberOfProducts;
    }

    /**
     * Returns the stored list itself, or null when absent; changes made through it alter this
     * object.
     */
    public List<String> getProductCodes() {
        return productCodes;
    }

    public List<String> getProductImageUrls() {
        return productImageUrls;
    }

    public BigDecimal getShippingCharge() {
        return shippingCharge;
    }

    public void setCatalaogueName(String catalaogueName) {
        this.catalaogueName = catalaogueName;
    }

    public void setCatalogueDescripton(String catalogueDescripton) {
        this.catalogueDescripton = catalogueDescripton;
    }

    public void setCatalogueId(Long catalogueId) {
        this.catalogueId = catalogueId;
    }

    public void setCatalogueSharingLink(String catalogueSharingLink) {
        this.catalogueSharingLink = catalogueSharingLink;
    }

    public void setCatalogueStartingPrice(BigDecimal catalogueStartingPrice) {
        this.catalogueStartingPrice = catalogueStartingPrice;
    }

    public void setCodCharge(BigDecimal codCharge) {
        this.codCharge = codCharge;
    }

    public void setCod(Boolean cod) {
        this.cod = cod;
    }

    public void setDeliveryDuration(String deliveryDuration) {
        this.deliveryDuration = deliveryDuration;
    }

    public void setDispatchDuration(String dispatchDuration) {
        this.dispatchDuration = dispatchDuration;
    }

    public void setFomoTextEnabled(Boolean fomoTextEnabled) {
        this.fomoTextEnabled = fomoTextEnabled;
    }

    public void setNonReturnableCategory(boolean nonReturnableCategory) {
        isNonReturnableCategory = nonReturnableCategory;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getPddOfferText() {
        return pddOfferText;
    }

    public void setPddOfferEnabled(boolean pddOfferEnabled) {
        this.pddOfferEnabled = pddOfferEnabled;
    }

    public void setPddOfferText(String pddOfferText) {
        this.pddOfferText = pddOfferText;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setNumberOfProducts(Integer numberOfProducts) {
        this.numberOfProducts = numberOfProducts;
    }

    public void setProductCodes(List<String> productCodes) {
        this.productCodes = productCodes;
    }

    public void setProductImageUrls(List<String> productImageUrls) {
        this.productImageUrls = productImageUrls;
    }

    public void setShippingCharge(BigDecimal shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    /**
     * Returns the empty string, not null, when the object was built by its no-argument constructor
     * and neither the payload nor setVideoDownloadLink supplied a value. Gson uses that
     * constructor for this class.
     */
    public String getVideoDownloadLink() {
        return videoDownloadLink;
    }

    /**
     * Passing null here replaces the empty-string default, so getVideoDownloadLink can then return
     * null.
     */
    public void setVideoDownloadLink(String videoDownloadLink) {
        this.videoDownloadLink = videoDownloadLink;
    }

    public String getRemainingInventoryCount() {
        return remainingInventoryCount;
    }

    public void setRemainingInventoryCount(String remainingInventoryCount) {
        this.remainingInventoryCount = remainingInventoryCount;
    }

    /**
     * False unless set by the setter below or by a Gson that reads unexposed fields.
     */
    public boolean isCanShareWebsiteLink() {
        return canShareWebsiteLink;
    }

    public void setCanShareWebsiteLink(boolean canShareWebsiteLink) {
        this.canShareWebsiteLink = canShareWebsiteLink;
    }
}
