/*
 * Holds upload data as mutable fields: a ProductEntity, a list of strings, two strings, an int
 * count, a list of Long values and a long id. Each field has a getter and setter. The getters
 * return the lists themselves rather than copies, so changes made through them alter this object.
 */
package com.ixneto;

import com.ixneto.productcustomer.ProductEntity;

import java.util.ArrayList;

public class ImageUploadModel {
    private ProductEntity productEntity;
    private ArrayList<String> productUrls;
    private String authToken;
    private String upload_type;
    private  int originalImageCount;
    private ArrayList<Long> deletedImagesList;
    private long productId;

    /**
     * Leaves the entity and both lists null; ImageUploadModel$$Parcelable.read creates instances
     * through this constructor.
     */
    public ImageUploadModel() {
    }

    public ProductEntity getProductEntity() {
        return productEntity;
    }

    public void setProductEntity(ProductEntity productEntity) {
        this.productEntity = productEntity;
    }

    public ArrayList<String> getProductUrls() {
        return productUrls;
    }

    public void setProductUrls(ArrayList<String> productUrls) {
        this.productUrls = productUrls;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(String upload_type) {
        this.upload_type = upload_type;
    }

    public int getOriginalImageCount() {
        return originalImageCount;
    }

    public void setOriginalImageCount(int originalImageCount) {
        this.originalImageCount = originalImageCount;
    }

    public ArrayList<Long> getDeletedImagesList() {
        return deletedImagesList;
    }

    public void setDeletedImagesList(ArrayList<Long> deletedImagesList) {
        this.deletedImagesList = deletedImagesList;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /**
     * Stores both lists by reference, so later changes to the caller's lists also appear here.
     */
    public ImageUploadModel(ProductEntity productEntity, ArrayList<String> productUrls, String authToken, String upload_type, int originalImageCount, ArrayList<Long> deletedImagesList, long productId) {
        this.productEntity = productEntity;
        this.productUrls = productUrls;
        this.authToken = authToken;
        this.upload_type = upload_type;
        this.originalImageCount = originalImageCount;
        this.deletedImagesList = deletedImagesList;
        this.productId = productId;
    }

}
