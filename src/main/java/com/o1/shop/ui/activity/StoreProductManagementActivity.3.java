package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantCategoryLists;
import com.ixneto.CustomVariantItem;
import com.ixneto.CustomVariantListModel;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.order.dialog.PriceNotAllowedDialog;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.GstSubCategoryHolder;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.util.MarkerInterface;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import g.g.d.k;
import app.api.callbacks.ApiError;
import app.api.callbacks.StoreProductDetailCallback;
import app.api.callbacks.CustomVariantCategoryListsCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public class StoreProductManagementActivity extends PermissionActivity implements MarkerInterface, CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener, VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter2.ProductImageListener, ProductVariantAdapter2.ItemViewHolder, SellerProductImageAdapter2.ProductImageSelectListener, AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public CustomFontEditText productNameInput;
    public CustomFontEditText sellingPriceInput;
    public CustomFontEditText discountPercentInput;
    public CustomFontEditText quantityInput;
    public CustomFontEditText wholesaleSellingPriceInput;
    public LinearLayout containerLayout;
    public String productStatus;
    public CustomTextView categoryErrorTextView;
    public CustomTextView maxPriceText;
    public CustomTextView deliveryText;
    public CustomTextView discountPercentErrorTextView;
    public CustomTextView amountResellerPaysTextView;
    public CustomTextView commissionText;
    public CustomTextView hintView;
    public Dialog progressDialog;
    public List<SellerProductImageModel> productImages;
    public boolean isProductLoaded;
    public List<SellerProductImageModel> selectedImages;
    public StoreProductDetail productDetail;
    public SellerProductImageAdapter2 imageAdapter;
    public ProductVariantAdapter2 variantAdapter;
    public InstagramProductElements instagramProductElements;
    public List<ProductVariantEntity> deletedVariants;
    public List<GSTSubCategoryModel> gstSubCategories;
    public Spinner categorySpinner;
    public Spinner gstSpinner;
    public CustomVariantAdapter customVariantAdapter;
    public List<CustomVariantItem> customVariantItems;
    public GSTSubCategoryModel selectedGstSubCategory;
    public boolean isWholesale;
    public CustomFontEditText marginInput;
    public CustomTextView descriptionText;
    public CustomTextView customerPaysTextView;

    public final void fetchCustomVariants() {
        long storeId = AppUtils.getStoreId(this);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                CustomVariantCategoryLists customVariantCategoryLists = (CustomVariantCategoryLists) object;
                ArrayList<String> list = new ArrayList<>();
                for (CustomVariantListModel customVariantListModel : customVariantCategoryLists.getCustomVariantListModelLists()) {
                    list.add(customVariantListModel.getVariantListName());
                }
                // The names are also saved as a serialized string in preferences, even when the
                // list is empty.
                String customVariantListsString = new k().l(list);
                AppPreferences.getInstance(StoreProductManagementActivity.this).putString("PREF_CUSTOM_VARIANT_LIST_NAME", customVariantListsString);
                if (customVariantCategoryLists.getCustomVariantListModelLists().size() > 0) {
                    // The list is cleared and refilled on each success. Inserting at index 0
                    // reverses the server order.
                    if (customVariantItems == null) customVariantItems = new ArrayList<>();
                    customVariantItems.clear();
                    for (int i = 0; i < customVariantCategoryLists.getCustomVariantListModelLists().size(); i++) {
                        CustomVariantListModel customVariantListModel = customVariantCategoryLists.getCustomVariantListModelLists().get(i);
                        customVariantItems.add(0, new CustomVariantItem(-1, customVariantListModel.getVariantListName(), customVariantListModel));
                    }
                    customVariantAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiError error) {
            }
        };
        AppClient.getApiService().getCustomVariantLists(storeId).enqueue(new CustomVariantCategoryListsCallback(callback));
    }

    public final List<SellerProductImageModel> collectNewImages() {
        List<SellerProductImageModel> addList = new ArrayList<>();
        if (imageAdapter == null || productImages == null) {
            return addList;
        }
        // Leaves in productImages only the images that are no longer in the adapter. This changes
        // the field itself, so a second call sees the reduced list.
        productImages.removeAll(imageAdapter.images);
        Iterator<SellerProductImageModel> iterator = productImages.iterator();
        while (iterator.hasNext()) {
            SellerProductImageModel image = iterator.next();
            String path = image.getImagePath();
            // Takes the server image id from the file name between the last "/" and the last ".",
            // so ".../4521.jpg" gives 4521. A path without a dot or with a non-numeric name throws
            // here.
            image.setServerImageId(Long.valueOf(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))));
            addList.add(image);
        }
        return addList;
    }

    public final List<SellerProductImageModel> getAllImages() {
        return imageAdapter != null ? imageAdapter.images : new ArrayList<>();
    }

    public final StoreProductDetail buildProductDetail() {
        StoreProductDetail detail = new StoreProductDetail();
        ProductEntity productEntity = new ProductEntity();
        productEntity.setProductId(0L);
        productEntity.setStoreId(AppUtils.getStoreId(this));
        productEntity.setProductName(productNameInput.getText().toString());
        productEntity.setStatus(productStatus);
        productEntity.setProductDescription(descriptionText.getText().toString());
        productEntity.setProductCategoryId(AppUtils.getCategoryId((String) categorySpinner.getSelectedItem(), StoreProductManagementActivity.this));
        productEntity.setProductCategoryName((String) categorySpinner.getSelectedItem());
        productEntity.setImageUrls(new ArrayList<>());
        productEntity.setCoverImageId(imageAdapter != null ? imageAdapter.coverImageId : 0L);
        // Stays 0 when no GST source is found. In that case the selected subcategory below
        // supplies the id, if there is one.
        long gstSubCategoryId = 0;
        if (!isWholesale) {
            // The visible spinner's choice wins. Otherwise the first loaded subcategory is used,
            // then the app default, but only once GstSubCategoryHolder reports the subcategories
            // as loaded.
            if (gstSpinner.getVisibility() == View.VISIBLE) {
                gstSubCategoryId = ((GSTSubCategoryModel) gstSpinner.getSelectedItem()).getGstSubcategoryId();
            } else {
                if (gstSubCategories != null && gstSubCategories.size() > 0) {
                    gstSubCategoryId = gstSubCategories.get(0).getGstSubcategoryId();
                } else if (GstSubCategoryHolder.subCategoriesLoaded) {
                    gstSubCategoryId = AppUtils.getDefaultGstSubCategory(this).getGstSubcategoryId();
                }
            }
        } else {
            // Wholesale products keep the GST subcategory of the loaded product and ignore the
            // spinners.
            if (productDetail != null && productDetail.getProduct() != null) {
                gstSubCategoryId = productDetail.getProduct().getGstSubcategoryId();
            }
        }
        productEntity.setGstSubcategoryId(gstSubCategoryId);
        if (selectedGstSubCategory != null) {
            productEntity.setGstSubCategoryInfo(selectedGstSubCategory);
            if (gstSubCategoryId == 0) {
                productEntity.setGstSubcategoryId(selectedGstSubCategory.getGstSubcategoryId());
            }
        }

        List<ProductVariantEntity> variants = new ArrayList<>();

        if (variantAdapter == null || variantAdapter.getVariants().size() <= 0) {

            BigDecimal discountPercent = AppUtils.toBigDecimal(discountPercentInput.getText().toString());
            BigDecimal sellingPrice = AppUtils.toBigDecimal(sellingPriceInput.getText().toString());
            // For a wholesale product the price typed in is added to the wholesale cost of the
            // first stored variant. For example, an input of 50 on a cost of 200 stores a
            // discounted price of 250.
            if (this.productDetail != null && this.productDetail.getVariants() != null && this.productDetail.getVariants().size() > 0 && isWholesale) {
                sellingPrice = sellingPrice.add(this.productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice());
            }
            // The original price is worked out from the final selling price and the discount
            // percent, so it already contains any wholesale cost added above.
            BigDecimal originalPrice = AppUtils.getOriginalPrice(sellingPrice, discountPercent);

            ProductVariantEntity singleVariant = new ProductVariantEntity();
            singleVariant.setProductVariantDescription("");
            singleVariant.setProductVariantOriginalPrice(originalPrice);
            singleVariant.setProductVariantDiscountedPrice(sellingPrice);
            singleVariant.setProductVariantQuantity(FeedUtils.parseQuantity(quantityInput.getText().toString(), this));
            singleVariant.setProductVariantStatus("visible");
            singleVariant.setProductVariantId(0L);
            // longValue drops any fraction, so a discount of 12.5 is stored as 12.
            singleVariant.setDiscountPercentage(discountPercent.longValue());

            productEntity.setProductOriginalPrice(originalPrice);
            productEntity.setProductDiscountedPrice(sellingPrice);

            if (isWholesaleStoreEnabled()) {
                singleVariant.setProductVariantWholesaleSellingPrice(AppUtils.toBigDecimal(wholesaleSellingPriceInput.getText().toString()));
                if (commissionText.getText() != null && commissionText.getText().toString() != null && commissionText.getText().toString().length() > 1) {
                    // substring(1) drops the first character, taken as the currency sign, so "₹30"
                    // gives 30. The length > 1 check makes sure something is left after it.
                    singleVariant.setProductVariantShop101Commission(AppUtils.toBigDecimal(commissionText.getText().toString().substring(1)));
                }
            } else {
                singleVariant.setProductVariantWholesaleSellingPrice(BigDecimal.ZERO);
                singleVariant.setProductVariantShop101Commission(BigDecimal.ZERO);
            }

            boolean isNewVariant = false;
            if (productDetail != null && productDetail.getVariants() != null && productDetail.getVariants().size() > 0) {
                ProductVariantEntity productVariantEntity = productDetail.getVariants().get(0);
                if (isWholesale) {
                    // When the revised wholesale cost differs from the current one, the revised
                    // cost is sent and the product is forced to "visible". Both the entity and the
                    // productStatus field change, so later builds also send "visible".
                    if (productVariantEntity.getProductVariantWholesaleCostPrice().compareTo(productVariantEntity.getProductVariantRevisedWholesaleCostPrice()) != 0) {
                        singleVariant.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantRevisedWholesaleCostPrice());
                        productEntity.setStatus("visible");
                        productStatus = "visible";
                    } else {
                        singleVariant.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantWholesaleCostPrice());
                    }
                    // The margin field can show the rupee symbol, which is stripped before
                    // parsing.
                    singleVariant.setProductVariantSellerMargin(AppUtils.toBigDecimal(marginInput.getText().toString().replace(getResources().getString(com.o1.dash101.R.string.rupee_symbol), "")));
                    singleVariant.setProductVariantRevisedWholesaleCostPriceForGSTCalculation(productVariantEntity.getProductVariantRevisedWholesaleCostPriceForGSTCalculation());
                }
                // A variant that was deleted earlier is sent as a new one
                for (ProductVariantEntity deleted : deletedVariants) {
                    // Matches only when the stored variant's own status is "deleted". In that case
                    // its id is not reused, so the variant stays at id 0 and is sent as new.
                    if (Objects.equals(deleted.getProductVariantId(), productVariantEntity.getProductVariantId()) && productVariantEntity.getProductVariantStatus().equalsIgnoreCase("deleted")) {
                        isNewVariant = true;
                        break;
                    }
                }
                if (!isNewVariant) {
                    singleVariant.setProductVariantId(productVariantEntity.getProductVariantId());
                }
                singleVariant.setProductVariantRevisedWholesaleCostPrice(productVariantEntity.getProductVariantRevisedWholesaleCostPrice());
                singleVariant.setProductVariantRevisedWholesaleCostPriceForGSTCalculation(productVariantEntity.getProductVariantRevisedWholesaleCostPriceForGSTCalculation());
            }

            variants.add(singleVariant);

            // Stays 0 when the variant counts as new. Any deleted entry with id 0 would then be
            // removed from the list.
            long currentVariantId = singleVariant.getProductVariantId();
            if (deletedVariants != null && deletedVariants.size() > 0) {
                int indexOfDeletedVariant = -1;
                for (int i = 0; i < deletedVariants.size(); i++) {
                    // Takes the last matching index, and only that one entry is removed, so the
                    // variant being sent is not also sent again as deleted.
                    if (deletedVariants.get(i).getProductVariantId() == currentVariantId) {
                        indexOfDeletedVariant = i;
                    }
                }
                if (indexOfDeletedVariant != -1) {
                    deletedVariants.remove(indexOfDeletedVariant);
                }
            }
        } else {
            variants.addAll(variantAdapter.getVariants());
            for (int i = 0; i < variants.size(); i++) {
                ProductVariantEntity productVariantEntity = variants.get(i);
                if (isWholesale) {
                    // Same rule as the single-variant path: a changed revised cost replaces the
                    // cost and makes the product visible. The adapter's own variant objects are
                    // changed in place here.
                    if (productVariantEntity.getProductVariantWholesaleCostPrice().compareTo(productVariantEntity.getProductVariantRevisedWholesaleCostPrice()) != 0) {
                        productVariantEntity.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantRevisedWholesaleCostPrice());
                        productEntity.setStatus("visible");
                        productStatus = "visible";
                    } else {
                        productVariantEntity.setProductVariantWholesaleCostPrice(productVariantEntity.getProductVariantWholesaleCostPrice());
                    }
                }
            }
            // Product-level prices are copied from the first variant. This branch only runs when
            // the adapter has at least one variant, so index 0 exists.
            productEntity.setProductDiscountedPrice(variants.get(0).getProductVariantDiscountedPrice());
            productEntity.setProductOriginalPrice(variants.get(0).getProductVariantOriginalPrice());
        }

        if (deletedVariants != null && deletedVariants.size() > 0) {
            // Deleted variants are added after the live ones so the server gets them in the same
            // request.
            variants.addAll(deletedVariants);
        }

        if (productDetail != null) {
            // When editing, the product id, image URLs and wholesaler fields come from the loaded
            // product and replace the defaults set above, such as productId 0 and the empty URL
            // list.
            productEntity.setProductId(productDetail.getProduct().getProductId());
            productEntity.setImageUrls(productDetail.getProduct().getImageUrls());
            productEntity.setWholesellerName(productDetail.getProduct().getWholesellerName());
            productEntity.setWholesellerStoreId(productDetail.getProduct().getWholesellerStoreId());
            detail.setProductPinned(productDetail.isProductPinned());
        }
        detail.setProduct(productEntity);

        detail.setVariants(variants);

        return detail;
    }

    public final List<SellerProductImageModel> getFilteredImages() {
        List<SellerProductImageModel> filteredImageModels = new ArrayList<>();
        if (imageAdapter == null) {
            return filteredImageModels;
        }
        Iterator<SellerProductImageModel> iterator = imageAdapter.images.iterator();
        while (iterator.hasNext()) {
            SellerProductImageModel imageModel = iterator.next();
            // Only images of type 502 or 503 are kept; type 501, given to images loaded from
            // product URLs, is left out.
            if (imageModel.getImageType() == 502
                    || imageModel.getImageType() == 503) {
                filteredImageModels.add(imageModel);
            }
        }
        return filteredImageModels;
    }

    public final List<SellerProductImageModel> imageModelsFromUrls(StoreProductDetail productDetail) {
        List<SellerProductImageModel> imageModels = new ArrayList<>();
        if (productDetail != null && productDetail.getProduct().getImageUrls() != null && productDetail.getProduct().getImageUrls().size() > 0) {
            for (int i = 0; i < productDetail.getProduct().getImageUrls().size(); i++) {
                String path = productDetail.getProduct().getImageUrls().get(i);
                // Uses the same id rule as collectNewImages: the numeric file name between the
                // last "/" and the last ".". Every URL from the server must follow that form, or
                // Long.valueOf throws.
                long imageId = Long.valueOf(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                // Images built from server URLs get type 501. getFilteredImages keeps only types
                // 502 and 503, so these never pass its filter.
                imageModels.add(new SellerProductImageModel(imageId, path, 501));
            }
        }
        return imageModels;
    }

    public final void fetchProduct(long productId) {
        progressDialog.show();
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                StoreProductDetail productDetail = (StoreProductDetail) object;
                // Responses that arrive after the activity has started finishing are dropped, so
                // no views or dialogs are touched.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    StoreProductManagementActivity.this.productDetail = productDetail;
                    setupScreen();
                    // The flag is set only after setupScreen returns.
                    isProductLoaded = true;
                }
            }

            @Override
            public void onError(ApiError error) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    showErrorDialog(FeedUtils.getErrorMessage(error));
                    // The screen closes on load error, because editing without the product is not
                    // possible.
                    finish();
                }
            }
        };
        AppClient.getApiService().getProduct(productId, "storeowner").enqueue(new StoreProductDetailCallback(callback));
    }

    public final void hideHints() {
        categoryErrorTextView.setVisibility(View.GONE);
        maxPriceText.setVisibility(View.GONE);
        deliveryText.setVisibility(View.GONE);
        discountPercentErrorTextView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
    }

    public final boolean validateInput() {
        if (productNameInput.getText().toString().isEmpty()) {
            return false;
        }
        if (getAllImages().size() == 0) {
            showErrorToast(getResources().getString(com.o1.dash101.R.string.please_add_one_image));
            return false;
        }
        if (variantAdapter != null && variantAdapter.getItemCount() > 0) {
            List<ProductVariantEntity> variantList = variantAdapter.getVariants();
            int index = -1;
            LinkedHashSet<String> duplicationHashSet = new LinkedHashSet<>();
            boolean wholesaleVisible = false;
            for (int variantIndex = 0; variantIndex < variantList.size(); variantIndex++) {
                ProductVariantEntity productVariantEntity = variantList.get(variantIndex);
                String variantDescription = productVariantEntity.getProductVariantDescription();
                // A missing, empty or repeated description ends the check at that variant. A
                // variant is invalid if its description duplicates one seen earlier.
                if (variantDescription == null || variantDescription.isEmpty() || duplicationHashSet.contains(variantDescription)) {
                    index = variantIndex;
                    break;
                } else {
                    duplicationHashSet.add(variantDescription);
                }
                BigDecimal retailPrice = productVariantEntity.getProductVariantDiscountedPrice();
                if (isWholesale) {
                    // Wholesale retail price is the cost of the first stored variant plus this
                    // variant's price. This needs productDetail to have at least one variant.
                    retailPrice = productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice().add(retailPrice);
                }
                if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false) && selectedGstSubCategory != null) {
                    // GST is added only for GST-registered stores with a subcategory selected. The
                    // result is rounded up to a whole rupee, so 104.2 becomes 105.
                    retailPrice = retailPrice.add(AppUtils.calculateGst(retailPrice, AppUtils.getTaxInfo(productDetail, this), AppUtils.getGstSlabs(selectedGstSubCategory))).setScale(0, RoundingMode.UP);
                }
                if (isWholesale && productVariantEntity.getProductVariantSellerMargin().compareTo(BigDecimal.ZERO) == 0) {
                    new PriceNotAllowedDialog(this, "Margin can't be zero");
                    index = variantIndex;
                    break;
                }
                if (retailPrice == null || BigDecimal.valueOf(productVariantEntity.getDiscountPercentage()) == null || productVariantEntity.getProductVariantQuantity() == -1) {
                    index = variantIndex;
                    break;
                }
                if (isWholesaleStoreEnabled()) {
                    BigDecimal wholesalePriceResellerPays = productVariantEntity.getProductVariantWholesaleSellingPrice();
                    BigDecimal commission = productVariantEntity.getProductVariantShop101Commission();
                    if (wholesalePriceResellerPays != null && wholesalePriceResellerPays.compareTo(BigDecimal.ZERO) != 0) {
                        // compareTo == 1 means the reseller price plus commission is strictly
                        // greater than the retail price. Being equal is allowed.
                        if (wholesalePriceResellerPays.add(commission).compareTo(retailPrice) == 1) {
                            new PriceNotAllowedDialog(this, "Wholesale price reseller pays cannot be more than retail price after discount.");
                            index = variantIndex;
                            break;
                        }
                    }
                    // Either all variants have a wholesale price or none of them
                    if (wholesalePriceResellerPays != null) {
                        if (wholesalePriceResellerPays.compareTo(BigDecimal.ZERO) != 0) {
                            // A wholesale price that first appears after variant 0 means an
                            // earlier variant had none. Once one variant has a price, a later zero
                            // price fails too.
                            if (!wholesaleVisible && variantIndex != 0) {
                                new PriceNotAllowedDialog(this, "All variants must have wholesale price.");
                                index = variantIndex;
                                break;
                            }
                            wholesaleVisible = true;
                        } else {
                            if (wholesaleVisible) {
                                new PriceNotAllowedDialog(this, "All variants must have wholesale price.");
                                index = variantIndex;
                                break;
                            }
                            wholesaleVisible = false;
                        }
                    }
                }
            }
            // -1 means no variant failed. Any break above sets index to the failing variant.
            return index == -1;
        } else {
            String sellingPrice = sellingPriceInput.getText().toString();
            // Wholesale products may have an empty or zero price, because their cost is added on
            // top.
            if (!isWholesale) {
                if (sellingPrice.isEmpty()) {
                    return false;
                }
                if (AppUtils.toBigDecimal(sellingPrice).compareTo(BigDecimal.ZERO) == 0) {
                    return false;
                }
            }
            if (quantityInput.getText().toString().isEmpty()) {
                return false;
            }
            if (isWholesaleStoreEnabled()) {
                String wholesaleSellingPriceString = wholesaleSellingPriceInput.getText().toString();
                // The first character of the displayed amount is taken as a currency sign and
                // dropped before parsing.
                if (amountResellerPaysTextView.getText() != null && amountResellerPaysTextView.getText().toString().length() > 1) {
                    String resellerPaysString = amountResellerPaysTextView.getText().toString().substring(1);
                    if (!wholesaleSellingPriceString.isEmpty()) {
                        BigDecimal customerPays = BigDecimal.ZERO;
                        if (!isWholesale) {
                            customerPays = AppUtils.toBigDecimal(sellingPrice);
                        } else {
                            customerPays = productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice().add(AppUtils.toBigDecimal(sellingPrice));
                        }
                        if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false) && selectedGstSubCategory != null) {
                            customerPays = customerPays.add(AppUtils.calculateGst(customerPays, AppUtils.getTaxInfo(productDetail, this), AppUtils.getGstSlabs(selectedGstSubCategory))).setScale(0, RoundingMode.UP);
                        }
                        // Here an equal price is also rejected: the reseller price must be
                        // strictly below what the customer pays. The variant check above allows
                        // equality.
                        if (AppUtils.toBigDecimal(resellerPaysString).compareTo(customerPays) != -1) {
                            new PriceNotAllowedDialog(this, "Wholesale price cannot be more than retail price.");
                            return false;
                        }
                    }
                }

                if (categorySpinner.getAdapter() == null || categorySpinner.getAdapter().getCount() <= 0 || categorySpinner.getSelectedItem() == null) {
                    categoryErrorTextView.setText("Please add a category for the product");
                    categoryErrorTextView.setVisibility(View.VISIBLE);
                    showErrorToast("Please add a category for the product");
                    Intent categoryUploadIntent = CategoryUploadActivity.createIntent(this);
                    // Opens category creation with request code 199 when no category exists to
                    // choose.
                    startActivityForResult(categoryUploadIntent, 199);
                    return false;
                }
                if (((String) categorySpinner.getSelectedItem()).equalsIgnoreCase("uncategorized")) {
                    categoryErrorTextView.setText("Please choose a category for the product");
                    categoryErrorTextView.setVisibility(View.VISIBLE);
                    showErrorToast("Please choose a category for the product");
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean hasUnsavedChanges() {
        if (imageAdapter != null) {
            // Any difference between the original image list and the adapter's list counts as an
            // unsaved change.
            if (productImages != null && !productImages.equals(imageAdapter.images)) {
                return true;
            }
            if (productDetail != null) {
                // Building the detail can change productStatus and remove entries from
                // deletedVariants. Calling this check is therefore not free of side effects.
                StoreProductDetail newProductDetail = buildProductDetail();
                return !productDetail.equals(newProductDetail);
            } else {
                // A new product with an image adapter always counts as changed.
                return true;
            }
        }
        return false;
    }

    /**
     * Read from preferences on every call, so a change to the setting takes effect on the next
     * check.
     */
    public final boolean isWholesaleStoreEnabled() {
        return AppPreferences.getInstance(this).preferences.getBoolean("WHOLESALE_STORE_ENABLED", false);
    }
}
