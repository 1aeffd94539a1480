package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomRecyclerView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.SellerProductImageModel;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.storeproductmanagement.UploadProductRequestEntity;
import app.ui.listeners.ProductDescriptionClickListener;
import app.ui.listeners.PermissionActivity;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.adapter.SpinnerAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.util.MarkerInterface;
import app.util.AppPreferences;
import app.util.AppUtils;
import g.g.c.l.i;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding or editing a store product; which parts show depends on screenFlowType and on
 * whether the product is wholesale.
 */
public class StoreProductManagementActivity extends PermissionActivity implements MarkerInterface, CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener, VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter2.ProductImageListener, ProductVariantAdapter2.VariantListener, SellerProductImageAdapter2.ProductImageSelectListener, AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public List<UploadProductRequestEntity> pendingUploads;

    public CustomFontEditText costPriceField;
    public CustomFontEditText marginInput, wholesaleSellingPriceInput;
    public CustomTextView costPriceTextView;

    public CustomNestedScrollView scrollView;
    public boolean initialized, instagramBulkUpload;
    public boolean isWholesale;
    public StoreProductDetail productDetail;
    public CustomVariantAdapter customVariantAdapter;
    public CustomRecyclerView variantRecyclerView;
    public LinearLayout addVariantsLayout, emptyVariantLayout, gstRow, containerLayout, customerPaysCalculationLayout;
    public ImageView productImageView;
    public SellerProductImageAdapter2 imageAdapter;
    public CustomFontEditText productNameInput;
    public CustomFontEditText mrpInput;
    public CustomTextView expandArrowTextView, placeholderTextView, descriptionDismissTextView, addImagesTextView;
    public CustomTextView progressCountTextView;
    public CustomTextView commissionText;
    public CustomTextView amountResellerPaysTextView;
    public CustomRecyclerView productImagesRecyclerView;
    public ProductVariantAdapter2 variantAdapter;
    public CustomRecyclerView imageRecyclerView, imageRecycler;
    public String productStatus;
    public CardView costPriceCard, descriptionCard, priceCard;
    public String imageFilePath;
    public boolean hasGstChanged;
    public Boolean hasContent;
    public ProgressBar progressBar;
    public ProgressBar imageLoadingProgressBar;
    public Spinner categorySpinner;
    public List<SellerProductImageModel> selectedImages;
    public List<SellerProductImageModel> productImages;
    public CustomTextView descriptionText;
    public GSTSubCategoryModel selectedGstSubCategory;

    public int screenFlowType;
    public List<InstagramProductElements> availableInstagramProducts;
    public List<InstagramProductElements> instagramElements2;
    public InstagramProductElements instagramProductElements;

    public final List<GSTSubCategoryModel> cachedGstSubCategories = new ArrayList<>();

    /**
     * Fills the screen from productDetail, productImages and any Instagram caption. Later steps
     * read state set by earlier ones: isWholesale comes before the image adapters and visibility
     * rules, and imageAdapter must exist before productId is copied to the cover image.
     */
    public final void populateProductDetails() {
        if (productImages != null) {
            if (productDetail != null) {
                // In flows 92 and 95 the product counts as wholesale only when the first variant
                // has a non-null, non-zero wholesale cost price. This assumes getVariants() is
                // non-null and has at least one entry.
                if (screenFlowType == 92 || screenFlowType == 95) {
                    isWholesale = productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice() != null
                            && (productDetail.getVariants().get(0).getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0);
                }
            }

            if (productImages.size() > 0) {
                // Flow 94, and flow 91 outside bulk upload, show only the first image. Every other
                // flow shows the whole list.
                if (screenFlowType != 94 && (screenFlowType != 91 || instagramBulkUpload)) {
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    // The list is appended to, not replaced, so images already in selectedImages
                    // stay ahead of the product images.
                    selectedImages.addAll(productImages);
                    imageAdapter = new SellerProductImageAdapter2(StoreProductManagementActivity.this, selectedImages, screenFlowType, isWholesale);
                    this.onImageAdapterCreated();
                    imageAdapter.imageSelectionListener = this;
                    imageLoadingProgressBar.setVisibility(View.VISIBLE);

                    // The match is done on imageAdapter.images rather than productImages, so the
                    // index refers to the adapter's own list. If no image matches, productId and
                    // preSelectedViewIndex are left as they were.
                    if (screenFlowType == 92 || screenFlowType == 95) {
                        // Preselect the image that matches the first product image
                        long serverImageId = productImages.get(0).getServerImageId();
                        if (imageAdapter.images != null) {
                            for (int index = 0; index < imageAdapter.images.size(); index++) {
                                if (imageAdapter.images.get(index).getServerImageId() == serverImageId) {
                                    imageAdapter.productId = serverImageId;
                                    imageAdapter.preSelectedViewIndex = index;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // A new list is made here, so any earlier selection is dropped and only the
                    // first image is kept.
                    selectedImages = new ArrayList<>();
                    selectedImages.add(productImages.get(0));
                    imageAdapter = new SellerProductImageAdapter2(StoreProductManagementActivity.this, selectedImages, screenFlowType, false);
                    this.onImageAdapterCreated();
                    imageAdapter.imageSelectionListener = this;
                    imageLoadingProgressBar.setVisibility(View.VISIBLE);
                }
                productImagesRecyclerView.setAdapter(imageAdapter);
                imageAdapter.imageClickListener = this;
            } else if (screenFlowType == 92) {
                if (selectedImages == null) {
                    selectedImages = new ArrayList<>();
                }
                imageAdapter = new SellerProductImageAdapter2(StoreProductManagementActivity.this, selectedImages, screenFlowType, isWholesale);
                this.onImageAdapterCreated();
                imageAdapter.imageSelectionListener = this;
                productImagesRecyclerView.setAdapter(imageAdapter);
                imageAdapter.imageClickListener = this;
            }
        }

        // Flow 90 with a destination screen builds its images from productDetail's URLs. This
        // needs productDetail to be non-null.
        if (destinationScreenId != -1 && screenFlowType == 90) {
            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            }
            productImages = imageModelsFromUrls(productDetail);
            selectedImages.addAll(productImages);
            imageAdapter = new SellerProductImageAdapter2(StoreProductManagementActivity.this, selectedImages, screenFlowType, isWholesale);
            this.onImageAdapterCreated();
            imageAdapter.imageSelectionListener = this;
            productImagesRecyclerView.setAdapter(imageAdapter);
            imageAdapter.imageClickListener = this;
        }

        // A saved category id takes priority over the spinner. The boolean tells the refresh
        // whether the product already has a GST sub-category.
        if (productDetail != null && productDetail.getProduct() != null && productDetail.getProduct().getProductCategoryId() != null && productDetail.getProduct().getProductCategoryId() != 0) {
            if (productDetail.getProduct().getGstSubcategoryId() != 0) {
                refreshGstSubCategories(productDetail.getProduct().getProductCategoryId(), true);
            } else {
                refreshGstSubCategories(productDetail.getProduct().getProductCategoryId(), false);
            }
        } else if (categorySpinner.getSelectedItemPosition() != -1) {
            long categoryId = AppUtils.getCategoryIdByName(((SpinnerAdapter) categorySpinner.getAdapter()).getItem(categorySpinner.getSelectedItemPosition()), StoreProductManagementActivity.this);
            if (categoryId != 0) {
                refreshGstSubCategories(categoryId, false);
            }
        } else {
            // Reached only when the spinner has no selection, so the position passed as a category
            // id is -1.
            refreshGstSubCategories(categorySpinner.getSelectedItemPosition(), false);
        }

        if (productDetail != null) {

            if (screenFlowType == 92) {
                toolbar.findViewById(R.id.share).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.share).setOnClickListener(this);
                toolbar.findViewById(R.id.settings).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.settings).setOnClickListener(this);
                toolbar.findViewById(R.id.faq).setVisibility(View.VISIBLE);
                toolbar.findViewById(R.id.faq).setOnClickListener(this);
                // In flow 92 the image preselected above becomes the product's cover image.
                productDetail.getProduct().setCoverImageId(imageAdapter.productId);
            }
            if (isWholesale) {
                descriptionDismissTextView.setVisibility(View.GONE);
                addVariantsLayout.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
                productImageView.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.GONE);
                addImagesTextView.setVisibility(View.GONE);
                descriptionText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.border_radius_2dp_white));
            } else {
                descriptionText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.border_radius_2dp));
                gstRow.setVisibility(View.VISIBLE);
                descriptionDismissTextView.setVisibility(View.VISIBLE);
                addVariantsLayout.setVisibility(View.VISIBLE);
                addImagesTextView.setVisibility(View.VISIBLE);
                productImageView.setVisibility(View.VISIBLE);
                // Once the one-time tip preference is set, productImageView is hidden again right
                // after being shown.
                if (AppPreferences.getInstance(this).preferences.getBoolean("PREF_TIP_SHOWN_ONE_TIME", false)) {
                    productImageView.setVisibility(View.GONE);
                } else {
                    productImageView.setVisibility(View.VISIBLE);
                }
            }

            productStatus = productDetail.getProduct().getStatus();
            ProductEntity product = productDetail.getProduct();
            if (product.getGstSubCategoryInfo() != null) {
                selectedGstSubCategory = product.getGstSubCategoryInfo();
            }
            String productName = product.getProductName();
            String productDescription = product.getProductDescription();
            String productCategoryName = product.getProductCategoryName();
            List<ProductVariantEntity> productVariantEntityList = productDetail.getVariants();
            productNameInput.setText(productName);
            productNameInput.setEnabled(!isWholesale);
            if (productDescription != null && productDescription.length() > 0) {
                setGstVisibility(true);
                descriptionText.setText(productDescription);
                final int[] lineCount = {0};
                // The line count is only known after layout, so it is read in a posted runnable.
                // Descriptions longer than two lines become clickable to expand.
                descriptionText.post(new Runnable() {
                    @Override
                    public void run() {
                        lineCount[0] = descriptionText.getLineCount();
                        if (lineCount[0] > 2) {
                            descriptionText.setOnClickListener(new ProductDescriptionClickListener(this));
                        }
                    }
                });
                descriptionText.setEnabled(!isWholesale);
            } else if (isWholesale) {
                descriptionCard.setVisibility(View.GONE);
            }

            if (productVariantEntityList != null && productVariantEntityList.size() > 0) {

                ProductVariantEntity variant = productVariantEntityList.get(0);
                String variantDescription = "";
                if (variant != null) {
                    BigDecimal productSharePrice = AppUtils.getSharePrice(variant);
                    BigDecimal productSellingPrice = AppUtils.getDiscountPercentageDecimal(variant);
                    long qty = variant.getProductVariantQuantity();
                    wholesaleSellingPriceInput.setText(productSharePrice != null ? String.valueOf(productSharePrice) : "");
                    mrpInput.setText(String.valueOf(productSellingPrice));
                    // A quantity of exactly 100000 is passed to setCommissionInput as a flag in
                    // its first argument, along with the quantity text.
                    setCommissionInput(String.valueOf(qty).equalsIgnoreCase("100000"), String.valueOf(qty));

                    if (isWholesaleStoreEnabled()) {
                        // What the reseller pays is the wholesale selling price plus commission
                        // plus tax, rounded up to a whole unit. For example, 199.00 + 20.50 + 0
                        // gives 220. Tax is added only when a GST sub-category is selected and the
                        // store is GST registered.
                        BigDecimal customerPaysCalculation = variant.getProductVariantWholesaleSellingPrice().add(variant.getProductVariantShop101Commission());
                        BigDecimal tax = BigDecimal.ZERO;
                        if (null != selectedGstSubCategory && AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)) {
                            tax = AppUtils.calculateTax(customerPaysCalculation, AppUtils.getStoreShippingCharges(this), AppUtils.getGstSlabMap(selectedGstSubCategory));
                        }
                        customerPaysCalculation = customerPaysCalculation.add(tax).setScale(0, RoundingMode.UP);
                        costPriceField.setText(String.format("%s%s", variant.getProductVariantWholesaleSellingPrice(), ""));
                        commissionText.setText(getResources().getString(R.string.price_value, variant.getProductVariantShop101Commission()));
                        amountResellerPaysTextView.setText(getResources().getString(R.string.price_value, customerPaysCalculation));
                    }
                    if ((variant.getProductVariantWholesaleCostPrice() != null) && (variant.getProductVariantWholesaleCostPrice().compareTo(BigDecimal.ZERO) != 0)) {
                        // When the cost price equals the revised cost price, the original is
                        // shown; otherwise the revised one is shown. This assumes the revised
                        // price is non-null whenever the cost price is non-zero.
                        if (variant.getProductVariantWholesaleCostPrice().compareTo(variant.getProductVariantRevisedWholesaleCostPrice()) == 0) {
                            costPriceTextView.setText(getResources().getString(R.string.price_value, variant.getProductVariantWholesaleCostPrice()));
                        } else {
                            costPriceTextView.setText(getResources().getString(R.string.price_value, variant.getProductVariantRevisedWholesaleCostPrice()));
                        }
                        marginInput.setText(getResources().getString(R.string.price_value, variant.getProductVariantSellerMargin()));
                    } else {
                        costPriceCard.setVisibility(View.GONE);
                    }
                }

                // variantDescription keeps "" when the variant is null. It must stay non-null
                // because isEmpty() is called on it next.
                if (variant != null) {
                    variantDescription = variant.getProductVariantDescription();
                }

                // Several variants, or a single variant with a description, switch the screen to
                // the variant list and hide the single-price GST, cost and customer-pays rows.
                if (productVariantEntityList.size() > 1 || !variantDescription.isEmpty()) {
                    gstRow.setVisibility(View.GONE);
                    emptyVariantLayout.setVisibility(View.GONE);
                    customerPaysCalculationLayout.setVisibility(View.GONE);
                    variantRecyclerView.setVisibility(View.VISIBLE);
                    variantAdapter = new ProductVariantAdapter2(StoreProductManagementActivity.this, product, productVariantEntityList, false);
                    variantRecyclerView.setAdapter(variantAdapter);
                    variantAdapter.variantListener = this;
                    costPriceCard.setVisibility(View.GONE);
                    if (isWholesaleStoreEnabled()) {
                        priceCard.setVisibility(View.GONE);
                    }
                } else {
                    emptyVariantLayout.setVisibility(View.VISIBLE);
                    if (isWholesale) {
                        customerPaysCalculationLayout.setVisibility(View.VISIBLE);
                        gstRow.setVisibility(View.GONE);
                    } else {
                        gstRow.setVisibility(View.VISIBLE);
                        customerPaysCalculationLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                emptyVariantLayout.setVisibility(View.VISIBLE);
                if (isWholesale) {
                    customerPaysCalculationLayout.setVisibility(View.VISIBLE);
                    gstRow.setVisibility(View.GONE);
                } else {
                    gstRow.setVisibility(View.VISIBLE);
                    customerPaysCalculationLayout.setVisibility(View.GONE);
                }
            }
            // Only a non-empty, non-zero selling price counts as content. With that or a
            // description, the details section opens expanded.
            Boolean hasValidSellingPrice = false;
            if (mrpInput.getText().toString().length() > 0 && AppUtils.parseBigDecimal(mrpInput.getText().toString()).compareTo(BigDecimal.ZERO) != 0) {
                hasValidSellingPrice = true;
            }
            if (descriptionText.getText().toString().length() > 0 || hasValidSellingPrice) {
                AppUtils.setDrawableAt(expandArrowTextView, R.drawable.ic_up_arrow_black, this, 1);
                hasContent = true;
                containerLayout.setVisibility(View.VISIBLE);
            }

            setupCategorySpinner(productCategoryName);

        }

        // An Instagram caption overwrites the product description, but only for single-item
        // imports.
        if (!instagramBulkUpload) {
            if (instagramProductElements != null) {
                if (instagramProductElements.getInstagramCaption() != null && instagramProductElements.getInstagramCaption().length() > 0) {
                    setGstVisibility(true);
                    descriptionText.setText(instagramProductElements.getInstagramCaption());
                }
            }
        }
        if (screenFlowType == 92 || screenFlowType == 90
                || screenFlowType == 91 || screenFlowType == 94
                || screenFlowType == 93) {
            if (!isWholesale) {
                addVariantsLayout.setVisibility(View.VISIBLE);
                productImageView.setVisibility(View.VISIBLE);
                // The product image tip also stays hidden when a destination screen is set.
                if (AppPreferences.getInstance(this).preferences.getBoolean("PREF_TIP_SHOWN_ONE_TIME", false) || destinationScreenId != -1) {
                    productImageView.setVisibility(View.GONE);
                }

                addImagesTextView.setVisibility(View.VISIBLE);
            } else {
                addVariantsLayout.setVisibility(View.GONE);
                productImageView.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.GONE);
                addImagesTextView.setVisibility(View.GONE);
            }
        } else {
            addImagesTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch extras, sets the toolbar labels and progress for the flow, then fills the
     * screen. getIntent().getExtras() is assumed non-null. Product and images from extras are only
     * taken when not already set, so state that was already loaded wins.
     */
    public final void setupScreen() {
        setupCategorySpinner("default");
        setCommissionInput(false, "10");
        final Bundle extras = getIntent().getExtras();
        if (extras.containsKey("BUNDLE_PRODUCT") && productDetail == null) {
            productDetail = (StoreProductDetail) k4.d.h.a(extras.getParcelable("BUNDLE_PRODUCT"));
        }

        if (extras.containsKey("BUNDLE_PRODUCT_IMAGE_LIST") && productImages == null) {
            productImages = (List<SellerProductImageModel>) k4.d.h.a(extras.getParcelable("BUNDLE_PRODUCT_IMAGE_LIST"));
        }

        if (extras.containsKey("BUNDLE_INSTAGRAM_PRODUCT_ELEMENT")) {
            instagramElements2 = (List<InstagramProductElements>) k4.d.h.a(extras.getParcelable("BUNDLE_INSTAGRAM_PRODUCT_ELEMENT"));
            // Only the first Instagram element fills the form. This assumes the list has at least
            // one element.
            instagramProductElements = instagramElements2.get(0);
        }

        if (extras.containsKey("BUNDLE_INSTAGRAM_BULK_UPLOAD")) {
            instagramBulkUpload = extras.getBoolean("BUNDLE_INSTAGRAM_BULK_UPLOAD");
        }
        if (screenFlowType == 92 || screenFlowType == 95) {
            setupAppToolbar(0, getResources().getString(R.string.edit_product_details), R.layout.layout_toolbar_store_product_management_existing_product);
            setLabeledValue(null, getResources().getString(R.string.save));
        } else {
            // The toolbar is created only once, so calling this again reuses the existing toolbar.
            if (toolbar == null) {
                setupAppToolbar(0, getResources().getString(R.string.add_product_details), R.layout.layout_toolbar_store_product_management_existing_product);
            }
            progressCountTextView = (CustomTextView) toolbar.findViewById(R.id.progress_count);
            if (screenFlowType == 94) {
                if (pendingUploads == null) {
                    pendingUploads = new ArrayList<>();
                }
                // Flow 94 goes through images one at a time. Each pending upload is one product
                // already done, so with 2 pending and 3 images left the count shows 3/5. On the
                // last product the buttons change from skip/save to save/save-and-share.
                int currentPosition = 1 + pendingUploads.size();
                // productImages must already be non-null here, since it is not filled from the
                // detail until further down.
                int totalProducts = pendingUploads.size() + productImages.size();
                progressCountTextView.setText(currentPosition + "/" + totalProducts);
                progressCountTextView.setVisibility(View.VISIBLE);
                progressBar.setMax(totalProducts);
                progressBar.setProgress(currentPosition);
                progressBar.setVisibility(View.VISIBLE);
                String leftEnabledText = getResources().getString(R.string.skip_text);
                String rightEnabledText = getResources().getString(R.string.save);

                if (currentPosition == totalProducts) {
                    leftEnabledText = getResources().getString(R.string.save);
                    rightEnabledText = getResources().getString(R.string.save_and_share);
                }
                setLabeledValue(leftEnabledText, rightEnabledText);
            } else {

                progressCountTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                String leftEnabledText = getResources().getString(R.string.save);
                String rightEnabledText = getResources().getString(R.string.save_and_share);


                if (screenFlowType == 91) {

                    availableInstagramProducts = instagramElements2;
                    if (availableInstagramProducts != null) {
                        if (instagramBulkUpload) {
                            leftEnabledText = getResources().getString(R.string.save);
                            rightEnabledText = getResources().getString(R.string.save_and_share);
                        } else {
                            // A single (non-bulk) Instagram import with more than one element gets
                            // skip/save so the user can move through the rest.
                            if (instagramElements2 != null && instagramElements2.size() > 1) {
                                leftEnabledText = getResources().getString(R.string.skip_text);
                                rightEnabledText = getResources().getString(R.string.save);
                            } else {
                                leftEnabledText = getResources().getString(R.string.save);
                                rightEnabledText = getResources().getString(R.string.save_and_share);
                            }
                        }
                    } else {
                        leftEnabledText = getResources().getString(R.string.save);
                        rightEnabledText = getResources().getString(R.string.save_and_share);
                    }

                }
                setLabeledValue(leftEnabledText, rightEnabledText);
            }
        }

        // Unless the preference turns it on, save-and-share is replaced by a single save button.
        // This overrides every flow-specific label set above.
        if (!AppPreferences.getInstance(this).preferences.getBoolean("SHOW_PRODUCT_SAVE_AND_SHARE_BUTTON", false)) {
            setLabeledValue(null, getResources().getString(R.string.save));
        }

        // Without images, they are built from productDetail's URLs. With neither, the screen only
        // continues when a destination screen is set; otherwise the error is logged and the
        // activity finishes.
        if (productImages == null) {
            if (productDetail != null) {
                List<SellerProductImageModel> sellerProductImageModelList = imageModelsFromUrls(productDetail);

                productImages = imageModelsFromUrls(productDetail);
                populateProductDetails();
            } else {
                if (destinationScreenId == -1) {
                    i.a().c(new NullPointerException(new StringBuilder("Both, product detail and product images model are null. Finishing.Store ID")
                            .append(AppUtils.getStoreId(this)).toString()));
                    finish();
                } else {
                    populateProductDetails();
                }
            }
        } else {
            populateProductDetails();
        }
        // onReturnFromBackground runs only on the first setup, not on later calls.
        if (!initialized) {
            initialized = true;
            onReturnFromBackground();
        }
    }

}
