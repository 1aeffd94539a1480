/*
 * Holds an image id with its width and height, bound by Gson to JSON keys of the same names. All
 * three are wrapper types, so a missing key stays null, and ProductImageDimension$$Parcelable
 * keeps that null when parcelling.
 */
package com.ixneto.catalogProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductImageDimension {

    @Expose
    @SerializedName("height")
    private Integer height;
    @Expose
    @SerializedName("imageId")
    private Long imageId;
    @Expose
    @SerializedName("width")
    private Integer width;

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
