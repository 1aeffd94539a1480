package com.o1.shop.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.CustomVariantItem;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.SellerProductImageModel;
import com.ixneto.UpdateProductRequest;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;

import app.core.bundle.UiUtils;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.instagram.products.ImageReorderCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.GstClassificationClickListener2;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.ProductActionListener;
import app.ui.listeners.ProductDialogClickListener;
import app.ui.listeners.ProductManagementDismissListener;
import app.ui.listeners.StoreProductDialogClickListener;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.MarkerInterface;
import app.util.ScrollAnimationListener;
import app.analytics.AnalyticsEvent;
import app.util.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import org.parceler.Parcels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Product add/edit screen. Flow type 92 edits an existing product, 93 and 95 are other flows, and
 * they change the gallery intent, the dialog titles and how variant ids are assigned.
 */
public class StoreProductManagementActivity extends PermissionActivity implements MarkerInterface, CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener, VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter2.ProductImageListener, ProductVariantAdapter2.VariantListener, SellerProductImageAdapter2.ProductImageSelectListener, AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public CustomFontEditText quantityInput;
    public CustomFontEditText wholesaleSellingPriceInput;
    public int screenFlowType;
    public LinearLayout gstRow;
    public LinearLayout customerPaysCalculationLayout;
    public LinearLayout emptyVariantLayout;
    public CustomTextView commissionText;
    public ImageUploadBottomSheet bottomSheet;
    public ProductVariantAdapter2 variantAdapter;
    public CardView priceCard;
    public CustomTextView addImagesTextView;
    public LinearLayout containerLayout;
    public CustomTextView addImagesTextView2;
    public LinearLayout contentLayout;
    public SellerProductImageAdapter2 imageAdapter;
    public List<SellerProductImageModel> selectedImages;
    public StoreProductDetail productDetail;
    public CustomNestedScrollView scrollView;
    public CustomFontEditText mrpInput;
    public CustomFontEditText costPriceField;
    public CustomTextView costPriceTextView;
    public CustomRecyclerView productImagesRecyclerView;
    public CustomRecyclerView variantRecyclerView;
    public String gstIllustrationUrl;
    public boolean initialized;
    public boolean isWholesale;
    public List<GSTSubCategoryModel> gstSubCategories;

    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        // Request code 10 is the camera permission and 11 is storage. Any other code is ignored.
        if (requestCode != 10) {
            if (requestCode == 11) {
                SellerProductImageAdapter2 adapter = this.imageAdapter;
                if (adapter != null && granted) {
                    // At most 10 images per product
                    if (screenFlowType == 92) {
                        // The gallery is told how many more images may be picked: 10 minus the
                        // images already present. With 3 images, up to 7 more can be chosen.
                        // Results return under request code 666.
                        startActivityForResult(PhoneGalleryAlbumsActivity.createIntentForExistingProduct(this, 10 - adapter.getItemCount(),
                                UiUtils.getProductIdFromDetail(productDetail), this.getClass().getSimpleName()), 666);
                    } else {
                        startActivityForResult(PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 10 - adapter.getItemCount(), screenFlowType,
                                this.getClass().getSimpleName()), 666);
                    }
                }
            }
        } else if (granted) {
            // Camera results return under request code 900.
            startActivityForResult(CameraImageUploadActivity.createIntent(this, screenFlowType), 900);
        } else {
            showErrorToast("Denied camera permission");
        }
    }

    /**
     * criterionToFilterResults is passed to the Discard handler so it knows which action to resume
     * after discarding, for example 701 for the Instagram import.
     */
    public final void showDiscardChangesDialog(int criterionToFilterResults) {
        Dialog customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_dialog_layout);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        WindowManager.LayoutParams customDialogLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(customDialog, customDialogLayoutParams);
        customDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        customDialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customDialogLayoutParams.gravity = Gravity.CENTER;

        ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(customDialog, customDialogLayoutParams, R.id.popup_content_container);
        View dialogContentView = UiUtils.inflateStubAndFind(viewStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        CustomTextView contentTextView = (CustomTextView) dialogContentView;
        contentTextView.setText("Going back will discard your changes.");

        TextView titleTextView = customDialog.findViewById(R.id.popup_title);
        String productNotSavedDialogTitle;
        // The wording depends on the flow. Edit flows (92, 95) offer to save, and add flows offer
        // to continue adding.
        if (screenFlowType == 93) {
            productNotSavedDialogTitle = "Continue adding products?";
        } else if (screenFlowType == 95 || screenFlowType == 92) {
            productNotSavedDialogTitle = "Save changes";
        } else {
            productNotSavedDialogTitle = "Continue adding product?";
        }
        titleTextView.setText(productNotSavedDialogTitle);

        DynamicImageView dynamicImageView = customDialog.findViewById(R.id.close_dialog_button);
        dynamicImageView.setOnClickListener(new ProductManagementDismissListener(customDialog));

        CustomTextView deleteProductCustomTextView = customDialog.findViewById(R.id.left_action_button);
        deleteProductCustomTextView.setText("Discard");
        deleteProductCustomTextView.setOnClickListener(new ProductDialogClickListener(this,
                criterionToFilterResults, customDialog));

        CustomTextView continueAddingTextView = customDialog.findViewById(R.id.right_action_button);
        continueAddingTextView.setText(screenFlowType == 95 || screenFlowType == 92 ? "Save changes" : "Continue Adding");
        continueAddingTextView.setOnClickListener(new StoreProductDialogClickListener(this,
                customDialog));

        // Showing a dialog while the activity is finishing would throw a window leak or bad-token
        // error.
        if (!this.isFinishing()) {
            customDialog.show();
        }
    }

    public final void showGstIllustrationDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_hide_non_gst_products_dialog);

        // Looked up on the activity layout, not on the dialog.
        final ImageView imageView = findViewById(R.id.imageView2);

        WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, dialogLayoutParams);
        dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogLayoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(dialogLayoutParams);

        // The progress dialog is dismissed from both Glide callbacks, so it closes whether or not
        // the image loads. Returning false lets Glide still set the image or error drawable on the
        // target.
        Dialog progressDialog = AppUtils.createProgressDialog(this);
        progressDialog.show();

        Glide.c(this)
                .i(this)
                .u(gstIllustrationUrl)
                .U(new RequestListener() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        progressDialog.dismiss();

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        progressDialog.dismiss();

                        return false;
                    }
                })
                .T(imageView);

        dialog.findViewById(R.id.confirmButton).setOnClickListener(new GstClassificationClickListener2(this, dialog));

        if (!this.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Opens the editor that matches the chosen variant category. Request codes are 2 for size, 1
     * for colour, 4 for colour+size, 3 for a new custom category, and 96 for editing an existing
     * custom category. Wholesale products cannot be edited here.
     */
    public void onVariantCategoryClicked(CustomVariantItem customVariantItem) {
        if (!isWholesale) {

            // productDetail is filled from the form when it is still null, so getProduct() below
            // has a source on a new product.
            if (productDetail == null) {
                productDetail = buildProductDetail();
            }

            // Both lists stay empty when there is no adapter or no visible variant. The child
            // screen then starts with nothing selected.
            List<ProductVariantEntity> visibilityVariantsList = new ArrayList<>();
            ArrayList<String> variantsName = new ArrayList<>();
            if (variantAdapter != null) {
                variantAdapter.getVisibleVariants();
                if (variantAdapter.getVisibleVariants().size() > 0) {
                    for (ProductVariantEntity variant : variantAdapter.getVisibleVariants()) {
                        variantsName.add(variant.getProductVariantDescription());
                    }
                    visibilityVariantsList = variantAdapter.getVisibleVariants();
                }
            }

            String title = customVariantItem.getCategoryName();
            // Category names are matched case-insensitively. Any name other than Size, Color,
            // Color + Size and Custom is treated as an existing custom category.
            if (title.equalsIgnoreCase("Size")) {
                HashMap<String, Object> properties = (HashMap<String, Object>) UiUtils.createMapOfPair("VIEW_TEXT", "SIZE");
                // Only logs when analytics is not initialised. The logEvent call below still runs
                // on the null instance.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.properties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                ProductEntity product = productDetail.getProduct();

                Intent intent = new Intent(this, SizeVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);

                startActivityForResult(intent, 2);

            } else if (title.equalsIgnoreCase("Color")) {
                HashMap<String, Object> properties = (HashMap<String, Object>) UiUtils.createMapOfPair("VIEW_TEXT", "COLOR");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.properties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                ProductEntity product = productDetail.getProduct();

                Intent intent = new Intent(this, ColorVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            } else if (title.equalsIgnoreCase("Color + Size")) {
                HashMap<String, Object> properties = (HashMap<String, Object>) UiUtils.createMapOfPair("VIEW_TEXT", "COLOR+SIZE");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
                event.properties = properties;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsManager.logEvent(event);
                ProductEntity product = productDetail.getProduct();
                Intent intent = new Intent(this, ColorAndSizeVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
            } else if (title.equalsIgnoreCase("Custom")) {
                // A new custom category starts empty, so no variant lists are passed.
                Intent intent = new Intent(this, CustomVariantActivity.class);
                intent.putExtras(BaseActivity.createMandatoryExtras());
                startActivityForResult(intent, 3);
            } else {
                ProductEntity product = productDetail.getProduct();

                Intent intent = new Intent(this, PreEditCustomVariantActivity.class);
                Bundle bundle = BaseActivity.createMandatoryExtras();
                bundle.putParcelable("VARIANT_NAME_LIST", Parcels.wrap(variantsName));
                bundle.putParcelable("CUSTOM_VARIANT_ITEM", Parcels.wrap(customVariantItem));
                bundle.putParcelable("PRODUCT_VARIANT_ENTITY_LIST", Parcels.wrap(visibilityVariantsList));
                bundle.putParcelable("PRODUCT_ENTITY", Parcels.wrap(product));
                intent.putExtras(bundle);
                startActivityForResult(intent, 96);
            }
        } else {
            showErrorToast("Can't edit wholesale product");
        }

    }


    /**
     * Dialog with no close button and not cancelable, so the only way out is OK. That hands the
     * pending request and entity to ProductActionListener, selected by dialogId.
     */
    public void showProductApprovalDialog(int dialogId, final UpdateProductRequest updateProductRequestBody, final ProductEntity productEntity) {
        final Dialog customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.custom_generic_information_dialog);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        WindowManager.LayoutParams customDialogLayoutParams = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(customDialog, customDialogLayoutParams);
        customDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        customDialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customDialogLayoutParams.gravity = Gravity.CENTER;

        ViewStub viewStub = (ViewStub) UiUtils.applyAttributesAndFind(customDialog, customDialogLayoutParams, R.id.popup_content_container);
        // Unlike the discard dialog, the stub is inflated here directly and the text view is
        // looked up inside the inflated content.
        viewStub.setLayoutResource(R.layout.custom_dialog_text_layout);
        View dialogContentView = viewStub.inflate();

        CustomTextView titleView = customDialog.findViewById(R.id.popup_title);
        titleView.setText(getResources().getString(R.string.product_approval_title));
        CustomTextView messageView = dialogContentView.findViewById(R.id.generic_dialog_text);
        messageView.setText(getResources().getString(R.string.product_approval_content));

        DynamicImageView dynamicImageView = customDialog.findViewById(R.id.close_dialog_button);
        dynamicImageView.setVisibility(View.GONE);

        CustomTextView continueAddingCustomTextView = customDialog.findViewById(R.id.action_button);
        continueAddingCustomTextView.setText(getResources().getString(R.string.ok));
        continueAddingCustomTextView.setOnClickListener(new ProductActionListener(
                this, customDialog, dialogId, updateProductRequestBody, productEntity)
        );

        if (!this.isFinishing()) {
            customDialog.show();
        }
    }


    /**
     * Waits 500 ms so layout changes can settle before scrolling. The target is offset minus the
     * toolbar height minus a 100 px margin. With offset 900 and a 120 px toolbar, scrollY is 680.
     * scrollX is forced back to 0 at the same time.
     */
    public final void scrollToOffset(final int offset, final int d) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                float topPadding = toolbar.getHeight();
                float scrollPixels = offset - topPadding - 100;
                long duration = d;
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", (int) 0.0f);
                int scrollY = (int) scrollPixels;
                ObjectAnimator vertic = ObjectAnimator.ofInt(scrollView, "scrollY", scrollY);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(duration);
                animatorSet.playTogether(animator, vertic);
                animatorSet.addListener(new ScrollAnimationListener(StoreProductManagementActivity.this));
                animatorSet.start();
            }
        }, 500);

        // Runs immediately, before the delayed scroll starts.
        if (variantAdapter != null) {
            variantAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Enables drag-to-reorder of product images. The callback works on the current imageAdapter,
     * so it must be attached after that adapter exists.
     */
    public final void attachImageReorderHelper() {
        ImageReorderCallback callback = new ImageReorderCallback(this.imageAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this.productImagesRecyclerView);
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel selectedOptionModel) {
        // Option codes: 100 picks from the gallery, 101 uses the camera, 103 imports from
        // Instagram.
        int type = selectedOptionModel.getProcessIdentifier();

        switch (type) {
            case 100:
                if (imageAdapter != null) {
                    if (AppUtils.hasPermission(this, 11)) {
                        // At most 10 images per product
                        if (screenFlowType == 92) {
                            Intent intent = PhoneGalleryAlbumsActivity.createIntentForExistingProduct(this, 10 - imageAdapter.getItemCount(), UiUtils.getProductIdFromDetail(productDetail), this.getClass().getSimpleName());
                            startActivityForResult(intent, 666);
                        } else {
                            Intent intent = PhoneGalleryAlbumsActivity.createIntentWithFlow(this, 10 - imageAdapter.getItemCount(), screenFlowType, this.getClass().getSimpleName());
                            startActivityForResult(intent, 666);

                        }
                    } else {
                        // Without storage permission, the gallery opens later from
                        // onPermissionResult with request code 11.
                        requestPermissionsCompat(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                    }
                }
                if (bottomSheet != null && bottomSheet.isVisible()) {
                    bottomSheet.dismiss();
                }
                break;
            case 101:
                if (AppUtils.hasPermission(this, 10)) {
                    startActivityForResult(CameraImageUploadActivity.createIntent(this, screenFlowType), 900);
                } else {
                    // The camera flow also needs storage access. Storage is requested alongside
                    // the camera only when it is not already granted. Both cases report under code
                    // 10.
                    if (AppUtils.hasPermission(this, 11)) {
                        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, 10);
                    } else {
                        requestPermissionsCompat(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                    }
                }
                // Unlike the gallery branch, this dismisses without checking bottomSheet for null
                // or visibility.
                bottomSheet.dismiss();
                break;
            case 103:
                // Leaving for Instagram would lose unsaved edits, so the user is asked first. The
                // choice resumes with code 701.
                if (hasUnsavedChanges()) {
                    showDiscardChangesDialog(701);
                } else {
                    if (AppUtils.isInstagramLinked(this)) {
                        SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
                        // The flag makes the inventory screen open the Instagram import directly.
                        // apply() runs before finishAffinity() so the value is already in memory
                        // when the new task reads it.
                        editor.putBoolean("loadInstaDirectly", true);
                        editor.apply();
                        // Clears this task and restarts from the dashboard with the inventory
                        // screen on top, so back navigation lands on the dashboard.
                        finishAffinity();
                        AppUtils.startActivitiesSafely(this, new Intent[]{AppNavigation.getDashboardIntent(this), StoreInventoryManagementActivity.getStartIntent(this, 1)});
                    } else {
                        // An unlinked account first goes through Instagram login, with results
                        // under request code 501.
                        startActivityForResult(InstagramLoginActivity.createLoginIntent(this, AppUtils.getInstagramAuthUrl(AppUtils.getAuthToken(this))), 501);
                    }
                }
                break;
        }
    }

    /**
     * Adds one variant per name in variantSet. typeOfVariant uses the same codes as the request
     * codes: 1 is colour, 2 is size, 4 is colour+size. Any other value logs an event with an empty
     * name.
     */
    public final void addVariants(LinkedHashSet<String> variantSet, int typeOfVariant) {
        int variantsAdded = 0;
        // The naming is crossed here. The value read from costPriceField is treated as the
        // pre-gross-up selling price, and the value from mrpInput is passed as the second gross-up
        // argument. The same mrpInput text is later stored as the discount percentage.
        BigDecimal sellingPriceBeforeGrossUp = AppUtils.parseBigDecimal(costPriceField.getText().toString());
        BigDecimal costPrice = AppUtils.parseBigDecimal(mrpInput.getText().toString());
        // The grossed-up selling price is computed once for the whole call, so every new variant
        // in this batch gets the same original price.
        BigDecimal sellingPrice = AppUtils.grossUpAmount(sellingPriceBeforeGrossUp, costPrice);

        if (variantSet.size() > 0) {
            for (String newVariant : variantSet) {
                // Variants already in the list are skipped
                boolean variantExist = false;
                // Duplicate check against visible variants only, case-insensitive. "red" is
                // skipped when "Red" is already shown. Names repeated within variantSet itself are
                // already removed by the LinkedHashSet.
                if (variantAdapter != null && variantAdapter.getVisibleVariants().size() != 0) {

                    for (ProductVariantEntity existingVariant : variantAdapter.getVisibleVariants()) {
                        if (existingVariant.getProductVariantDescription().equalsIgnoreCase(newVariant)) {
                            variantExist = true;
                            break;
                        }
                    }
                }
                if (!variantExist) {
                    String variantAddedEventName = "";
                    if (typeOfVariant == 2) {
                        variantAddedEventName = "SIZE_SELECTED";
                    } else if (typeOfVariant == 1) {
                        variantAddedEventName = "COLORS_SELECTED";
                    } else if (typeOfVariant == 4) {
                        variantAddedEventName = "COLOR_SIZE_SELECTED";
                    }
                    HashMap<String, Object> properties = new HashMap<>();

                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent(variantAddedEventName);
                    event.properties = properties;
                    event.addPlatform(Platform.CLEVER_TAP);
                    analyticsManager.logEvent(event);

                    ProductVariantEntity productVariantEntity = new ProductVariantEntity();
                    productVariantEntity.setProductVariantId(0L);
                    productVariantEntity.setProductVariantOriginalPrice(sellingPrice);
                    productVariantEntity.setDiscountPercentage(FeedUtils.parseQuantity(mrpInput.getText().toString(), this));
                    productVariantEntity.setProductVariantDiscountedPrice(AppUtils.parseBigDecimal(costPriceField.getText().toString()));
                    productVariantEntity.setProductVariantQuantity(FeedUtils.parseQuantity(quantityInput.getText().toString(), this));
                    productVariantEntity.setProductVariantDescription(newVariant);
                    productVariantEntity.setProductVariantStatus("visible");

                    if (isWholesaleStoreEnabled()) {
                        productVariantEntity.setProductVariantWholesaleSellingPrice(AppUtils.parseBigDecimal(wholesaleSellingPriceInput.getText().toString().trim()));
                        // The commission text is expected to carry a one-character prefix.
                        // substring(1) drops it, so "₹25" parses as 25. The length > 1 check skips
                        // text that is only the prefix.
                        if (commissionText.getText() != null && commissionText.getText().toString() != null && commissionText.getText().toString().length() > 1) {
                            productVariantEntity.setProductVariantShop101Commission(AppUtils.parseBigDecimal(commissionText.getText().toString().trim().substring(1)));
                        }
                    }
                    if (variantAdapter != null) {
                        variantsAdded = variantsAdded + 1;
                        // New variants go to index 0 of both the visible and the full list, so the
                        // most recently added variant appears first. Both lists must be updated
                        // together or they drift apart.
                        variantAdapter.variants.add(0, productVariantEntity);
                        variantAdapter.allVariants.add(0, productVariantEntity);
                        variantAdapter.notifyDataSetChanged();
                    } else {
                        // When editing an existing product with no adapter yet, the first new
                        // variant reuses the id of the product's first stored variant. That
                        // variant is then edited in place instead of a new one being created. This
                        // assumes productDetail has at least one variant.
                        if (screenFlowType == 92) {
                            productVariantEntity.setProductVariantId(productDetail.getVariants().get(0).getProductVariantId());
                        }
                        variantsAdded = variantsAdded + 1;
                        ArrayList<ProductVariantEntity> productVariantEntityList = new ArrayList<>();
                        productVariantEntityList.add(productVariantEntity);
                        // The adapter needs a ProductEntity, which here is rebuilt from the
                        // current form state rather than taken from productDetail. Adding variants
                        // is disabled when editing an existing product (92).
                        ProductEntity product = buildProductDetail().getProduct();
                        variantAdapter = new ProductVariantAdapter2(this, product, productVariantEntityList, screenFlowType != 92);
                        variantRecyclerView.setAdapter(variantAdapter);
                        // Set after setAdapter. Callbacks fired before this line have no listener.
                        variantAdapter.listener = this;
                    }

                    // Once any variant exists, per-variant prices replace the single-price form.
                    // The GST row, the price card, the empty-variant hint and the customer-pays
                    // breakdown are all hidden.
                    variantRecyclerView.setVisibility(View.VISIBLE);
                    gstRow.setVisibility(View.GONE);
                    priceCard.setVisibility(View.GONE);
                    emptyVariantLayout.setVisibility(View.GONE);
                    customerPaysCalculationLayout.setVisibility(View.GONE);
                }
            }
        }
        // The toast counts only variants actually added. Skipped duplicates and an empty set show
        // nothing.
        if (variantsAdded > 0) {
            AppUtils.showShortGreyToast(this, getResources().getQuantityString(R.plurals.variant_successfully_added, variantsAdded, variantsAdded));
        }
    }
}
