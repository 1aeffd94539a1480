/*
 * Product data mapped to JSON by Gson, used as the product part of UpdateProductRequest. Most JSON
 * keys match the field names, but status is sent as "productStatus". productCategoryName is
 * carried alongside the annotated fields.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateProductEntity {
  /**
   * The long id fields default to 0 when never set, and Gson still writes them as 0.
   */
  @SerializedName("productId") private long productId;
  @SerializedName("storeId") private long storeId;
  @SerializedName("productName") private String productName;
  @SerializedName("productDescription") private String productDescription;
  @SerializedName("productCategoryId") private long productCategoryId;
  @SerializedName("gstSubcategoryId") private long gstSubcategoryId;
  /**
   * The JSON key is "productStatus", not the field name, so renaming the field does not change the
   * wire format.
   */
  @SerializedName("productStatus") private String status;
  @SerializedName("coverImageId") private long coverImageId;
  /**
   * Left null unless set; nothing here relates its size to any image count.
   */
  @SerializedName("imageUrls") private List<String> imageUrls;

  private String productCategoryName;

  public String getProductCategoryName() {
    return productCategoryName;
  }

  public void setProductCategoryName(String productCategoryName) {
    this.productCategoryName = productCategoryName;
  }

  public long getProductId() {
    return productId;
  }

  public void setProductId(long productId) {
    this.productId = productId;
  }

  public long getStoreId() {
    return storeId;
  }

  public void setStoreId(long storeId) {
    this.storeId = storeId;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getProductDescription() {
    return productDescription;
  }

  public void setProductDescription(String productDescription) {
    this.productDescription = productDescription;
  }

  public long getProductCategoryId() {
    return productCategoryId;
  }

  public void setProductCategoryId(long productCategoryId) {
    this.productCategoryId = productCategoryId;
  }

  public long getGstSubcategoryId() {
    return gstSubcategoryId;
  }

  public void setGstSubcategoryId(long gstSubcategoryId) {
    this.gstSubcategoryId = gstSubcategoryId;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public long getCoverImageId() {
    return coverImageId;
  }

  public void setCoverImageId(long coverImageId) {
    this.coverImageId = coverImageId;
  }

  public List<String> getImageUrls() {
    return imageUrls;
  }

  public void setImageUrls(List<String> imageUrls) {
    this.imageUrls = imageUrls;
  }
}
