/*
 * Describes one product variant inside an abandoned cart, filled by Gson from the keys in the
 * annotations. Prices are BigDecimal, so amounts keep their decimal digits exactly. Every field is
 * boxed or a String and stays null when its key is absent.
 */
package com.ixneto.abandoncarts;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AbandonedCartProductDetails {
    @SerializedName("productId")
    private Long productId;

    @SerializedName("productVariantId")
    private Long productVariantId;

    /**
     * Read from its own key, cartVariantQuantity, which is separate from productVariantQuantity
     * below; the two are never combined here.
     */
    @SerializedName("cartVariantQuantity")
    private Long cartVariantQuantity;

    @SerializedName("productName")
    private String productName;

    @SerializedName("productVariantPrice")
    private BigDecimal productVariantPrice;

    @SerializedName("productVariantQuantity")
    private Long productVariantQuantity;

    @SerializedName("productVariantOriginalPrice")
    private BigDecimal productVariantOriginalPrice;

    @SerializedName("productVariantDescription")
    private String productVariantDescription;

    @SerializedName("imageUrl")
    private String imageUrl;

    public Long getCartVariantQuantity() {
        return cartVariantQuantity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVariantDescription() {
        return productVariantDescription;
    }

    public Long getProductVariantId() {
        return productVariantId;
    }

    public BigDecimal getProductVariantOriginalPrice() {
        return productVariantOriginalPrice;
    }

    public BigDecimal getProductVariantPrice() {
        return productVariantPrice;
    }

    public Long getProductVariantQuantity() {
        return productVariantQuantity;
    }

    /**
     * The only setter, so imageUrl is the one field that can be replaced after parsing; it stores
     * the given value, null included, with no check.
     */
    public void setImageUrl(String url){
        imageUrl = url;
    }

}
