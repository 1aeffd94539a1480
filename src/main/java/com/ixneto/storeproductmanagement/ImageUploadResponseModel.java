/*
 * Read-only holder of an image reply, filled by Gson reflection since it has no setters;
 * NetworkService.deleteProfilePic also answers with this type.
 */
package com.ixneto.storeproductmanagement;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer to an image upload: the stored file name and the URL it is served from.
 */
public class ImageUploadResponseModel {
    @SerializedName("imageName")
    private String imageName;

    @SerializedName("imageUrl")
    private String imageUrl;

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
