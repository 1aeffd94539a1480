/*
 * Holds a single image URL mapped by Gson. The field has only a getter.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class ImageElement {

    @SerializedName("imageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
