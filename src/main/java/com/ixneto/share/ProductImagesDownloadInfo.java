/*
 * Bundles one product's id, code and image URL list for JSON via Gson; the values are fixed in the
 * constructor, since no setters exist.
 */
package com.ixneto.share;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductImagesDownloadInfo {

    @SerializedName("wholesaleProductId")
    private long wholesaleProductId;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("productImageUrls")
    private List<String> productImageUrls;

    public ProductImagesDownloadInfo(long wholesaleProductId, String productCode, List<String> productImageUrls) {
        this.wholesaleProductId = wholesaleProductId;
        this.productCode = productCode;
        // The list is kept by reference, so later changes by the caller show through
        // getProductImageUrls.
        this.productImageUrls = productImageUrls;
    }

    public String getProductCode() {
        return productCode;
    }

    public List<String> getProductImageUrls() {
        return productImageUrls;
    }
}
