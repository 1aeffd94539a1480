/*
 * Plain mutable holder for one product variant, read when building upload models; price and
 * discount are kept as strings.
 */
package app.product.upload;

import com.ixneto.GSTSubCategoryModel;

public class ProductItem {

    public Long imageId;

    public Long productId;

    public Long gstSubcategoryId;

    public String productName;

    public String productPrice;

    public String discountPercentage;

    public boolean selected;

    public GSTSubCategoryModel gstSubCategory;
}
