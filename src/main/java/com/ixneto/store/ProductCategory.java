/*
 * Holds one product category as mapped by Gson: id, name, status, thumbnail, GST subcategory list
 * and product count, plus client-side fields that Gson skips because they are transient. equals
 * and hashCode both use the same five fields: id, name, status, imagePath and productType. Two
 * equal categories therefore share a hash. The thumbnail, subcategory list, count and flag take no
 * part in equality. The matching Parcelable wrapper reads and writes the fields by their declared
 * names.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;
import com.ixneto.GSTSubCategoryModel;

import java.util.List;
import java.util.Objects;

public class ProductCategory {
  @SerializedName("productCategoryId")
  private long productCategoryId;

  @SerializedName("productCategoryName")
  private String productCategoryName;

  @SerializedName("productCategoryStatus")
  private String productCategoryStatus;

  @SerializedName("categoryThumbnailUrl")
  private String categoryThumbnailUrl;

  @SerializedName("gstSubcategoryInfoList")
  private List<GSTSubCategoryModel> gstSubcategoryInfoList;

  @SerializedName("productCount")
  private long productCount;

  /**
   * imagePath has no SerializedName but is not transient, so Gson still maps it under its own
   * field name, and the parcel wrapper carries it too.
   */
  private String imagePath = null;
  /**
   * Gson ignores these two transient fields and the parcel wrapper does not write them, so after
   * either round trip they come back as false and null.
   */
  private transient boolean mixpanelEventWasCalled = false;
  private transient String productType = null;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ProductCategory that = (ProductCategory) o;

    if (productCategoryId != that.productCategoryId) return false;
    // Name and status are compared by calling equals on this object's values, so both must be
    // non-null here. imagePath and productType go through Objects.equals, which treats two nulls
    // as equal.
    if (!productCategoryName.equals(that.productCategoryName)) return false;
    if (!productCategoryStatus.equals(that.productCategoryStatus)) return false;
    if (!Objects.equals(imagePath, that.imagePath)) return false;
    return Objects.equals(productType, that.productType);
  }

  public String getCategoryThumbnailUrl() {
    return categoryThumbnailUrl;
  }

  public List<GSTSubCategoryModel> getGstSubcategoryInfoList() {
    return gstSubcategoryInfoList;
  }

  public String getImagePath() {
    return imagePath;
  }

  public boolean getMixpanelEventWasCalled() {
    return mixpanelEventWasCalled;
  }

  public long getProductCategoryId() {
    return productCategoryId;
  }

  public String getProductCategoryName() {
    return productCategoryName;
  }

  public String getProductCategoryStatus() {
    return productCategoryStatus;
  }

  public long getProductCount() {
    return productCount;
  }

  public String getProductType() {
    return productType;
  }

  @Override public int hashCode() {
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For id 5 this gives 5,
    // and each later field is mixed in as 31 * result + its hash.
    int result = (int) (productCategoryId ^ (productCategoryId >>> 32));
    result = 31 * result + productCategoryName.hashCode();
    result = 31 * result + productCategoryStatus.hashCode();
    // Objects.hashCode gives 0 for null, which matches the null-tolerant comparison in equals.
    result = 31 * result + Objects.hashCode(imagePath);
    result = 31 * result + Objects.hashCode(productType);
    return result;
  }

  public void setCategoryThumbnailUrl(String categoryThumbnailUrl) {
    this.categoryThumbnailUrl = categoryThumbnailUrl;
  }

  public void setGstSubcategoryInfoList(List<GSTSubCategoryModel> gstSubcategoryInfoList) {
    this.gstSubcategoryInfoList = gstSubcategoryInfoList;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  public void setMixpanelEventWasCalled(boolean mixpanelEventWasCalled) {
    this.mixpanelEventWasCalled = mixpanelEventWasCalled;
  }

  public void setProductCategoryId(long productCategoryId) {
    this.productCategoryId = productCategoryId;
  }

  public void setProductCategoryName(String productCategoryName) {
    this.productCategoryName = productCategoryName;
  }

  public void setProductCategoryStatus(String productCategoryStatus) {
    this.productCategoryStatus = productCategoryStatus;
  }

  public void setProductCount(long productCount) {
    this.productCount = productCount;
  }

  public void setProductType(String productType) {
    this.productType = productType;
  }

  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("ProductCategory{");
    sb.append("productCategoryId=").append(productCategoryId);
    sb.append(", productCategoryName='").append(productCategoryName).append('\'');
    sb.append(", productCategoryStatus='").append(productCategoryStatus).append('\'');
    sb.append(", imagePath='").append(imagePath).append('\'');
    sb.append(", productType='").append(productType).append('\'');
    // The flag is printed even though equals ignores it, so two equal categories can print
    // differently.
    sb.append(", mixpanelEventWasCalled=").append(mixpanelEventWasCalled);
    sb.append('}');
    return sb.toString();
  }


}
