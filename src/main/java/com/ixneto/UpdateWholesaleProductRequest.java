/*
 * Gson-mapped JSON body with a category id, a status string and a list of
 * WholesaleProductVariantEntity.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;
import com.ixneto.productcustomer.WholesaleProductVariantEntity;

import java.util.List;

public class UpdateWholesaleProductRequest {
  /**
   * A long that defaults to 0 when never set.
   */
  @SerializedName("productCategoryId") private long productCategoryId;

  @SerializedName("productStatus") private String productStatus;

  /**
   * The JSON key is "productVariantList" while the field is productVariants, so the annotation,
   * not the field name, sets the wire format.
   */
  @SerializedName("productVariantList") private List<WholesaleProductVariantEntity>
      productVariants;

  public long getProductCategoryId() {
    return productCategoryId;
  }

  public void setProductCategoryId(long productCategoryId) {
    this.productCategoryId = productCategoryId;
  }

  public String getProductStatus() {
    return productStatus;
  }

  public void setProductStatus(String productStatus) {
    this.productStatus = productStatus;
  }

  public List<WholesaleProductVariantEntity> getProductVariants() {
    return productVariants;
  }

  public void setProductVariants(
      List<WholesaleProductVariantEntity> productVariants) {
    this.productVariants = productVariants;
  }
}
