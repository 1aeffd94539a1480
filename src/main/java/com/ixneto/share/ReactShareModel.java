/*
 * Carries what a share needs: text, products, an image URL, a tile id, a unique link and three
 * flags. These are Gson-mapped fields with plain getters and setters and no logic of their own.
 */
package com.ixneto.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReactShareModel {

    @Expose
    @SerializedName("shareType")
    private String shareType;

    @Expose
    @SerializedName("sharingText")
    private String sharingText;

    @Expose
    @SerializedName("products")
    private List<ReactSingleProductDetailsModel> products;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("tileId")
    private String tileId;

    @Expose
    @SerializedName("uniqueShareLink")
    private String uniqueShareLink;


    /**
     * This is a boxed Boolean, so an absent key leaves null and callers must check before
     * unboxing. The two primitive flags below instead default to false.
     */
    @Expose
    @SerializedName("isDiwaliFestiveOfferEnabled")
    private Boolean isDiwaliFestiveOfferEnabled;


    @Expose
    @SerializedName("isNonReturnableCategory")
    private boolean isNonReturnableCategory;

    @SerializedName("canShareWebsiteLink")
    private boolean canShareWebsiteLink;

    /**
     * The getter drops the is prefix and may return null.
     */
    public Boolean getDiwaliFestiveOfferEnabled() {
        return isDiwaliFestiveOfferEnabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<ReactSingleProductDetailsModel> getProducts() {
        return products;
    }

    public String getShareType() {
        return shareType;
    }

    public String getSharingText() {
        return sharingText;
    }

    public String getTileId() {
        return tileId;
    }

    public String getUniqueShareLink() {
        return uniqueShareLink;
    }

    /**
     * Returns false whenever the value was set neither by the setter nor by a Gson that handles
     * unexposed fields.
     */
    public boolean isCanShareWebsiteLink() {
        return canShareWebsiteLink;
    }

    /**
     * Returns the primitive flag, which is false when the JSON lacks the key.
     */
    public boolean isNonReturnableCategory() {
        return isNonReturnableCategory;
    }

    public void setCanShareWebsiteLink(boolean canShareWebsiteLink) {
        this.canShareWebsiteLink = canShareWebsiteLink;
    }

    public void setDiwaliFestiveOfferEnabled(Boolean diwaliFestiveOfferEnabled) {
        isDiwaliFestiveOfferEnabled = diwaliFestiveOfferEnabled;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNonReturnableCategory(boolean nonReturnableCategory) {
        isNonReturnableCategory = nonReturnableCategory;
    }

    public void setProducts(List<ReactSingleProductDetailsModel> products) {
        this.products = products;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setSharingText(String sharingText) {
        this.sharingText = sharingText;
    }

    public void setTileId(String tileId) {
        this.tileId = tileId;
    }

    public void setUniqueShareLink(String uniqueShareLink) {
        this.uniqueShareLink = uniqueShareLink;
    }
}
