package com.o1.shop.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.activity.ComponentActivity;
import app.core.bundle.UiUtils;
import app.inventory.widgets.GstPriceSuggestionView;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.GstSpinnerAdapter;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.SpinnerAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.listeners.BaseActivity;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MarkerInterface;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GSTSubCategoryModel;
import com.ixneto.InstagramProductElements;
import com.ixneto.PrettyPriceSuggestionRangeModel;
import com.ixneto.productcustomer.ProductVariantEntity;
import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.store.ProductCategory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StoreProductManagementActivity extends BaseActivity
        implements
        MarkerInterface, CustomNestedScrollView.TouchCancelListener,
        CustomVariantAdapter.VariantCategoryListener,
        VariantCategoryAdapter.VariantCategoryListener,
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        SellerProductImageAdapter2.ProductImageListener, ProductVariantAdapter2.VariantListener,
        SellerProductImageAdapter2.ProductImageSelectListener, AdapterView.OnItemSelectedListener,
        ImageUploadBottomSheet.ImageOptionSelectedListener {

    public GstPriceSuggestionView amountPicker;
    public int selectedCategoryPosition;
    public Spinner categorySpinner;
    public InstagramProductElements instagramProductElements;


    public StoreProductDetail productDetail;
    public LinearLayout gstSuggestionLayout;
    public LinearLayout gstInclusivePricesHeaderLayout;
    public LinearLayout gstInclusivePricesLayout;
    public LinearLayout contentLayout;
    public LinearLayout optionsLayout;
    public CustomFontEditText costPriceField, mrpInput, marginInput;
    public CustomTextView addNewCategoryTextView, discountPercentText, addImagesTextView2, discountAmountText, gstLabel, gstHintTextView;
    public CustomTextView gstInclusionDisclaimerTextView;
    public CustomTextView gstClassificationText;
    public Spinner gstSpinner;
    public final List<GSTSubCategoryModel> cachedGstSubCategories = new ArrayList<>();
    public GSTSubCategoryModel selectedGstSubCategory;
    public GstSpinnerAdapter gstSubCategoryAdapter;
    public boolean categoryListReady;

    public boolean isWholesale;

    @Override
    public void onSessionCleared() {

    }


    /**
     * Rebuilds the GST choices for a store category. When isDoNotRefreshSelectedGstSubCategory is
     * true, the spinner is skipped and the product's saved classification is shown as text
     * instead.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshGstSubCategories(long storeProductCategoryId, boolean isDoNotRefreshSelectedGstSubCategory) {
        if (cachedGstSubCategories != null) cachedGstSubCategories.clear();

        if (!isDoNotRefreshSelectedGstSubCategory) {
            // A category id of -1 means there is no category, so only the classification text is
            // shown.
            if (storeProductCategoryId != -1) {
                List<ProductCategory> cachedCategories = AppUtils.getCachedCategories(this);
                ProductCategory selectedCategory = null;
                for (ProductCategory productCategory : cachedCategories) {
                    if (productCategory.getProductCategoryId() == storeProductCategoryId) {
                        selectedCategory = productCategory;
                        break;
                    }
                }
                if (selectedCategory != null && selectedCategory.getGstSubcategoryInfoList() != null && selectedCategory.getGstSubcategoryInfoList().size() > 0) {
                    cachedGstSubCategories.addAll(selectedCategory.getGstSubcategoryInfoList());
                    if (cachedGstSubCategories != null && cachedGstSubCategories.size() > 0) {
                        gstSpinner.setEnabled(!isWholesale);
                        gstSpinner.setVisibility(View.VISIBLE);
                        gstClassificationText.setVisibility(View.GONE);
                        GSTSubCategoryModel gstDummyModelMessage = new GSTSubCategoryModel();
                        if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false)) {
                            gstDummyModelMessage.setGstSubcategoryName(getResources().getString(R.string.add_more_gst_classification));
                            // A trailing entry opens the full classification screen. It is
                            // appended only if it is not already last, so calling this again does
                            // not add it twice.
                            if (!cachedGstSubCategories.get(cachedGstSubCategories.size() - 1)
                                    .getGstSubcategoryName().equals(getResources()
                                            .getString(R.string.add_more_gst_classification))) {
                                cachedGstSubCategories.add(gstDummyModelMessage);
                            }
                        } else {
                            gstDummyModelMessage.setGstSubcategoryName(getResources().getString(R.string.gst_removed_add_more_gst_classification));
                            if (!cachedGstSubCategories.get(cachedGstSubCategories.size() - 1)
                                    .getGstSubcategoryName().equals(getResources()
                                            .getString(R.string.gst_removed_add_more_gst_classification))) {
                                cachedGstSubCategories.add(gstDummyModelMessage);
                            }
                        }
                        gstSubCategoryAdapter = new GstSpinnerAdapter(StoreProductManagementActivity.this, R.layout.custom_spinner_item, cachedGstSubCategories);
                        gstSpinner.setPrompt("Select...");
                        gstSpinner.setAdapter(gstSubCategoryAdapter);

                        selectedGstSubCategory = cachedGstSubCategories.get(0);
                        int selectedGstSubCategoryPosition = 0;
                        // This is always false here, because this branch runs only when the flag
                        // is false. The saved subcategory is therefore never restored, and
                        // selection starts at index 0.
                        if (isDoNotRefreshSelectedGstSubCategory) {
                            GSTSubCategoryModel productDetailGstSubCategory = productDetail.getProduct().getGstSubCategoryInfo();
                            selectedGstSubCategoryPosition = gstSubCategoryAdapter.getPosition(productDetailGstSubCategory);
                            gstSpinner.setSelection(selectedGstSubCategoryPosition);
                            selectedGstSubCategory = productDetailGstSubCategory;
                        }
                        // Force update price and GST data
                        updatePriceAndGst();

                        gstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                // The last item opens the full GST classification screen
                                if (position == cachedGstSubCategories.size() - 1) {
                                    gstSpinner.setSelection(0);
                                    long productId = 0;
                                    long storeProductCategoryId = 0;

                                    if (productDetail != null && productDetail.getProduct() != null) {
                                        if (productDetail.getProduct().getProductId() != null)
                                            productId = UiUtils.getProductIdFromDetail(productDetail);
                                        if (productDetail.getProduct().getProductCategoryId() != null)
                                            storeProductCategoryId = productDetail.getProduct().getProductCategoryId();
                                    }
                                    ComponentActivity activity = StoreProductManagementActivity.this;
                                    Intent gstClassificationIntent;

                                    gstClassificationIntent = ProductGSTClassificationActivity.createIntent(activity,
                                            "isFromNormalProductCreation", null, productId, storeProductCategoryId, activity);
                                    activity.startActivityForResult(gstClassificationIntent, 888);
                                } else {
                                    gstSpinner.setSelection(position);
                                    selectedGstSubCategory = cachedGstSubCategories.get(position);
                                    updatePriceAndGst();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                } else {
                    gstSpinner.setVisibility(View.GONE);
                    gstClassificationText.setTextColor(getResources().getColor(R.color.theme_secondary));
                    gstClassificationText.setVisibility(View.VISIBLE);
                    gstClassificationText.setEnabled(!isWholesale);
                    if (isWholesale) {
                        if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                            gstClassificationText.setText(getResources().getString(R.string.gst_not_classified));
                        else
                            gstClassificationText.setText(getResources().getString(R.string.gst_removed_gst_not_classified));
                    } else {
                        if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                            gstClassificationText.setText(getResources().getString(R.string.see_all_gst_classification));
                        else
                            gstClassificationText.setText(getResources().getString(R.string.gst_removed_see_all_gst_classification));
                    }
                }
            } else {
                gstSpinner.setVisibility(View.GONE);
                gstClassificationText.setTextColor(getResources().getColor(R.color.theme_secondary));
                gstClassificationText.setVisibility(View.VISIBLE);
                if (isWholesale) {
                    if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                        gstClassificationText.setText(getResources().getString(R.string.gst_not_classified));
                    else
                        gstClassificationText.setText(getResources().getString(R.string.gst_removed_gst_not_classified));
                } else {
                    if (AppPreferences.getInstance(StoreProductManagementActivity.this).preferences.getBoolean("is_gst_mandatory", false))
                        gstClassificationText.setText(getResources().getString(R.string.see_all_gst_classification));
                    else
                        gstClassificationText.setText(getResources().getString(R.string.gst_removed_see_all_gst_classification));
                }
            }
        } else {
            // GST Hack
            GSTSubCategoryModel productDetailGstSubCategory = productDetail.getProduct().getGstSubCategoryInfo();
            if (productDetailGstSubCategory != null) {
                gstClassificationText.setTextColor(getResources().getColor(R.color.theme_primary));
                GSTSubCategoryModel gstSubCategoryModel = AppUtils.getGstClassification(StoreProductManagementActivity.this);
                // If the product carries the placeholder classification stored in AppUtils, the
                // request is shown as pending, and prices are not recalculated.
                if (productDetailGstSubCategory.getGstSubcategoryId() == gstSubCategoryModel.getGstSubcategoryId()) {
                    gstClassificationText.setText("GST Classification Requested");
                } else {
                    selectedGstSubCategory = productDetailGstSubCategory;
                    // Force update price and GST data
                    updatePriceAndGst();
                    gstClassificationText.setText(productDetailGstSubCategory.getGstSubcategoryName());
                }
                // GST Hack ends
                gstSpinner.setVisibility(View.GONE);
                gstClassificationText.setVisibility(View.VISIBLE);
                gstClassificationText.setEnabled(!isWholesale);
            }
        }
    }

    public boolean hasGstChanged;

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public final void updatePriceAndGst() {
        // GST labels and suggestions are shown only when GST is mandatory, the store is GST
        // registered, and a subcategory is selected.
        if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false) &&
                AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)
                && selectedGstSubCategory != null) {
            gstLabel.setVisibility(View.VISIBLE);
            gstInclusionDisclaimerTextView.setVisibility(View.VISIBLE);
            gstHintTextView.setVisibility(View.VISIBLE);
            gstSuggestionLayout.setVisibility(View.VISIBLE);
        } else {
            gstLabel.setVisibility(View.GONE);
            gstInclusionDisclaimerTextView.setVisibility(View.GONE);
            gstHintTextView.setVisibility(View.GONE);
            gstSuggestionLayout.setVisibility(View.GONE);
        }

        String costPriceText = costPriceField.getText().toString();
        String mrpText = mrpInput.getText().toString();
        BigDecimal costPrice = AppUtils.parseBigDecimal(costPriceText);
        BigDecimal mrpPrice = AppUtils.parseBigDecimal(mrpText);

        if (selectedGstSubCategory != null && AppPreferences.getInstance(this).preferences.getBoolean("is_gst_registered", false)) {
            if (isWholesale) {
                // For wholesale, the first variant's revised wholesale cost price is added to the
                // entered price before tax, then rounded up to a whole rupee. This assumes the
                // product has at least one variant.
                costPrice = ((ProductVariantEntity) productDetail.getVariants().get(0)).getProductVariantRevisedWholesaleCostPriceForGSTCalculation().add(costPrice).setScale(0, RoundingMode.UP);
            }

            // A zero cost price, for example from an empty field, skips all tax and suggestion
            // work, so the earlier discount and price text stay as they were.
            if (costPrice.compareTo(BigDecimal.ZERO) != 0) {
                costPriceText = String.valueOf(costPrice);
                mrpPrice = AppUtils.parseBigDecimal(mrpText);
                if (AppUtils.parseBigDecimal(costPriceText).compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal gstBaseAmount = AppUtils.parseBigDecimal(costPriceText);
                    BigDecimal totalTaxCharge = AppUtils.getGstChargeTotal(productDetail, this);

                    Map<String, Long> slabUpperLimitVsTaxMap = AppUtils.getGstSlabMap(selectedGstSubCategory);
                    BigDecimal calculatedTax = AppUtils.calculateTax(gstBaseAmount, totalTaxCharge, slabUpperLimitVsTaxMap);
                    // The inclusive price is the base plus the slab tax, rounded up to a whole
                    // rupee. For example, 100 at 5% gives 105.
                    BigDecimal inclusiveCostPrice = AppUtils.parseBigDecimal(costPriceText).add(calculatedTax).setScale(0, RoundingMode.UP);
                    BigDecimal discountPercent = AppUtils.grossUpAmount(inclusiveCostPrice, mrpPrice);

                    discountPercentText.setText(String.valueOf(discountPercent));
                    addImagesTextView2.setText(String.valueOf(inclusiveCostPrice));

                    if (AppPreferences.getInstance(this).preferences.getBoolean("is_gst_mandatory", false) && !isWholesale) {
                        gstInclusivePricesHeaderLayout.setVisibility(View.VISIBLE);
                        gstInclusivePricesLayout.setVisibility(View.VISIBLE);

                        Map<String, Long> gstSlabMap = selectedGstSubCategory.getGstSlabUpperLimitVsTaxMap();
                        Pattern pattern = AppUtils.INVALID_SLUG_PATTERN;

                        BigDecimal codShippingCharges;
                        ArrayList<BigDecimal> suggestedPrices = new ArrayList<>();
                        BigDecimal sellingPrice;
                        BigDecimal newSellingPrice;
                        BigDecimal sellingPriceWithoutGSTFromGSTEngine;
                        sellingPriceWithoutGSTFromGSTEngine = inclusiveCostPrice;
                        BigDecimal calculatedNewSellingPriceForCompare;

                        codShippingCharges = AppUtils.getStoreCodAndShippingCharges(StoreProductManagementActivity.this);
                        BigDecimal newSellingPriceForCompareWithPosition = BigDecimal.ZERO;

                        ArrayList<PrettyPriceSuggestionRangeModel> chargesList = new ArrayList<>();

                        // Price ranges around each slab boundary that must not be suggested
                        if (gstSlabMap.size() > 1) {
                            ArrayList<BigDecimal> upperLimitList = new ArrayList<>();
                            ArrayList<BigDecimal> taxList = new ArrayList<>();
                            for (Map.Entry<String, Long> entry : gstSlabMap.entrySet()) {
                                upperLimitList.add(new BigDecimal(entry.getKey()));
                                taxList.add(BigDecimal.valueOf(entry.getValue()));
                            }
                            Collections.sort(upperLimitList);
                            // The highest upper limit is dropped because only the boundaries
                            // between slabs get an excluded range. Each remaining limit at
                            // position i is paired with taxList[i] and taxList[i+1], so this
                            // removal is what keeps the later ++index inside the list.
                            upperLimitList.remove(upperLimitList.size() - 1);
                            // Upper limits and rates are sorted separately, so this pairing only
                            // holds when higher slab limits carry equal or higher rates.
                            Collections.sort(taxList);
                            int index = 0;
                            for (BigDecimal upperLimit : upperLimitList) {
                                BigDecimal totalCharge = upperLimit.subtract(codShippingCharges);
                                // Slab i spans from the boundary grossed up at taxList[i]
                                // (rate/100 to two places, rounded down) to the same boundary
                                // grossed up at taxList[i+1] (rounded up), both rounded up to a
                                // whole rupee. With a boundary of 1000, charges of 50 and rates 5
                                // and 12, that is 950 × 1.05 = 998 to 950 × 1.12 = 1064.
                                BigDecimal lowerRange = totalCharge
                                        .multiply(BigDecimal.ONE.add(taxList.get(index).divide(new BigDecimal(100), 2, RoundingMode.DOWN)))
                                        .setScale(0, RoundingMode.UP);
                                BigDecimal upperRange = totalCharge.multiply(BigDecimal.ONE.add(taxList.get(++index).divide(new BigDecimal(100), 2, RoundingMode.UP)))
                                        .setScale(0, RoundingMode.UP);
                                PrettyPriceSuggestionRangeModel tempModel = new PrettyPriceSuggestionRangeModel();
                                tempModel.setRangeLowerLimit(lowerRange);
                                tempModel.setRangeUpperLimit(upperRange);
                                chargesList.add(tempModel);
                                Log.i("unacceptable range", UiUtils.newBuilderFromString("(").append(tempModel.getRangeLowerLimit().toString()).append(", ").append(tempModel.getRangeUpperLimit().toString()).append(")").toString());
                            }
                        }

                        newSellingPrice = sellingPriceWithoutGSTFromGSTEngine;
                        BigDecimal priceDiff;
                        BigDecimal interval = new BigDecimal(50);
                        BigDecimal minRange = new BigDecimal(50);
                        boolean isRoundedUpOrDown = false;

                        // Rounds up first, then down, until two suggested prices are found
                        while (suggestedPrices.size() != 2) {
                            if (!isRoundedUpOrDown) {
                                long roundedSellingPrice = AppUtils.stepToTenBoundary(newSellingPrice.longValue(), true);
                                sellingPrice = BigDecimal.valueOf(roundedSellingPrice);
                                priceDiff = sellingPrice.subtract(sellingPriceWithoutGSTFromGSTEngine);
                                BigDecimal calculatedFromGSTEngine = AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                        .getUntaxedBaseAmount().add(AppUtils.calculateTax(AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                                .getUntaxedBaseAmount().setScale(0, RoundingMode.UP), AppUtils.getStoreCodAndShippingCharges(this), gstSlabMap))
                                        .setScale(0, RoundingMode.UP);

                                // Once the next ten-boundary above the base is more than minRange
                                // (50) away, the search stops going up. It restarts from the base
                                // and moves downward from then on, because isRoundedUpOrDown stays
                                // true.
                                isRoundedUpOrDown = priceDiff.compareTo(minRange) == 1;
                                if (!isRoundedUpOrDown) {
                                    calculatedNewSellingPriceForCompare = sellingPrice;
                                    newSellingPriceForCompareWithPosition = sellingPrice;
                                    boolean isUnacceptableRange = AppUtils.isPriceInSuggestedRange(newSellingPriceForCompareWithPosition, chargesList);
                                    if (!isUnacceptableRange) {
                                        // A candidate is accepted only if a backward GST
                                        // calculation followed by a forward one lands exactly on
                                        // the same whole-rupee price. This keeps any suggested
                                        // price reachable from some untaxed base.
                                        boolean areEqual = calculatedFromGSTEngine.compareTo(calculatedNewSellingPriceForCompare) == 0;
                                        if (areEqual) {
                                            suggestedPrices.add(newSellingPriceForCompareWithPosition);
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        } else {
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        }
                                    } else {
                                        newSellingPrice = newSellingPriceForCompareWithPosition;
                                    }
                                } else {
                                    newSellingPrice = sellingPriceWithoutGSTFromGSTEngine;
                                }
                            }

                            if (isRoundedUpOrDown) {
                                long roundedSellingPrice = AppUtils.stepToTenBoundary(newSellingPrice.longValue(), false);
                                sellingPrice = BigDecimal.valueOf(roundedSellingPrice);
                                priceDiff = sellingPriceWithoutGSTFromGSTEngine.subtract(sellingPrice);
                                BigDecimal calculatedFromGSTEngine = AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                        .getUntaxedBaseAmount().add(AppUtils.calculateTax(AppUtils.calculateGstBackward(this, sellingPrice, gstSlabMap)
                                                .getUntaxedBaseAmount().setScale(0, RoundingMode.UP), AppUtils.getStoreCodAndShippingCharges(this), gstSlabMap))
                                        .setScale(0, RoundingMode.UP);

                                // Candidates more than interval (50) below the base end the
                                // search, even when fewer than two prices have been found.
                                boolean isBreak = priceDiff.compareTo(interval) == 1;
                                if (isBreak) {
                                    break;
                                } else {
                                    calculatedNewSellingPriceForCompare = sellingPrice;
                                    newSellingPriceForCompareWithPosition = sellingPrice;
                                    boolean isUnacceptableRange = AppUtils.isPriceInSuggestedRange(newSellingPriceForCompareWithPosition, chargesList);
                                    if (!isUnacceptableRange) {
                                        boolean areEqual = calculatedFromGSTEngine.compareTo(calculatedNewSellingPriceForCompare) == 0;
                                        if (areEqual) {
                                            suggestedPrices.add(newSellingPriceForCompareWithPosition);
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        } else {
                                            newSellingPrice = newSellingPriceForCompareWithPosition;
                                        }
                                    } else {
                                        newSellingPrice = newSellingPriceForCompareWithPosition;
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < suggestedPrices.size(); i++) {
                            Log.i("Suggested Price", suggestedPrices.get(i).toString());
                        }


                        // The GST-inclusive cost price always goes first, so the picker shows at
                        // most three values: the base and up to two suggestions.
                        suggestedPrices.add(0, inclusiveCostPrice);

                        amountPicker.pickerValues = suggestedPrices;
                        for (int index = 0; index < suggestedPrices.size(); index++) {
                            String time = "";
                            if (index == 0) {
                                // The first slot is marked with a symbol and bold text to set the
                                // base price apart from the suggestions.
                                time = UiUtils.newBuilderFromString("").append(AppUtils.codePointToString(9642)).toString();
                                amountPicker.textViewList.get(index).setTypeface(null, Typeface.BOLD);
                            } else {
                                amountPicker.textViewList.get(index).setTypeface(null, Typeface.NORMAL);
                            }
                            time = UiUtils.concatTwoStringsBuilder(time, "\n").append(suggestedPrices.get(index).toString()).toString();
                            amountPicker.textViewList.get(index).setText(time);
                            amountPicker.textViewList.get(index).setVisibility(View.VISIBLE);
                        }
                        // The picker has three text views. Slots beyond the number of prices shown
                        // here are hidden so that values from an earlier run do not stay visible.
                        for (int index = suggestedPrices.size(); index < 3; index++) {
                            amountPicker.textViewList.get(index).setVisibility(View.GONE);
                        }
                    } else {
                        gstInclusivePricesHeaderLayout.setVisibility(View.GONE);
                        gstInclusivePricesLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            if (isWholesale) {
                // This is the non-GST path. Wholesale adds the first variant's plain wholesale
                // cost price and rounds up to a whole rupee.
                costPrice = ((ProductVariantEntity) productDetail.getVariants().get(0)).getProductVariantWholesaleCostPrice().add(costPrice).setScale(0, RoundingMode.UP);
            }
            BigDecimal discountPercent = AppUtils.grossUpAmount(costPrice, mrpPrice);
            discountPercentText.setText(String.valueOf(discountPercent));
            addImagesTextView2.setText(String.valueOf(costPrice));
        }
    }

    /**
     * This method sets up the category spinner by fetching the category names and showing
     * them in the spinner, the method also adds a static category item to the spinner
     * by which user can add a category of their choice.
     *
     * @param currentCategoryNameFromLocalDb : nom de catégorie à sélectionner automatiquement.
     */
    public final void setupCategorySpinner(String currentCategoryNameFromLocalDb) {
        // categoryListReady stays false while the adapter and selection change, so selection
        // callbacks fired during setup can tell the list is not final.
        categoryListReady = false;
        List<String> categoryNamesList = AppUtils.getCategoryNames(this);
        String categorySpinnerAddItem = getResources().getString(R.string.category_list_spinner_add_product_category_item);
        // The "add category" item is always last, so the list has at least one entry.
        categoryNamesList.add(categorySpinnerAddItem);

        ArrayAdapter<String> categoryAdapter;
        categoryAdapter = new SpinnerAdapter(StoreProductManagementActivity.this, R.layout.custom_spinner_item, categoryNamesList);
        categorySpinner.setAdapter(categoryAdapter);

        /** Ceci est fait quand on n'a pas de catégorie concrete, seulement Uncategorized.*/
        if (categoryNamesList.size() > 2) {
            categorySpinner.setVisibility(View.VISIBLE);
            addNewCategoryTextView.setVisibility(View.GONE);
        } else if (categoryNamesList.size() < 2) {
            categorySpinner.setVisibility(View.GONE);
            addNewCategoryTextView.setVisibility(View.VISIBLE);
        } else {
            boolean isUncategorised = false;

            // On vérifie si Uncategorized est dans la liste
            for (String categoryName : categoryNamesList) {
                if (categoryName.equalsIgnoreCase("Uncategorized")) {
                    isUncategorised = true;
                }
            }
            // With exactly one real category that is Uncategorized, the spinner is hidden in
            // favour of the add-category text.
            if (isUncategorised) {
                categorySpinner.setVisibility(View.GONE);
                addNewCategoryTextView.setVisibility(View.VISIBLE);
            } else {
                categorySpinner.setVisibility(View.VISIBLE);
                addNewCategoryTextView.setVisibility(View.GONE);
            }
        }

        if (currentCategoryNameFromLocalDb != null) {
            int categorySpinnerPosition;

            if (currentCategoryNameFromLocalDb.equalsIgnoreCase("default"))
                categorySpinnerPosition = categoryAdapter.getPosition(AppUtils.getDefaultCategory(this));
            else
                categorySpinnerPosition = categoryAdapter.getPosition(currentCategoryNameFromLocalDb);

            if (categorySpinnerPosition != -1) {
                selectedCategoryPosition = categorySpinnerPosition;
            } else if (categoryNamesList.size() <= 2) {
                selectedCategoryPosition = categorySpinnerPosition;
            } else
                selectedCategoryPosition = 0;

            categorySpinner.setSelection(selectedCategoryPosition);
            // The listener is attached only after the initial selection is made. If no category
            // name is given, no listener is attached at all.
            categorySpinner.setOnItemSelectedListener(this);
        }
        categoryListReady = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
