package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.ParcelTooLargeException;
import com.melvevia.client.AppClient;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.UpdateProductEntity;
import com.ixneto.UpdateProductRequest;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;
import app.ui.listeners.BaseActivity;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.util.MarkerInterface;
import app.util.AppPreferences;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.AppNavigation;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.core.bundle.UiUtils;
import app.popup.rating.RatingReviewDialog;
import app.api.callbacks.ApiError;
import app.api.callbacks.ProductEntityCallback;
import app.api.callbacks.SuccessAckCallback;
import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A single screen that handles adding, editing and updating store products.
 */
public class StoreProductManagementActivity extends BaseActivity implements MarkerInterface, CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener, VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter2.ProductImageListener, ProductVariantAdapter2.VariantListener, SellerProductImageAdapter2.ProductImageSelectListener, AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public CustomFontEditText productNameInput;
    public CustomFontEditText quantityInput;
    public CustomFontEditText wholesaleSellingPriceInput;
    public int screenFlowType;
    public LinearLayout gstRow;
    public LinearLayout customerPaysCalculationsLayout;
    public LinearLayout ll_no_variant_added;
    public ProductVariantAdapter2 variantAdapter;
    public List<UploadProductRequestEntity> pendingUploads;
    public Dialog progressDialog;
    public LinearLayout containerLayout;
    public List<SellerProductImageModel> productImages;
    public List<SellerProductImageModel> selectedImages;
    public StoreProductDetail productDetail;
    public CustomTextView txt_product_name_error;
    public CustomTextView txt_product_price_error;
    public InstagramProductElements instagramProductElements;
    public CustomTextView txt_product_quantity_error;
    public CardView cv_price;
    public CustomFontEditText mrpInput;
    public CustomFontEditText priceInput;
    public CustomFontEditText margin_input;
    public CustomTextView tv_cost_price;
    public CustomRecyclerView mRv_variant_categories;
    public List<ProductVariantEntity> deletedVariants;
    public List<InstagramProductElements> availableInstagramProducts;
    public boolean initialized;
    public boolean isFromInventory;
    public boolean isWholesale;
    public int verticalLineClick;


    public final void sendProductAnalytics(String buttonUiCopy) {
        try {
            if (analytics == null)
                analytics = AnalyticsTracker.getInstance(this);
            StoreProductDetail storeProductDetail = buildProductDetail();
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PAGE_NAME", "STORE_PRODUCT_EDIT");
            properties.put("ACTION_NAME",buttonUiCopy);
            properties.put("ACTION_ITEM_TYPE","PRODUCT");
            // Only flow 92 adds the product id to the event.
            if (screenFlowType == 92){
                properties.put("ACTION_ITEM_ID",storeProductDetail.getProduct().getProductId());
            }
            analytics.sendEvent("USER_PERFORMED_ACTION",analytics.buildEventProperties(properties),true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public final void deleteGalleryImages(Context context) {
        String token = AppUtils.getAuthToken(context);
        long storeId = AppUtils.getStoreId(context);

        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(ApiError apiError) {

            }
        };

        // The result of this request is ignored. Both callbacks do nothing.
        AppClient.getApiClient().deleteAllImagesFromAppGallery(token, storeId).enqueue(new SuccessAckCallback(callback));
    }

    /**
     * Callback when the save button is clicked: finishes directly when the
     * product needs no update, otherwise updates or submits it.
     */
    public final void handleSaveClick() {
        // Flows 92 and 95 edit an existing product. The other flows add one.
        if (screenFlowType == 92 || screenFlowType == 95) {
            if (hasUnsavedChanges() && validateInput()) {
                hideHints();
                StoreProductDetail productDetail = buildProductDetail();
                GSTSubCategoryModel gstSubCategory = AppUtils.getGstClassification(this);
                // An edited product is sent to the server only when its GST subcategory differs
                // from the stored classification, or the store is wholesale. Otherwise the screen
                // closes through finishWithoutChanges.
                if (productDetail.getProduct().getGstSubcategoryId() != gstSubCategory.getGstSubcategoryId() || isWholesale){
                    updateProduct();
                }
                else {
                    finishWithoutChanges();
                }
            } else if (!hasUnsavedChanges()) {
                showErrorToast("No changes made");
                if (isFromInventory){
                    finishWithResult();
                } else {
                    finish();
                }
            } else {
                // Changes exist but input is invalid, so the field errors are shown.
                validateInputs();
            }
        } else {
            StoreProductDetail storeProductDetail =  buildProductDetail();
            GSTSubCategoryModel gstSubCategory = AppUtils.getGstClassification(this);
            // A new product skips submission only when it is valid, matches the stored GST
            // subcategory and is not wholesale. In every other case, including invalid input,
            // submitProduct is called.
            if (validateInput() && storeProductDetail.getProduct().getGstSubcategoryId() == gstSubCategory.getGstSubcategoryId() && !isWholesale){
                finishWithoutChanges();
            }
            else {
                submitProduct();
            }
        }
    }

    public final void uploadProduct(UploadProductRequestEntity request) {
        progressDialog.show();
        String token = AppUtils.getAuthToken(this);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                ProductEntity data = (ProductEntity) response;
                // The response can arrive after the screen has started closing, so all UI and
                // preference updates are skipped then.
                if (!isFinishing()) {
                    FeedUtils.saveLastProductUploadTime(StoreProductManagementActivity.this);
                    progressDialog.dismiss();
                    // Local counters are raised by one per successful upload: the new-product
                    // count and inventory_count, which starts at 0 when absent.
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(StoreProductManagementActivity.this).preferences, "product_added", true);
                    int productCount = AppPreferences.getInstance(StoreProductManagementActivity.this).getInt(AppConfig.newProductCountKey);
                    AppPreferences.getInstance(StoreProductManagementActivity.this).putInt(AppConfig.newProductCountKey, ++productCount);
                    long inventoryCount = AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getLong("inventory_count", 0L) + 1L;
                    UiUtils.saveLongPreference(AppPreferences.getInstance(StoreProductManagementActivity.this).preferences, "inventory_count", inventoryCount);
                    boolean isApprovalRequired = false;
                    // A null response is treated as not needing approval.
                    if (null != data && data.isProductApprovalRequired()) {
                        isApprovalRequired = true;
                    }
                    if (screenFlowType == 90) {
                        trackProductAdded(StoreProductManagementActivity.this, data.getProductId(), 1, 1);
                        showErrorToast("Product uploaded successfully");
                        // A single upload in flow 90 always leaves exactly one pending product.
                        AppConfig.pendingProductCount = 1;
                        if (isApprovalRequired) {
                            navigateAfterUpload(1, null, null);
                        } else {
                            exitWithResult();
                        }
                    } else if (screenFlowType == 94) {
                        pendingUploads.add(request);
                        // Flow 94 uploads one product per image, and each success uses up the
                        // first pending image. The tracked counts are uploads done and done plus
                        // still pending. For example, with 2 uploaded and 3 left,
                        // trackProductAdded gets (2, 5).
                        productImages.remove(0);
                        int uploadedCount = pendingUploads.size();
                        int remainingCount = pendingUploads.size() + productImages.size();
                        trackProductAdded(StoreProductManagementActivity.this, data.getProductId(), uploadedCount, remainingCount);
                        showErrorToast("1 Product uploaded successfully");
                        if (productImages.isEmpty()) {
                            // After the last image, the pending count equals the number of uploads
                            // made in this session.
                            AppConfig.pendingProductCount = pendingUploads.size();
                            if (isApprovalRequired) {
                                navigateAfterUpload(1, null, null);
                            } else {
                                exitWithResult();
                            }
                        } else {
                            // With images still pending, approval goes to navigation mode 2.
                            // Otherwise the form is reset for the next image.
                            if (isApprovalRequired) {
                                navigateAfterUpload(2, null, null);
                            } else {
                                resetForm();
                            }
                        }
                    }
                    // This runs after every successful upload in either flow, while the screen is
                    // not finishing.
                    RatingReviewDialog.submitRating(AppConfig.SHORT_RATING_FREQUENCY, RatingReviewDialog.RatingType.PRODUCT_ADDED);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    // On failure the progress dialog is closed and the server message is shown.
                    // The pending image stays, so it can be retried.
                    showErrorDialog(FeedUtils.extractMessage(error));
                }
            }
        };
        AppClient.getApiClient().uploadSingleProduct(token, request).enqueue(new ProductEntityCallback(callback));
    }

    public final void validateInputs() {
        // All three field checks run, so every empty or zero field shows its error at once. Only
        // the product name error scrolls the view.
        if (productNameInput.getText().toString().isEmpty()) {
            String hintText = (getResources().getString(R.string.hint_product_name) + " cannot be empty");
            txt_product_name_error.setVisibility(View.VISIBLE);
            txt_product_name_error.setText(hintText);
            int offset = (int) FeedUtils.getOffsetWithinScrollView((ViewGroup) txt_product_name_error.getParent(), productNameInput.getY());
            scrollToView(offset, 500);
        }

        String priceInputText = priceInput.getText().toString();
        if (priceInputText.isEmpty()) {
            String hintText = (getResources().getString(R.string.hint_product_price) + " cannot be empty");
            txt_product_price_error.setVisibility(View.VISIBLE);
            txt_product_price_error.setText(hintText);

        } else if (AppUtils.parseBigDecimal(priceInputText).compareTo(BigDecimal.ZERO) == 0) {
            String hintText = (getResources().getString(R.string.hint_product_price) + " cannot be 0");
            txt_product_price_error.setVisibility(View.VISIBLE);
            txt_product_price_error.setText(hintText);

        }

        String quantityInputText = quantityInput.getText().toString();

        if (quantityInputText.isEmpty()) {
            String hintText = (getResources().getString(R.string.hint_product_quantity) + " cannot be empty");
            txt_product_quantity_error.setVisibility(View.VISIBLE);
            txt_product_quantity_error.setText(hintText);

        }

        // Variant checks run only when the adapter holds at least one variant.
        if (null == variantAdapter || variantAdapter.getItemCount() <= 0) {
            return;
        }
        List<ProductVariantEntity> variants = variantAdapter.getVisibleVariants();
        Set<String> descriptionSet = new LinkedHashSet<>();

        String errorMessage = "";
        int position = -1;

        // The loop stops at the first bad variant, checking in this order: empty description, a
        // description repeated exactly (case-sensitive), then a missing discounted price.
        for (int i = 0; i < variants.size(); i++) {
            ProductVariantEntity variant = variants.get(i);
            String description = variant.getProductVariantDescription();

            if (description == null || description.isEmpty()) {
                position = i;
                errorMessage = getResources().getString(R.string.product_variant_description_empty_error);
                break;
            }

            if (descriptionSet.contains(description)) {
                position = i;
                errorMessage = getResources().getString(R.string.product_variant_description_not_unique_error);
                break;
            }

            descriptionSet.add(description);

            if (variant.getProductVariantDiscountedPrice() == null) {
                position = i;
                errorMessage = getResources().getString(R.string.discounted_price_text_string) + " cannot be empty";
                break;
            }
        }

        // The list scrolls to the first bad variant, and its error is shown as a toast.
        if (position != -1 && !errorMessage.equalsIgnoreCase("")) {
            showErrorToast(errorMessage);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRv_variant_categories.getLayoutManager();

            if (null != layoutManager) {
                layoutManager.scrollToPosition(position);
            }
        }

        return;
    }

    @Override
    public void removeVariant(ProductVariantEntity variant, int position) {
        if (null != variant && null != variant.getProductVariantId()) {
            // An id of 0 marks a variant that was never saved, so it only leaves the adapter. A
            // saved variant is removed only if productDetail holds a variant with the same id. A
            // copy marked "deleted" is then queued so the deletion can go to the server.
            if (variant.getProductVariantId() != 0) {
                // Saved variants are only removed when they belong to the product, and are kept for deletion on the server
                for (ProductVariantEntity entity : productDetail.getVariants()) {
                    Long entityId = entity.getProductVariantId();
                    if (null != entityId && entityId.compareTo(variant.getProductVariantId()) == 0) {
                        ProductVariantEntity deletedVariant = new ProductVariantEntity();
                        deletedVariant.setProductVariantId(variant.getProductVariantId());
                        deletedVariant.setProductVariantDescription(variant.getProductVariantDescription());
                        deletedVariant.setProductVariantQuantity(variant.getProductVariantQuantity());
                        deletedVariant.setProductVariantOriginalPrice(variant.getProductVariantOriginalPrice());
                        deletedVariant.setProductVariantDiscountedPrice(variant.getProductVariantDiscountedPrice());
                        deletedVariant.setProductVariantStatus("deleted");
                        if(variant.getProductVariantWholesaleCostPrice()!=null) {
                            deletedVariant.setProductVariantWholesaleCostPrice(variant.getProductVariantWholesaleCostPrice());
                        }
                        if(variant.getProductVariantShop101Commission()!=null) {
                            deletedVariant.setProductVariantShop101Commission(variant.getProductVariantShop101Commission());
                        }
                        if(variant.getProductVariantRevisedWholesaleCostPrice()!=null) {
                            deletedVariant.setProductVariantRevisedWholesaleCostPrice(variant.getProductVariantRevisedWholesaleCostPrice());
                        }
                        if (variant.getProductVariantWholesaleSellingPrice() != null) {
                            deletedVariant.setProductVariantWholesaleSellingPrice(variant.getProductVariantWholesaleSellingPrice());
                        }
                        deletedVariants.add(deletedVariant);
                        ProductVariantAdapter2 adapter = variantAdapter;
                        adapter.variants.remove(variant);
                        adapter.filteredVariants.remove(variant);
                        adapter.notifyItemRemoved(position);
                        // Rows after the removed one are rebound so their positions stay current.
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        break;
                    }
                }
            } else {
                ProductVariantAdapter2 adapter = variantAdapter;
                adapter.variants.remove(variant);
                adapter.filteredVariants.remove(variant);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            }

            // With no variants left, the removed variant's values go back into the single product fields
            List<ProductVariantEntity> variants = variantAdapter.getVisibleVariants();
            if (variants.size() < 1) {
                ProductVariantEntity lastRemoved = variant;
                // A nonzero wholesale cost means the price is rebuilt as cost plus seller margin,
                // for example 120 + 30 = 150. Otherwise the variant's discounted price is used.
                BigDecimal price = (lastRemoved.getProductVariantWholesaleCostPrice() != null && lastRemoved.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0)
                        ? lastRemoved.getProductVariantWholesaleCostPrice().add(lastRemoved.getProductVariantSellerMargin())
                        : lastRemoved.getProductVariantDiscountedPrice();
                // The price is rounded up to whole units, so 149.20 is shown as 150.
                price = price.setScale(0, BigDecimal.ROUND_UP);
                BigDecimal discountPercentage = AppUtils.getDiscountPercentageDecimal(lastRemoved);
                long variantQuantity = lastRemoved.getProductVariantQuantity();
                if (isWholesaleStoreEnabled()){
                    BigDecimal wholesaleSellingPrice = lastRemoved.getProductVariantWholesaleSellingPrice();
                    wholesaleSellingPriceInput.setText(String.valueOf(wholesaleSellingPrice));
                }
                priceInput.setText(price != null ? String.valueOf(price) : "");
                mrpInput.setText(String.valueOf(discountPercentage));
                // The first argument is true only when the quantity is exactly 100000.
                setCommissionInput(String.valueOf(variantQuantity).equalsIgnoreCase("100000"), String.valueOf(variantQuantity));
                ll_no_variant_added.setVisibility(View.VISIBLE);
                if (isWholesale){
                    customerPaysCalculationsLayout.setVisibility(View.VISIBLE);
                }
                else {
                    gstRow.setVisibility(View.VISIBLE);
                }
                if (lastRemoved.getProductVariantWholesaleCostPrice() != null && lastRemoved.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0) {
                    // The revised cost price is shown whenever it differs from the original
                    // wholesale cost.
                    if(lastRemoved.getProductVariantWholesaleCostPrice().compareTo(lastRemoved.getProductVariantRevisedWholesaleCostPrice()) == 0) {
                        tv_cost_price.setText(String.format("%s%s", getResources().getString(R.string.rupee_symbol), lastRemoved.getProductVariantWholesaleCostPrice()));
                    }else{
                        tv_cost_price.setText(String.format("%s%s", getResources().getString(R.string.rupee_symbol), lastRemoved.getProductVariantRevisedWholesaleCostPrice()));

                    }
                    margin_input.setText(getResources().getString(R.string.price_value, lastRemoved.getProductVariantSellerMargin()));

                } else {
                    // Without a wholesale cost price there is nothing to show in the price card.
                    cv_price.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void openInventoryAndFinish() {
        String firebaseEventTag = AppConfig.TAG;
        // The whole task is cleared, then the dashboard and inventory are started as a stack, so
        // going back from inventory lands on the dashboard.
        finishAffinity();
        AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this),
                StoreInventoryManagementActivity.newIntent(this, 0)});
    }

    public final void exitWithResult() {
        Log.e("Exit process", "Reached...");
        // Gallery images are cleared only in the add flows. Edit flows 92 and 95 leave them.
        if (screenFlowType != 92 && screenFlowType != 95) {
            deleteGalleryImages(this);
        }
        String tag = AppConfig.TAG;
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    public final void launchImageUpload() {
        ArrayList<SellerProductImageModel> profilePics = new ArrayList<>();

        // Only the first Instagram product's image goes into the picture list, with the value 500
        // as given.
        profilePics.add(new SellerProductImageModel(
                availableInstagramProducts.get(0).getInstagramImageUrl(), 500));

        ArrayList<InstagramProductElements> productList = new ArrayList<>();
        productList.add(availableInstagramProducts.get(0));

        try {
            startActivity(StoreProductManagementActivity.newInstagramBulkIntent(StoreProductManagementActivity.this,
                    profilePics, availableInstagramProducts, StoreInventoryManagementActivity.class.getSimpleName(), false));
        } catch (ParcelTooLargeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppUtils.showShortGreyToast(StoreProductManagementActivity.this, "Too many images selected");
        }

        finish();
    }

    public final void returnUpdatedProduct(UpdateProductRequest updatedProductRequestModel, ProductEntity productEntity) {
        // If the request, its product or its variants are missing, no result is returned.
        // Inventory is reopened fresh instead.
        if (updatedProductRequestModel == null) {
            Log.e("ProductManagement", "Inventory reloaded fresh because updatedProductRequestModel was null");
            openInventoryAndFinish();
        } else if (updatedProductRequestModel.getProduct() == null) {
            Log.e("ProductManagement", "Inventory reloaded fresh because updatedProductRequestModel.getProduct() " +
                    "returned null");
            openInventoryAndFinish();
        } else if (updatedProductRequestModel.getVariants() == null) {
            Log.e("ProductManagement", "Inventory reloaded fresh because updatedProductRequestModel.getVariants() " +
                    "returned null");
            openInventoryAndFinish();
        } else {
            StoreProductDetail storeProductDetail = new StoreProductDetail();
            ProductEntity product = new ProductEntity();
            UpdateProductEntity updatedProduct = updatedProductRequestModel.getProduct();
            product.setProductId(updatedProduct.getProductId());
            product.setStoreId(updatedProduct.getStoreId());
            product.setProductName(updatedProduct.getProductName());
            product.setStatus(updatedProduct.getStatus());
            product.setProductDescription(updatedProduct.getProductDescription());
            product.setProductCategoryId(updatedProduct.getProductCategoryId());
            product.setCoverImageId(updatedProduct.getCoverImageId());
            product.setProductCategoryName(updatedProduct.getProductCategoryName());
            product.setGstSubcategoryId(updatedProduct.getGstSubcategoryId());
            // The approval flag, images and GST info come from the server response. The other
            // product fields come from the request that was sent.
            product.setProductApprovalRequired(productEntity.isProductApprovalRequired());
            product.setImageUrls(productEntity.getImageUrls());

            if(productEntity.getGstSubCategoryInfo() != null){
                product.setGstSubCategoryInfo(productEntity.getGstSubCategoryInfo());
            }

            // This list belongs to productDetail and is changed in place. Local paths of newly
            // picked images are removed first, then the server's URLs are appended, so each new
            // image ends up listed once by its server URL.
            List<String> currentImages = productDetail.getProduct().getImageUrls();
            List<SellerProductImageModel> images = collectNewImages();
            for (SellerProductImageModel image : images) {
                String imagePath = image.getImagePath();
                if (!imagePath.isEmpty()) {
                    Iterator<String> iterator = currentImages.iterator();
                    while (iterator.hasNext()) {
                        String currentImage = iterator.next();
                        if (currentImage.equals(imagePath)) {
                            iterator.remove();
                        }
                    }
                }
            }
            if (productEntity.getImageUrls() != null) {
                currentImages.addAll(productEntity.getImageUrls());
            }
            product.setImageUrls(currentImages);
            storeProductDetail.setProduct(product);

            // VARIANTS
            List<ProductVariantEntity> variants = updatedProductRequestModel.getVariants();
            List<ProductVariantEntity> variantBriefs = productEntity.getProductVariantBriefList();
            int index = 0;
            // Variants with id 0 were created on this screen, so they get their server id by
            // matching their description, ignoring case, against the response's variant brief
            // list. Saved variants marked "deleted" are dropped, so the returned detail holds only
            // live variants.
            for (Iterator<ProductVariantEntity> iterator = variants.iterator(); iterator.hasNext(); index++) {
                ProductVariantEntity variant = iterator.next();
                if (variant.getProductVariantId() == 0) {
                    String variantDescription = variant.getProductVariantDescription();
                    for (ProductVariantEntity variantBrief : variantBriefs) {
                        if (variantBrief.getProductVariantDescription() != null &&
                                variantBrief.getProductVariantDescription().equalsIgnoreCase(variantDescription)) {
                            variants.get(index).setProductVariantId(variantBrief.getProductVariantId());
                            break;
                        }
                    }
                } else {
                    if (variant.getProductVariantStatus().equalsIgnoreCase("deleted")) {
                        iterator.remove();
                    }
                }
            }
            storeProductDetail.setVariants(variants);
            // Pinning state is not part of the update, so it is carried over from the loaded
            // detail.
            storeProductDetail.setProductPinned(productDetail.isProductPinned());
            storeProductDetail.setMaxPinnedProductsCount(productDetail.getMaxPinnedProductsCount());
            storeProductDetail.setPinnedProductIds(productDetail.getPinnedProductIds());

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The detail is wrapped with Parceler under BUNDLE_UPDATED_PRODUCT for the caller to
            // read from the result.
            bundle.putParcelable("BUNDLE_UPDATED_PRODUCT", Parcels.wrap(storeProductDetail));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
