/*
 * Bundles one UpdateProductEntity, an image count and a list of ProductVariantEntity into a single
 * Gson-mapped JSON body.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;
import com.ixneto.productcustomer.ProductVariantEntity;

import java.util.List;

public class UpdateProductRequest {
  @SerializedName("product") private UpdateProductEntity product;
  /**
   * Set on its own; nothing here checks it against the product's imageUrls.
   */
  @SerializedName("imageCount") private long imageCount;
  /**
   * Sent under the key "productVariants" although the field is named variants.
   */
  @SerializedName("productVariants") private List<ProductVariantEntity> variants;

  public UpdateProductEntity getProduct() {
    return product;
  }

  public void setProduct(UpdateProductEntity product) {
    this.product = product;
  }

  public long getImageCount() {
    return imageCount;
  }

  public void setImageCount(long imageCount) {
    this.imageCount = imageCount;
  }

  public List<ProductVariantEntity> getVariants() {
    return variants;
  }

  public void setVariants(List<ProductVariantEntity> variants) {
    this.variants = variants;
  }
}
