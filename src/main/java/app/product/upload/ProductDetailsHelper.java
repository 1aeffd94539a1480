/*
 * Keeps the per-product state behind the product details screen: a variant list indexed like the
 * products being edited, the picked images, and an analytics tracker created on first use. Upload
 * callbacks reach the activity, tracker, images and variants through one shared instance and write
 * server ids back into the variants. It also turns the price field's text into a bare number
 * string.
 */
package app.product.upload;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbProductDetail.AbProductDetailsActivity;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.SellerProductImageModel;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailsHelper
  {
    public final AbProductDetailsActivity activity;
    public final ProductList variants;
    /**
     * Not set by the constructor; it stays null until assigned elsewhere.
     */
    public ArrayList<SellerProductImageModel> images;
    public AnalyticsTracker analytics;

    public ProductDetailsHelper(AbProductDetailsActivity activity, AnalyticsTracker analytics)
    {
      this.activity = activity;
      variants = new ProductList();
      this.analytics = analytics;
    }

    /**
     * Updates the variant at idx in place, or appends a new one when idx is at or past the end, so
     * no gap is left: with two variants, idx 5 adds the new one at index 2. An update keeps the
     * existing productId, while a new variant starts at 0. Both models must be non-null, since
     * their ids are read.
     */
    public void upsertVariant(int idx, SellerProductImageModel imageModel, String productName, String price,
                              String MRP, GSTSubCategoryModel gstSubcategoryModel, boolean isSelected)
    {
      if (idx < variants.products.size())
      {
        ProductItem variant = variants.products.get(idx);
        variant.gstSubCategory = gstSubcategoryModel;
        variant.productPrice = price;
        imageModel.getImagePath();
        variant.imageId = imageModel.getServerImageId();
        variant.gstSubcategoryId = gstSubcategoryModel.getGstSubcategoryId();
        variant.productName = productName;
        variant.discountPercentage = MRP;
        variant.selected = isSelected;
        // Removing and reinserting at idx keeps the list order unchanged.
        variants.products.remove(idx);
        variants.products.add(idx, variant);
      }
      else
      {
        ProductItem variant = new ProductItem();
        variant.productId = 0l;
        variant.gstSubCategory = gstSubcategoryModel;
        variant.productPrice = price;
        variant.imageId = imageModel.getServerImageId();
        variant.gstSubcategoryId = gstSubcategoryModel.getGstSubcategoryId();
        variant.productName = productName;
        variant.selected = isSelected;
        variant.discountPercentage = MRP;
        variants.products.add(variant);
      }
    }

    public boolean isVariantChecked(int position)
    {
      // Positions past the end read as unchecked; a negative position would throw from get.
      if (position < variants.products.size())
      {
        ProductItem variant = variants.products.get(position);
        return variant.selected;
      }
      return false;
    }

    /**
     * The "same photos for all products" toggle flipped: a click event carrying its new state.
     * Analytics failures are reported and never block the toggle.
     */
    public void logAutoFillToggleEvent(boolean enabled)
    {
      try
      {
        if (analytics == null)
        {
          analytics = AnalyticsTracker.getInstance(activity);
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ACTION_NAME", "AUTO_FILL_TOGGLE");
        properties.put("ACTION_TYPE", "CLICK");
        properties.put("AUTO_FILL_ENABLED", enabled);
        analytics.trackEvent("USER_PERFORMED_ACTION", analytics.buildProperties(properties), true);
      }
      catch (Exception e)
      {
        AnalyticsErrorReporter.reportException(e);
      }
    }

    /**
     * Removes every occurrence of the rupee symbol, not only a leading one, then trims; a blank
     * result becomes "0". The symbol followed by " 250 " gives "250", and the symbol alone gives
     * "0". The input must be non-null.
     */
    public final String stripRupeeSymbolOrZero(String value)
    {
      if (value.contains(activity.getResources().getString(R.string.rupee_symbol)))
      {
        value = value.replace(activity.getResources().getString(R.string.rupee_symbol), "").trim();
      }
      else
      {
        value = value.trim();
      }
      return value.equalsIgnoreCase("") ? "0" : value;
    }

    /**
     * Same stripping as stripRupeeSymbolOrZero, but a blank result is returned as the empty
     * string.
     */
    public String stripRupeeSymbol(String value)
    {
      if (value.contains(activity.getResources().getString(R.string.rupee_symbol)))
      {
        value = value.replace(activity.getResources().getString(R.string.rupee_symbol), "").trim();
      }
      else
      {
        value = value.trim();
      }
      return value;
    }


  }
