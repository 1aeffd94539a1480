package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.UpdateProductEntity;
import com.ixneto.UpdateProductRequest;
import com.ixneto.UpdateWholesaleProductRequest;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.productcustomer.WholesaleProductVariantEntity;
import com.ixneto.storeproductmanagement.BulkInstagramProductUploadRequestModel;
import com.ixneto.storeproductmanagement.InstagramProductUploadRequestEntity;
import com.ixneto.storeproductmanagement.SimilarProductsBulkUploadRequestModel;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;
import app.core.shop.ui.activity.BaseActivity;
import app.ui.listeners.BulkInstagramUploadCallback;
import app.ui.listeners.InstagramProductUploadCallback;
import app.core.shop.ui.activity.ProductStatusUpdateCallback;
import app.ui.listeners.ProductUpdateCallback;
import app.core.shop.ui.activity.SimilarProductsUploadCallback;
import app.core.shop.ui.activity.WholesaleProductUpdateCallback;
import app.ui.adapter.CustomVariantAdapter;
import app.core.shop.ui.adapter.ProductVariantAdapter;
import app.core.shop.ui.adapter.SellerProductImageAdapter;
import app.ui.adapter.VariantCategoryAdapter;
import app.core.shop.ui.common.v1.dialog.DialogCloseClickListener;
import app.core.shop.ui.common.v1.dialog.NoImagesDialog;
import app.core.shop.ui.common.v1.dialog.UploadImageClickListener;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.core.shop.util.AppLogger;
import app.core.shop.util.AppUtils;
import app.util.MarkerInterface;
import app.core.shop.util.ScreenAnalytics;
import app.analytics.AnalyticsEvent;
import app.core.shop.util.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.network.callback.BulkInstagramUploadResponseHandler;
import app.network.callback.InstagramProductResponseHandler;
import app.network.callback.SimilarProductsUploadResponseHandler;
import app.network.callback.WholesaleUpdateResponseHandler;
import org.parceler.Parcels;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Screen for adding or editing a store product. The flow is chosen by screenFlowType: 90 is a
 * single normal add, 91 an add from Instagram posts, 92 editing an existing product, 93 adding
 * similar products in bulk and 94 adding different products in bulk.
 */
public class StoreProductManagementActivity extends BaseActivity implements MarkerInterface,
        CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener,
        VariantCategoryAdapter.VariantSelectionListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        SellerProductImageAdapter.ProductImageListener, ProductVariantAdapter.VariantListener,
        SellerProductImageAdapter.ProductImageSelectListener, AdapterView.OnItemSelectedListener,
        ImageUploadBottomSheet.ImageOptionSelectedListener {
    public CustomFontEditText productNameInput;
    public CustomFontEditText extraDetailInput;
    public int screenFlowType;
    public CoordinatorLayout coordinatorLayout;
    public CustomTextView extraDetailText;
    public CustomTextView extraDetailSubText;
    public ImageUploadBottomSheet imageUploadBottomSheet;
    public ProductVariantAdapter variantAdapter;
    public Dialog progressDialog;
    public CustomTextView titleTextView;
    public LinearLayout containerLayout;
    public CustomVariantAdapter customVariantAdapter;
    public List<SellerProductImageModel> productImages;
    public SellerProductImageAdapter imageAdapter;
    public List<SellerProductImageModel> selectedImages;
    public StoreProductDetail originalProductDetail;
    public InstagramProductElements instagramProduct;
    public List<InstagramProductElements> instagramProducts;
    public String productStatus;
    public CustomRecyclerView imageRecyclerView;
    public CustomTextView categoryTextView;
    public CustomRecyclerView variantRecyclerView;
    public List<InstagramProductElements> uploadedInstagramProducts;
    public List<InstagramProductElements> pendingInstagramProducts;
    public boolean initialized;
    public boolean instagramBulkUpload;
    public boolean isFromInventory;
    public boolean isWholesale;

    @Override
    public void trackPageView() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PAGE_NAME", "ADD_PRODUCT_DETAILS");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager manager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
            event.properties = map;
            event.setPlatforms(Platform.CLEVER_TAP);
            manager.track(event);
            if (screenAnalytics == null) {
                screenAnalytics = ScreenAnalytics.getInstance(this);
            }
            HashMap properties = screenProperties = new HashMap<>();
            // The screen name reported depends on how this screen was opened
            int flowType = screenFlowType;
            // Flow 92 is the edit screen and also reports the product id. That requires
            // originalProductDetail to be set already; if it is null, the exception is caught
            // below and the page view is not tracked.
            if (flowType != 92) {
                if (flowType == 91) {
                    screenName = "STORE_PRODUCT_ADD_INSTA";
                } else if (flowType == 90) {
                    screenName = "STORE_PRODUCT_ADD_NORMAL";
                } else if (flowType == 93) {
                    screenName = "STORE_ADD_SIMILAR_BULK";
                } else if (flowType == 94) {
                    screenName = "STORE_ADD_DIFFERENT_BULK";
                }
            } else {
                screenName = "STORE_PRODUCT_EDIT";
                properties.put("PRODUCT_ID", originalProductDetail.getProduct().getProductId());
            }
            // screenSource is reported once and then cleared, so a later screen does not inherit
            // this screen's source.
            screenAnalytics.trackScreen(screenName, screenProperties, AppLogger.screenSource);
            AppLogger.currentScreen = screenName;
            AppLogger.screenSource = null;
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Builds and sends the create request for the current flow. Every branch validates first, and
     * flows 91 and 94 silently do nothing in some cases, as noted below.
     */
    public final void uploadProduct() {
        int flowType = screenFlowType;
        if (flowType == 94) {
            // In flow 94, valid input with no images does nothing. The error path runs only when
            // validation fails, so an empty image list gives the user no feedback.
            if (validateInput() && productImages.size() != 0) {
                prepareForSubmit();
                UploadProductRequestEntity entity = new UploadProductRequestEntity();
                StoreProductDetail detail = buildProductDetail();
                List<SellerProductImageModel> list = getImagesForUpload();
                entity.setProductName(detail.getProduct().getProductName());
                entity.setCoverImageId(detail.getProduct().getCoverImageId());
                entity.setImageCount(list.size());
                entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                entity.setProductDescription(detail.getProduct().getProductDescription());
                entity.setProductVariantEntityList(detail.getVariants());
                entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                ArrayList<Long> imageIds = new ArrayList<>();
                for (SellerProductImageModel model : list) {
                    imageIds.add(Long.valueOf(model.getServerImageId()));
                }
                entity.setImageIdList(imageIds);
                submitProduct(entity);
            } else if (!validateInput()) {
                showValidationErrors();
            }
        } else if (flowType == 93) {
            if (validateInput()) {
                prepareForSubmit();
                UploadProductRequestEntity entity = new UploadProductRequestEntity();
                StoreProductDetail detail = buildProductDetail();
                List<SellerProductImageModel> list = getImagesForUpload();
                entity.setProductName(detail.getProduct().getProductName());
                // The count is fixed at 1 because the server creates one product per image id in
                // productImageIdList. For example, three images give three products that share
                // these details.
                entity.setImageCount(1L);
                entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                entity.setProductDescription(detail.getProduct().getProductDescription());
                entity.setProductVariantEntityList(detail.getVariants());
                entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                ArrayList<Long> imageIds = new ArrayList<>();
                for (SellerProductImageModel model : list) {
                    imageIds.add(Long.valueOf(model.getServerImageId()));
                }
                // Each image becomes its own product, so the shared entity carries no images
                entity.setImageIdList(new ArrayList<>());
                SimilarProductsBulkUploadRequestModel model = new SimilarProductsBulkUploadRequestModel();
                model.setUploadProductRequestEntity(entity);
                model.setProductImageIdList(imageIds);
                progressDialog.show();
                String token = AppUtils.getAuthToken(this);
                SimilarProductsUploadCallback callback = new SimilarProductsUploadCallback(this, model);
                AppClient.getApiService().uploadSimilarProductsInBulk(token, model)
                        .enqueue(new SimilarProductsUploadResponseHandler(callback));
            } else {
                showValidationErrors();
            }
        } else if (flowType == 90) {
            if (validateInput()) {
                prepareForSubmit();
                UploadProductRequestEntity entity = new UploadProductRequestEntity();
                StoreProductDetail detail = buildProductDetail();
                List<SellerProductImageModel> list = getImagesForUpload();
                entity.setProductName(detail.getProduct().getProductName());
                entity.setCoverImageId(detail.getProduct().getCoverImageId());
                entity.setImageCount(list.size());
                entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                entity.setProductDescription(detail.getProduct().getProductDescription());
                entity.setProductVariantEntityList(detail.getVariants());
                entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                ArrayList<Long> imageIds = new ArrayList<>();
                for (SellerProductImageModel model : list) {
                    imageIds.add(Long.valueOf(model.getServerImageId()));
                }
                entity.setImageIdList(imageIds);
                submitProduct(entity);
            } else {
                showValidationErrors();
            }
        } else if (flowType == 91) {
            List<InstagramProductElements> instagramProducts = this.instagramProducts;
            // With no Instagram products loaded, flow 91 sends nothing and shows no error.
            if (instagramProducts != null && instagramProducts.size() > 0) {
                if (!instagramBulkUpload) {
                    if (validateInput()) {
                        prepareForSubmit();
                        ProductEntity entity = new ProductEntity();
                        StoreProductDetail detail = buildProductDetail();
                        List<SellerProductImageModel> list = getImagesForUpload();
                        entity.setProductName(detail.getProduct().getProductName());
                        entity.setStoreId(AppUtils.getStoreId(this));
                        // This is one less than the number of images collected. Three gathered
                        // images, for example, report an imageCount of 2.
                        entity.setImageCount(list.size() - 1);
                        entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                        entity.setProductDescription(detail.getProduct().getProductDescription());
                        entity.setProductVariants(detail.getVariants());
                        entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                        InstagramProductElements product = this.instagramProduct;
                        progressDialog.show();
                        String token = AppUtils.getAuthToken(this);
                        // The post is moved from pending to uploaded before the request is sent,
                        // so a failed request still leaves it marked as uploaded.
                        markInstagramProductUploaded(product.getInstagramId());
                        long instagramId = product.getInstagramId();
                        InstagramProductUploadCallback callback = new InstagramProductUploadCallback(this, product, token);
                        AppClient.getApiService().createInstagramProduct(token, instagramId, false, entity)
                                .enqueue(new InstagramProductResponseHandler(callback));
                    } else {
                        showValidationErrors();
                    }
                } else if (validateInput()) {
                    prepareForSubmit();
                    BulkInstagramProductUploadRequestModel model = new BulkInstagramProductUploadRequestModel();
                    ArrayList<InstagramProductUploadRequestEntity> list = new ArrayList<>();
                    ProductEntity entity = new ProductEntity();
                    // One request entry is made per pending post. Every entry points at the same
                    // ProductEntity, so all posts share the same details, and an image count of 0
                    // is sent because the server uses the post's own media.
                    for (int i = 0; i < pendingInstagramProducts.size(); i++) {
                        InstagramProductUploadRequestEntity requestEntity = new InstagramProductUploadRequestEntity();
                        requestEntity.setInstagramId(pendingInstagramProducts.get(i).getInstagramId());
                        requestEntity.setPostComment("false");
                        StoreProductDetail detail = buildProductDetail();
                        getImagesForUpload();
                        entity.setProductName(detail.getProduct().getProductName());
                        entity.setStoreId(AppUtils.getStoreId(this));
                        entity.setImageCount(0);
                        entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
                        entity.setProductDescription(detail.getProduct().getProductDescription());
                        entity.setProductVariants(detail.getVariants());
                        entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
                        requestEntity.setProductDetails(entity);
                        list.add(requestEntity);
                    }
                    model.setInstagramProductUploadRequestEntity(list);
                    progressDialog.show();
                    String token = AppUtils.getAuthToken(this);
                    BulkInstagramUploadCallback callback = new BulkInstagramUploadCallback(this, model);
                    AppClient.getApiService().bulkUploadInstagramProducts(token, model)
                            .enqueue(new BulkInstagramUploadResponseHandler(callback));
                } else {
                    showValidationErrors();
                }
            }
        }
    }

    /**
     * Dismisses the innermost open layer first: the image sheet, then any open panel. After that
     * it either returns to inventory or finishes, but only after checking that the product still
     * has at least one image.
     */
    public final void handleBackPress() {
        if (imageUploadBottomSheet.isVisible()) {
            imageUploadBottomSheet.dismiss();
        } else if (isPanelOpen()) {
            closeOpenPanel(700);
        } else if (isFromInventory) {
            returnToPreviousScreen();
        } else {
            SellerProductImageAdapter imageAdapter = this.imageAdapter;
            if (imageAdapter != null) {
                List<SellerProductImageModel> images = imageAdapter.images;
                // A null image list skips this check and finishes; only an empty, non-null list
                // blocks leaving the screen.
                if (images != null && images.size() == 0) {
                    // A product cannot be left without any image
                    NoImagesDialog noImagesDialog = new NoImagesDialog(this);
                    Dialog dialog = new Dialog(noImagesDialog.activity);
                    // Feature 1 is Window.FEATURE_NO_TITLE. The width of -1 is MATCH_PARENT, the
                    // height of -2 is WRAP_CONTENT, and gravity 17 is CENTER.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(com.o1.dash101.R.layout.custom_dialog_layout);
                    dialog.setCanceledOnTouchOutside(false);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(dialog.getWindow().getAttributes());
                    params.width = -1;
                    params.height = -2;
                    params.gravity = 17;
                    dialog.getWindow().setAttributes(params);
                    ViewStub contentStub = (ViewStub) dialog.findViewById(com.o1.dash101.R.id.popup_content_container);
                    contentStub.setLayoutResource(com.o1.dash101.R.layout.custom_dialog_text_layout);
                    ((CustomTextView) contentStub.inflate().findViewById(com.o1.dash101.R.id.generic_dialog_text))
                            .setText("Product should have at least one image uploaded. Press button to upload image.");
                    ((CustomTextView) dialog.findViewById(com.o1.dash101.R.id.popup_title)).setText("No images found!");
                    ((DynamicImageView) dialog.findViewById(com.o1.dash101.R.id.close_dialog_button))
                            .setOnClickListener(new DialogCloseClickListener(noImagesDialog, dialog));
                    ((CustomTextView) dialog.findViewById(com.o1.dash101.R.id.left_action_button)).setVisibility(8);
                    TextView view = (CustomTextView) dialog.findViewById(com.o1.dash101.R.id.right_action_button);
                    view.setText("Upload image");
                    view.setOnClickListener(new UploadImageClickListener(noImagesDialog, dialog));
                    // Showing a dialog on an activity that is finishing would throw, so it is
                    // skipped in that case.
                    if (!noImagesDialog.activity.isFinishing()) {
                        dialog.show();
                    }
                    // Returning keeps the screen open; the user has to upload an image or close
                    // the dialog.
                    return;
                }
            }
            finish();
        }
    }

    @Nullable
    public final void restoreDeletedVariants(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("DELETED_VARIANT_LIST")) {
            HashMap<String, Object> map = new HashMap<>();
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager manager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("SELLER_DELETED_VARIANT");
            event.properties = map;
            event.setPlatforms(Platform.CLEVER_TAP);
            manager.track(event);
            // Only DELETED_VARIANT_LIST is checked for presence. If DELETED_VARIANT_POSITION_LIST
            // is absent, the unwrapped value and the size() call below depend on what Parcels
            // returns for null.
            List deletedVariants = (List) Parcels.unwrap(extras.getParcelable("DELETED_VARIANT_LIST"));
            List deletedPositions = (List) Parcels.unwrap(extras.getParcelable("DELETED_VARIANT_POSITION_LIST"));
            if (deletedVariants.size() > 0 && deletedPositions.size() > 0) {
                for (int i = 0; i < deletedVariants.size(); i++) {
                    // Variants are restored in list order, so each stored position applies to the
                    // list as it stands after the earlier restores.
                    restoreVariant((ProductVariantEntity) deletedVariants.get(i), (Integer) deletedPositions.get(i));
                }
                variantAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the first pending post with a matching id into the uploaded list. If no post matches,
     * or either list is null, nothing changes.
     */
    public final void markInstagramProductUploaded(long instagramId) {
        Log.i("Tamsin", "insta ID" + instagramId);
        List<InstagramProductElements> pendingInstagramProducts = this.pendingInstagramProducts;
        if (pendingInstagramProducts != null && uploadedInstagramProducts != null) {
            Iterator<InstagramProductElements> iterator = pendingInstagramProducts.iterator();
            InstagramProductElements elements;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                elements = iterator.next();
                Log.i("Tamsin", "insta ID outside  " + elements.getInstagramId());
            } while (elements.getInstagramId() != instagramId);
            Log.i("Tamsin", "insta ID inside" + elements.getInstagramId());
            uploadedInstagramProducts.add(elements);
            // The element is removed after the iteration has stopped, so no
            // ConcurrentModificationException is thrown.
            this.pendingInstagramProducts.remove(elements);
        }
    }

    /**
     * Clears the form so another product can be entered. The extra-detail fields are touched only
     * when this form shows them.
     */
    public final void resetForm() {
        productNameInput.getText().clear();
        categoryTextView.setText("");
        if (hasExtraDetails()) {
            extraDetailInput.getText().clear();
            extraDetailText.setText("");
            extraDetailSubText.setText("");
        }
        // The quantity input is reset to "10".
        updateQuantityInput(false, "10");
        variantRecyclerView.setVisibility(8);
        setVariantsVisible(false);
        coordinatorLayout.requestFocus();
        // The adapter is dropped so that refreshVariantViews() rebuilds the variant views from
        // scratch.
        variantAdapter = null;
        refreshVariantViews();
    }

    /**
     * Chooses the cheapest update that covers the edit: a status-only call, a wholesale price
     * update, or a full product update.
     */
    public final void updateProduct() {
        SellerProductImageAdapter imageAdapter = this.imageAdapter;
        boolean onlyStatusChanged = false;
        if (imageAdapter != null) {
            List<SellerProductImageModel> productImages = this.productImages;
            // The status-only shortcut is considered only when the image list is unchanged (or was
            // never loaded) and an original product exists to compare against.
            if ((productImages == null || productImages.equals(imageAdapter.images)) && originalProductDetail != null) {
                StoreProductDetail detail = buildProductDetail();
                String status = detail.getProduct().getStatus();
                String originalStatus = originalProductDetail.getProduct().getStatus();
                // Compare with the original status swapped in to see whether the status is the only change
                if ((status.equalsIgnoreCase("hidden") || status.equalsIgnoreCase("visible"))
                        && !status.equalsIgnoreCase(originalStatus)) {
                    // Putting the original status back lets equals() test every other field. If
                    // nothing else differs, the new status is restored and only the lighter status
                    // endpoint is called.
                    detail.getProduct().setStatus(originalStatus);
                    // Any other edit, such as the name or a variant price, makes this false, so
                    // the full update request below is sent instead.
                    if (originalProductDetail.equals(detail)) {
                        detail.getProduct().setStatus(status);
                        onlyStatusChanged = true;
                    }
                }
            }
        }
        if (onlyStatusChanged) {
            progressDialog.show();
            // This sends productStatus, not the status read from the built detail, so the field
            // has to hold the chosen status by this point.
            AppClient.updateProductStatus(Collections.singletonList(originalProductDetail.getProduct().getProductId()),
                    productStatus, new ProductStatusUpdateCallback(this));
        } else if (isWholesale) {
            UpdateWholesaleProductRequest request = new UpdateWholesaleProductRequest();
            StoreProductDetail detail = buildProductDetail();
            request.setProductCategoryId(detail.getProduct().getProductCategoryId());
            request.setProductStatus(detail.getProduct().getStatus());
            List<ProductVariantEntity> variants = detail.getVariants();
            ArrayList<WholesaleProductVariantEntity> list = new ArrayList<>();
            for (ProductVariantEntity entity : variants) {
                list.add(new WholesaleProductVariantEntity(entity.getProductVariantId(),
                        entity.getProductVariantRevisedWholesaleCostPrice(), entity.getProductVariantSellerMargin(),
                        entity.getDiscountPercentage()));
            }
            request.setProductVariants(list);
            progressDialog.show();
            String token = AppUtils.getAuthToken(this);
            long productId = originalProductDetail.getProduct().getProductId();
            WholesaleProductUpdateCallback callback = new WholesaleProductUpdateCallback(this);
            AppClient.getApiService().updateWholesaleProduct(token, productId, request)
                    .enqueue(new WholesaleUpdateResponseHandler(callback));
        } else {
            UpdateProductRequest request = new UpdateProductRequest();
            StoreProductDetail detail = buildProductDetail();
            List<SellerProductImageModel> list = getImagesForUpdate();
            UpdateProductEntity entity = new UpdateProductEntity();
            entity.setProductId(detail.getProduct().getProductId());
            entity.setStoreId(detail.getProduct().getStoreId());
            entity.setProductName(detail.getProduct().getProductName());
            entity.setStatus(detail.getProduct().getStatus());
            entity.setProductDescription(detail.getProduct().getProductDescription());
            entity.setProductCategoryId(detail.getProduct().getProductCategoryId());
            entity.setProductCategoryName(detail.getProduct().getProductCategoryName());
            entity.setCoverImageId(detail.getProduct().getCoverImageId());
            entity.setGstSubcategoryId(detail.getProduct().getGstSubcategoryId());
            request.setProduct(entity);
            request.setVariants(detail.getVariants());
            // Here imageCount is the number of images gathered for the update, with no offset,
            // unlike the Instagram flow.
            request.setImageCount(list.size());
            progressDialog.show();
            AppClient.updateProduct(AppUtils.getAuthToken(this), request.getProduct().getProductId(), request,
                    new ProductUpdateCallback(this, request));
        }
    }
}
