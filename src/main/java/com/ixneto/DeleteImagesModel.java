/*
 * Holds the server ids of images to delete; Gson writes them under the JSON key listElements,
 * taken from a ready id list or from image models.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeleteImagesModel {

    @SerializedName("listElements")
    private ArrayList<Long> imageIdList;

    public DeleteImagesModel(ArrayList<Long> imageIdList) {
        this.imageIdList = imageIdList;
    }

    /**
     * Builds a new list and adds each model's server image id in iteration order; a null argument
     * throws NullPointerException at the loop.
     */
    public DeleteImagesModel(List<SellerProductImageModel> imageModelList) {

        if (imageIdList == null) {
            imageIdList = new ArrayList<>();
        }

        for (SellerProductImageModel imageModel : imageModelList) {
            imageIdList.add(imageModel.getServerImageId());
        }
    }
}
