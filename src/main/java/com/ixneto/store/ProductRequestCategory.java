/*
 * Holds a product category in the form used for requests, where subcategories appear only as a
 * list of ids. It also holds client-side values that Gson and the parcel wrapper leave out because
 * they are transient. equals and hashCode use the same five fields: id, name, status, imagePath
 * and productType. Equal objects therefore hash alike, while the id list, count and flag are
 * ignored.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ProductRequestCategory {
  @SerializedName("productCategoryId")
  private long productCategoryId;

  @SerializedName("productCategoryName")
  private String productCategoryName;

  @SerializedName("productCategoryStatus")
  private String productCategoryStatus;

  @SerializedName("gstSubcategoryIdList")
  private List<Long> gstSubcategoryIdList;

  @SerializedName("productCount")
  private long productCount;

  /**
   * imagePath is transient here, unlike in ProductCategory, so Gson neither sends nor reads it and
   * it is not written to a parcel.
   */
  private transient String imagePath = null;
  private transient boolean mixpanelEventWasCalled = false;
  private transient String productType = null;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ProductRequestCategory that = (ProductRequestCategory) o;

    if (productCategoryId != that.productCategoryId) return false;
    // Name and status are compared by calling equals on this object's values, so both must be
    // non-null. imagePath and productType use Objects.equals, which treats two nulls as equal.
    if (!productCategoryName.equals(that.productCategoryName)) return false;
    if (!productCategoryStatus.equals(that.productCategoryStatus)) return false;
    if (!Objects.equals(imagePath, that.imagePath)) return false;
    return Objects.equals(productType, that.productType);
  }

  public List<Long> getGstSubcategoryIdList() {
    return gstSubcategoryIdList;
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
    // XORs the id's high and low 32-bit halves. For id 2^32 + 1 both halves are 1, so the start
    // value is 0 before the other fields are mixed in as 31 * result + hash.
    int result = (int) (productCategoryId ^ (productCategoryId >>> 32));
    result = 31 * result + productCategoryName.hashCode();
    result = 31 * result + productCategoryStatus.hashCode();
    // Objects.hashCode gives 0 for null, which matches how equals handles a null imagePath or
    // productType.
    result = 31 * result + Objects.hashCode(imagePath);
    result = 31 * result + Objects.hashCode(productType);
    return result;
  }

  public void setGstSubcategoryIdList(List<Long> gstSubcategoryIdList) {
    this.gstSubcategoryIdList = gstSubcategoryIdList;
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

  /**
   * Prints the equality fields and the flag, but not the id list or count.
   */
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("ProductCategory{");
    sb.append("productCategoryId=").append(productCategoryId);
    sb.append(", productCategoryName='").append(productCategoryName).append('\'');
    sb.append(", productCategoryStatus='").append(productCategoryStatus).append('\'');
    sb.append(", imagePath='").append(imagePath).append('\'');
    sb.append(", productType='").append(productType).append('\'');
    sb.append(", mixpanelEventWasCalled=").append(mixpanelEventWasCalled);
    sb.append('}');
    return sb.toString();
  }
}
