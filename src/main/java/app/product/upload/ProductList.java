/*
 * Mutable list of ProductItem variants, empty at creation.
 */
package app.product.upload;

import java.util.ArrayList;
import java.util.List;

public class ProductList {
    public List<ProductItem> products = new ArrayList<>();
}
