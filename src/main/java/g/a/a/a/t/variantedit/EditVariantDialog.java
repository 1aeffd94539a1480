/*
 * Shows a bottom-sheet dialog that edits one product variant, picked by its position in a variant
 * list passed through the fragment arguments. onCreate unwraps the arguments, and onCreateView
 * binds the views, fills the fields from the variant and attaches a VariantTextWatcher to each of
 * the five edit fields. As the user types, each watcher parses its field, writes the value into
 * the shared variant object and refreshes the price summary rows. The watchers are attached before
 * the fields are filled, so filling them already runs the watchers once. The save button then
 * checks the fields, copies two edit-text strings onto the variant, refreshes the host activity
 * and dismisses.
 */
package g.a.a.a.t.variantedit;

import static java.math.BigDecimal.ZERO;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.GstBackwardCalculationResult;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductVariantEntity;

import app.factory.ShopUtilsKt;
import app.ui.listeners.ProductVariantActivity;
import app.inventory.widgets.GstPriceSuggestionView;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Build it through newInstance, which fills the argument bundle that onCreate and onCreateView
 * depend on.
 */
public class EditVariantDialog extends DialogFragment {

    /**
     * Set in onAttach and used for strings, preferences, animations and the host-activity check on
     * save.
     */
    public Context context;
    public int position;
    /**
     * The list unwrapped from the arguments; the host activity receives this list, holding the
     * edited variant, on save.
     */
    public List<ProductVariantEntity> variants;
    /**
     * The element of variants at position. Every watcher and the save handler read and write this
     * one object.
     */
    public ProductVariantEntity variant;
    /**
     * Used only to look up the GST slab map for tax calculations.
     */
    public ProductEntity product;

    public GstPriceSuggestionView gstPriceSuggestionView;
    /**
     * True when the variant has a non-null, non-zero wholesale cost price. It locks the quantity
     * field, swaps the price layout and changes the branches taken by validation and by the
     * watchers.
     */
    public boolean wholesaleCostExists;

    public CustomFontEditText discountedPriceEdit;
    public CustomFontEditText marginEdit;
    public CustomFontEditText discountPercentEdit;
    public CustomFontEditText quantityEdit;
    public CustomFontEditText resellerPriceEdit;

    public CustomTextView discountedPriceError;
    public CustomTextView marginError;
    public CustomTextView discountPercentError;
    public CustomTextView quantityError;
    public CustomTextView variantNameView;

    public LinearLayout wholesalePriceLayout;
    public LinearLayout productPriceContainer;
    public LinearLayout customerPaysContainer;
    public LinearLayout gstInclusivePricesLayout;
    public LinearLayout gstTaxOnWholesaleLayout;

    public CustomTextView costPriceView;
    public CustomTextView minusSign1View;
    public CustomTextView minusSign2View;
    public CustomTextView equalsSignView;
    public CustomTextView customerPaysView;
    public CustomTextView resellerPaysView;
    public CustomTextView shop101CommissionView;
    public CustomTextView gstTaxView;
    public CustomTextView gstAppliedLabel;
    public CustomTextView websitePriceView;
    public CustomTextView websiteOriginalPriceView;
    public CustomTextView websiteDiscountView;
    public CustomTextView gstDisclaimerText;

    public CustomTextView gstRetailPrice;
    public CustomTextView gstRetailPriceAfterDiscount;

    /**
     * Static helper taking the dialog explicitly, so the inner watcher can call it with
     * EditVariantDialog.this. It fills the three price rows shown to the buyer.
     */
    public static void showPriceDetails(EditVariantDialog editVariantDialog, BigDecimal finalPrice, String discountedPrice, long discountPercent) {
        editVariantDialog.websitePriceView.setText(editVariantDialog.context.getString(R.string.amount_with_rupee_str, discountedPrice));
        editVariantDialog.websiteOriginalPriceView.setText(editVariantDialog.context.getString(R.string.amount_with_rupee, finalPrice));
        // ORs in the strike-through flag instead of replacing the flags, so repeated calls keep
        // the other paint flags.
        editVariantDialog.websiteOriginalPriceView.setPaintFlags(editVariantDialog.websiteOriginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        editVariantDialog.websiteDiscountView.setText(editVariantDialog.context.getString(R.string.percent_off, discountPercent));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as a field because the views and watchers created later need a Context before any
        // other lookup is done.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created for the rounded bottom-sheet style to take effect.
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheet_RoundCorner);

        // The three keys match those written by newInstance. Without arguments, variants stays
        // null and onCreateView fails at variants.get(position).
        if (getArguments() != null) {
            position = getArguments().getInt("BUNDLE_POSITION_IN_ADAPTER");
            variants = Parcels.unwrap(getArguments().getParcelable("BUNDLE_PRODUCT_VARIANT_ENTITYLIST"));
            product = Parcels.unwrap(getArguments().getParcelable("BUNDLE_PRODUCT_ENTITY"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_edit_variant, container, false);

        // The position must be a valid index into the unwrapped list.
        variant = variants.get(position);
        CustomFontButton saveChangesBtn = view.findViewById(R.id.save_changes_variant_edit_dialog);
        final Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_it);
        // The listener reads discountedPriceEdit, quantityEdit and marginEdit, which are bound
        // further down. It works only because clicks arrive after onCreateView has returned.
        saveChangesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardFromView(context, saveChangesBtn);

                boolean isValuesValidated = false;
                // Only the discounted-price check can set the flag to true; the quantity and
                // margin checks after it can only clear it. Text that is not numeric, such as a
                // lone ".", counts as zero. The discounted price is required only when there is
                // no wholesale cost, and zero counts as missing.
                if (!wholesaleCostExists && (discountedPriceEdit.getText().toString().equals("") || AppUtils.parseBigDecimal(discountedPriceEdit.getText().toString()).compareTo(ZERO) == 0)) {
                    discountedPriceError.setVisibility(View.VISIBLE);
                } else {
                    isValuesValidated = true;
                }

                // An empty or negative quantity fails; 0 is allowed. Text that is not numeric, such
                // as a lone ".", counts as zero, as its watcher stored it.
                if (quantityEdit.getText().toString().equals("") || AppUtils.parseBigDecimal(quantityEdit.getText().toString()).compareTo(BigDecimal.ZERO) < 0) {
                    quantityError.setVisibility(View.VISIBLE);
                    isValuesValidated = false;
                }
                // The margin fails when it is blank while a wholesale cost exists, or whenever it
                // is non-blank and parses to zero. For example, "0.00" fails even with no
                // wholesale cost, while a blank margin passes when there is no wholesale cost.
                if ((wholesaleCostExists && marginEdit.getText().toString().equals(""))
                        || (marginEdit.getText().toString().length() > 0 && AppUtils.parseBigDecimal(marginEdit.getText().toString())
                        .compareTo(BigDecimal.ZERO) == 0)) {
                    marginError.setVisibility(View.VISIBLE);
                    isValuesValidated = false;
                }

                if (isValuesValidated) {
                    // Each of these setters gets back the value the text watchers already stored
                    // on the variant while the user typed, so the variant already holds the edited
                    // prices and quantity.
                    variant.setProductVariantWholesaleSellingPrice(variant.getProductVariantWholesaleSellingPrice());
                    variant.setProductVariantShop101Commission(variant.getProductVariantShop101Commission());
                    variant.setProductVariantDiscountedPrice(variant.getProductVariantDiscountedPrice());
                    variant.setProductVariantSellerMargin(variant.getProductVariantSellerMargin());
                    variant.setProductVariantOriginalPrice(variant.getProductVariantOriginalPrice());
                    variant.setDiscountPercentage(variant.getDiscountPercentage());
                    variant.setProductVariantQuantity(variant.getProductVariantQuantity());
                    // With a wholesale cost the discounted-price field is not part of the check,
                    // so the text already stored on the variant is kept rather than the field's
                    // content.
                    if (wholesaleCostExists) {
                        variant.setVariantDiscountedPriceEditText(variant.getVariantDiscountedPriceEditText());
                    } else {
                        variant.setVariantDiscountedPriceEditText(discountedPriceEdit.getText().toString());
                    }
                    variant.setVariantDiscountPercentEditText(discountPercentEdit.getText().toString());

                    // The edits are already inside variants. A StoreProductManagementActivity host
                    // only needs its adapter refreshed, while a ProductVariantActivity host
                    // receives a new ArrayList built from this list.
                    if (context instanceof StoreProductManagementActivity) {
                        ((StoreProductManagementActivity) context).variantAdapter.notifyDataSetChanged();
                    } else if (context instanceof ProductVariantActivity) {
                        ((ProductVariantActivity) context).variantList = new ArrayList<>(variants);
                    }
                    dismiss();
                } else {
                    // Only the discounted-price and quantity errors shake. The margin error
                    // becomes visible but is not animated.
                    if (discountedPriceError.getVisibility() == View.VISIBLE)
                        discountedPriceError.startAnimation(shakeAnim);
                    if (quantityError.getVisibility() == View.VISIBLE)
                        quantityError.startAnimation(shakeAnim);
                }
            }
        });
        // Computed here so the save listener and the watchers see the right value; the same test
        // is repeated below before the fields are filled.
        wholesaleCostExists = variant.getProductVariantWholesaleCostPrice() != null && variant.getProductVariantWholesaleCostPrice().compareTo(ZERO) != 0;
        discountedPriceError = view.findViewById(R.id.variantDiscountedPriceError);
        discountPercentError = view.findViewById(R.id.variantDiscountPercentError);
        quantityError = view.findViewById(R.id.variantQuantityError);
        wholesalePriceLayout = view.findViewById(R.id.variantWholesalePriceLayout);
        gstTaxOnWholesaleLayout = view.findViewById(R.id.gstTaxOnWholesalePriceLayout);

        resellerPriceEdit = view.findViewById(R.id.price_you_want_from_reseller_edit_text);
        shop101CommissionView = view.findViewById(R.id.shop101_commission);
        resellerPaysView = view.findViewById(R.id.amount_reseller_pays);
        gstTaxView = view.findViewById(R.id.wholesale_price_gst_tax);
        equalsSignView = view.findViewById(R.id.equals_to_sign);
        minusSign1View = view.findViewById(R.id.minus_sign_1);
        minusSign2View = view.findViewById(R.id.minus_sign_2);
        customerPaysContainer = view.findViewById(R.id.customer_pays_calculation_container);
        productPriceContainer = view.findViewById(R.id.product_price_container);
        costPriceView = view.findViewById(R.id.variantCostPrice);
        LinearLayout pricesShownToBuyerLayout = view.findViewById(R.id.layout_prices_shown_to_Buyer);
        LinearLayout gstInclusivePricesLayoutHeader = view.findViewById(R.id.gstInclusivePricesLayoutHeader);
        gstInclusivePricesLayout = view.findViewById(R.id.gstInclusivePricesLayout);
        gstRetailPrice = view.findViewById(R.id.gstRetailPrice);
        gstRetailPriceAfterDiscount = view.findViewById(R.id.gstRetailPriceAfterDiscount);
        gstAppliedLabel = view.findViewById(R.id.gstAppliedLabel);
        gstDisclaimerText = view.findViewById(R.id.gstInclusionDisclaimerText);
        // The suggestion view gets three price entries and is added inside the GST-inclusive
        // prices layout.
        gstPriceSuggestionView = new GstPriceSuggestionView(context);
        gstPriceSuggestionView.addPriceViews(3);
        // When the user picks a GST-inclusive price, the discount field grosses it up into the
        // retail price. The picked price is shown as the price after discount, and the untaxed
        // base from the backward GST calculation is written into the discounted-price field.
        gstPriceSuggestionView.setGstPriceSuggestionViewListener(finalPriceBeforeDiscountGstIncl -> {
            BigDecimal discountPercentage = AppUtils.parseBigDecimal(discountPercentEdit.getText().toString());
            gstRetailPrice.setText(String.valueOf(AppUtils.grossUpAmount(finalPriceBeforeDiscountGstIncl, discountPercentage)));
            gstRetailPriceAfterDiscount.setText(String.valueOf(finalPriceBeforeDiscountGstIncl));

            GstBackwardCalculationResult backwardCalcResult = AppUtils.calculateGstBackward(context, finalPriceBeforeDiscountGstIncl, ShopUtilsKt.getGstSlabMap(product));
            BigDecimal priceBeforeTax = backwardCalcResult != null ? backwardCalcResult.getUntaxedBaseAmount() : null;
            // Setting this text fires the discounted-price watcher, which stores the new price and
            // recomputes the original price and the buyer-facing rows.
            discountedPriceEdit.setText(String.valueOf(priceBeforeTax));
        });
        gstInclusivePricesLayout.addView(gstPriceSuggestionView);

        // Both flags default to false when absent, so the GST rows stay hidden unless both
        // preferences were saved as true.
        boolean mandatoryGstCollected = AppPreferences.getInstance(context).preferences.getBoolean("is_gst_mandatory", false);
        boolean isGstNumberSubmitted = AppPreferences.getInstance(context).preferences.getBoolean("is_gst_registered", false);

        // The label, the disclaimer, the second minus sign and the GST-on-wholesale row are shown
        // or hidden together.
        if (mandatoryGstCollected && isGstNumberSubmitted) {
            gstAppliedLabel.setVisibility(View.VISIBLE);
            gstDisclaimerText.setVisibility(View.VISIBLE);
            minusSign2View.setVisibility(View.VISIBLE);
            gstTaxOnWholesaleLayout.setVisibility(View.VISIBLE);
        } else {
            gstAppliedLabel.setVisibility(View.GONE);
            gstDisclaimerText.setVisibility(View.GONE);
            minusSign2View.setVisibility(View.GONE);
            gstTaxOnWholesaleLayout.setVisibility(View.GONE);
        }

        // All five fields share one watcher class, which picks its behaviour from the view id.
        // Attaching the watchers here, before the setText calls below, makes those calls write
        // their values into the variant.
        resellerPriceEdit.addTextChangedListener(new VariantTextWatcher(resellerPriceEdit, variants, position));
        discountedPriceEdit = view.findViewById(R.id.discountedPriceEdit);
        discountedPriceEdit.addTextChangedListener(new VariantTextWatcher(discountedPriceEdit, variants, position));
        marginEdit = view.findViewById(R.id.variant_margin_edit_text);
        marginEdit.addTextChangedListener(new VariantTextWatcher(marginEdit, variants, position));
        discountPercentEdit = view.findViewById(R.id.discountPercentEdit);
        discountPercentEdit.addTextChangedListener(new VariantTextWatcher(discountPercentEdit, variants, position));
        quantityEdit = view.findViewById(R.id.productQuantityEdit);
        quantityEdit.addTextChangedListener(new VariantTextWatcher(quantityEdit, variants, position));
        customerPaysView = view.findViewById(R.id.variant_customer_pays);
        variantNameView = view.findViewById(R.id.text_view_variant_name);
        websitePriceView = view.findViewById(R.id.value_price_shown_on_website);
        websiteOriginalPriceView = view.findViewById(R.id.value_price_shown_on_website_original);
        websiteDiscountView = view.findViewById(R.id.value_price_shown_on_website_discount);
        marginError = view.findViewById(R.id.variantMarginError);

        equalsSignView.setText(AppUtils.codePointToString(65309));
        minusSign1View.setText(AppUtils.codePointToString(8722));
        minusSign2View.setText(AppUtils.codePointToString(8722));
        // Reads the description from the list entry at position, which is the same object as
        // variant.
        variantNameView.setText(context.getString(R.string.variant_edit_name, variants.get(position).getProductVariantDescription()));

        wholesaleCostExists = variant.getProductVariantWholesaleCostPrice() != null && variant.getProductVariantWholesaleCostPrice().compareTo(ZERO) != 0;

        // AppUtils derives the margin and the discount percent from the variant. They are used
        // below to fill the margin, discounted-price and discount fields.
        BigDecimal margin = AppUtils.getSharePrice(variant);
        BigDecimal discountPercent = AppUtils.getDiscountPercentageDecimal(variant);

        // Placing the cursor after the last digit leaves it at the end of the number. The setText
        // also runs the quantity watcher, which stores the parsed number back on the variant.
        quantityEdit.setText(String.valueOf(variant.getProductVariantQuantity()));
        quantityEdit.setSelection(new StringBuilder("").append(variant.getProductVariantQuantity()).toString().length());
        // With a wholesale cost the quantity cannot be edited, but its text still passes through
        // the save check.
        quantityEdit.setEnabled(!wholesaleCostExists);

        // The wholesale price row appears only when the store preference is on and there is no
        // wholesale cost. Filling it runs the reseller watcher, which computes the commission and
        // stores both values.
        if (AppPreferences.getInstance(context).preferences.getBoolean("WHOLESALE_STORE_ENABLED", false) && (!wholesaleCostExists)) {
            wholesalePriceLayout.setVisibility(View.VISIBLE);
            resellerPriceEdit.setText(String.valueOf(variant.getProductVariantWholesaleSellingPrice()));
        } else {
            wholesalePriceLayout.setVisibility(View.GONE);
        }
        // Same test as wholesaleCostExists. With a wholesale cost, the customer-pays calculation
        // replaces the plain product price block.
        if (variant.getProductVariantWholesaleCostPrice() != null && variant.getProductVariantWholesaleCostPrice().compareTo(ZERO) != 0) {
            customerPaysContainer.setVisibility(View.VISIBLE);
            productPriceContainer.setVisibility(View.GONE);
            // Shows the revised cost when its value differs from the original. When the two
            // compare equal, the original cost's text is shown, so for example 200 and 180 display
            // as ₹180.
            if (variant.getProductVariantWholesaleCostPrice().compareTo(variant.getProductVariantRevisedWholesaleCostPrice()) == 0) {
                costPriceView.setText(String.format("%s%s", context.getResources().getString(R.string.rupee_symbol), variant.getProductVariantWholesaleCostPrice()));
            } else {
                costPriceView.setText(String.format("%s%s", context.getResources().getString(R.string.rupee_symbol), variant.getProductVariantRevisedWholesaleCostPrice()));
            }

        } else {
            customerPaysContainer.setVisibility(View.GONE);
            productPriceContainer.setVisibility(View.VISIBLE);
        }

        if (margin.compareTo(ZERO) != 0) {
            marginEdit.setText(String.valueOf(margin));
            discountedPriceEdit.setText(String.valueOf(margin));
            discountedPriceEdit.setSelection(margin.toString().length());
        }
        // Filled last, so its watcher recomputes the original price from whichever price fields
        // were set above.
        discountPercentEdit.setText(String.valueOf(discountPercent));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any failure in page tracking is reported through AnalyticsErrorReporter and does not
        // stop the dialog from starting.
        try {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
            HashMap pageProperties = new HashMap<>();
            pageProperties.put("PAGE_NAME", "EDIT_VARIANT_DETAILS");
            analyticsTracker.trackPageView("EDIT_VARIANT_DETAILS", pageProperties, AnalyticsErrorReporter.label);
            // Records this page as the static current action after the page view is tracked.
            AnalyticsErrorReporter.action = "EDIT_VARIANT_DETAILS";
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Inner class, so each watcher reads and writes the dialog's variant, views and
     * wholesaleCostExists directly. Changes are applied in afterTextChanged once the text is
     * final.
     */
    public class VariantTextWatcher implements TextWatcher {
        public View view;
        public final List<ProductVariantEntity> variants;


        /**
         * The view is kept for the id switch in afterTextChanged.
         */
        public VariantTextWatcher(View view, List<ProductVariantEntity> variants, int position) {
            this.view = view;
            this.variants = variants;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // One case per edit field, matched by the id of the view this watcher was built with.
            switch (view.getId()) {

                // Blank or whitespace-only text clears the commission and total rows and stores
                // zero for both the reseller price and the commission.
                case R.id.price_you_want_from_reseller_edit_text:
                    if (!s.toString().trim().equalsIgnoreCase("")) {
                        BigDecimal priceResellerPays = AppUtils.parseBigDecimal(s.toString().trim());
                        // Commission is zero with a wholesale cost. Otherwise it is the price
                        // times the percentage preference, divided by 100 and rounded up to two
                        // places, then up to a whole number. For example, 333 at 10% gives 33.30,
                        // which becomes 34, so the customer pays 367.
                        BigDecimal shop101Commission = wholesaleCostExists ? ZERO : priceResellerPays.multiply(BigDecimal.valueOf(AppPreferences.getInstance(context).preferences.getInt("shop101_commission", 0))).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP).setScale(0, RoundingMode.UP);
                        BigDecimal customerPays = priceResellerPays.add(shop101Commission);
                        BigDecimal gstTaxOnProductPrice = ZERO;
                        // This row uses only is_gst_registered, while the visibility of the GST
                        // rows above also needs is_gst_mandatory. The tax comes from
                        // AppUtils.calculateTax on the price plus commission, shipping and the
                        // product's slab map, rounded up to a whole amount.
                        if (AppPreferences.getInstance(context).preferences.getBoolean("is_gst_registered", false)) {
                            gstTaxOnProductPrice = AppUtils.calculateTax(priceResellerPays.add(shop101Commission), AppUtils.getStoreShippingCharges(context), ShopUtilsKt.getGstSlabMap(product)).setScale(0, RoundingMode.UP); // Calculate GST tax on the total buyer price
                        }
                        shop101CommissionView.setText(context.getResources().getString(R.string.price_value, shop101Commission));
                        // The total shown is the price plus commission plus tax. The variant
                        // stores only the reseller price and the commission.
                        resellerPaysView.setText(context.getResources().getString(R.string.price_value, customerPays.add(gstTaxOnProductPrice)));
                        gstTaxView.setText(context.getResources().getString(R.string.price_value, gstTaxOnProductPrice));
                        variant.setProductVariantWholesaleSellingPrice(priceResellerPays);
                        variant.setProductVariantShop101Commission(shop101Commission);
                    } else {
                        shop101CommissionView.setText("");
                        resellerPaysView.setText("");
                        variant.setProductVariantWholesaleSellingPrice(ZERO);
                        variant.setProductVariantShop101Commission(ZERO);
                    }
                    break;
                case R.id.productQuantityEdit:
                    // A null Editable or null field text skips the update and leaves the stored
                    // quantity unchanged.
                    if (s == null || quantityEdit.getText() == null) {
                        break;
                    }
                    // Text made only of spaces also counts as empty. Storing -1 marks that state
                    // on the variant, while the save check reads the field text itself.
                    if (s.toString().replaceAll(" ", "").equals("") || s.toString().equals("")) {
                        quantityError.setVisibility(View.VISIBLE);
                        // The error stays visible until a non-blank value hides it in the branch
                        // below.
                        variant.setProductVariantQuantity(-1L);
                    } else {
                        quantityError.setVisibility(View.GONE);
                        String quantityText = s.toString();
                        // Unparsable input is reported and falls back to a quantity of 0
                        long quantity;
                        try {
                            // Long.parseLong does not trim or accept decimals. "12 " or "1.5" is
                            // recorded as an exception, shown in a toast and stored as 0, and the
                            // error row stays hidden because the text was not blank.
                            quantity = quantityText == null || quantityText.isEmpty() ? 0L : Long.parseLong(quantityText);
                        } catch (NumberFormatException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            AppUtils.showToast(context, "Invalid quantity " + quantityText + " entered");
                            quantity = 0L;
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            quantity = 0L;
                        }
                        variant.setProductVariantQuantity(quantity);
                    }
                    break;
                // The null checks keep a callback without text from touching the stored margin.
                case R.id.variant_margin_edit_text:
                    if (s == null || marginEdit.getText() == null) {
                        break;
                    }
                    // An empty or zero margin resets the stored margin only when a wholesale cost
                    // exists. Otherwise the previous margin is kept. Non-numeric text such as a
                    // lone "." counts as zero.
                    if (s.toString().trim().equals("") || AppUtils.parseBigDecimal(s.toString()).compareTo(BigDecimal.ZERO) == 0) {
                        if (wholesaleCostExists) {
                            variant.setProductVariantSellerMargin(ZERO);
                        }
                    } else {
                        // The cost view holds text such as "₹200". The rupee symbol is stripped
                        // before parsing, so a margin of 50 makes customerPaysView show 250.
                        String costPrice = costPriceView.getText() == null ? "" : costPriceView.getText().toString();
                        BigDecimal sharePrice = AppUtils.parseBigDecimal(s.toString());
                        final BigDecimal discountPercentage = AppUtils.parseBigDecimal(discountPercentEdit.getText().toString());
                        variant.setProductVariantSellerMargin(sharePrice);
                        // Without a wholesale cost, costPriceView is never filled by onCreateView,
                        // so its text as it stands is parsed here.
                        BigDecimal costPriceToDecimal = AppUtils.parseBigDecimal(costPrice.replace(getResources().getString(R.string.rupee_symbol), ""));
                        customerPaysView.setText(sharePrice.add(costPriceToDecimal).toString());
                        String paysText = customerPaysView.getText() != null ? customerPaysView.getText().toString() : "";
                        BigDecimal customerPaysPrice = AppUtils.parseBigDecimal(paysText);
                        // The buyer-facing rows are refreshed only when the sum is non-zero and a
                        // wholesale cost exists. Without a wholesale cost those rows are driven by
                        // the discounted-price field instead.
                        if (customerPaysPrice.compareTo(ZERO) != 0) {
                            BigDecimal selfShopPriceBeforeDiscount = AppUtils.grossUpAmount(customerPaysPrice, discountPercentage);
                            if (wholesaleCostExists) {
                                showPriceDetails(EditVariantDialog.this, selfShopPriceBeforeDiscount, customerPaysPrice.toString(), discountPercentage.longValue());
                            }
                        }
                    }
                    break;
                // The field's text is checked for null, but s is not.
                case R.id.discountedPriceEdit:
                    if (discountedPriceEdit.getText() == null) {
                        break;
                    }
                    // Blank text, whitespace and values equal to zero such as "0.0" all take the
                    // error branch, which stores zero as the discounted price.
                    if (s.toString().trim().equals("") || s.toString().equals("") || AppUtils.parseBigDecimal(s.toString()).compareTo(BigDecimal.ZERO) == 0) {
                        discountedPriceError.setVisibility(View.VISIBLE);
                        BigDecimal costPrice = ZERO;
                        variant.setProductVariantDiscountedPrice(costPrice);
                        final BigDecimal discountPercentage = AppUtils.parseBigDecimal(discountPercentEdit.getText().toString());
                        BigDecimal selfShopPriceBeforeDiscount = AppUtils.grossUpAmount(costPrice, discountPercentage);
                        // With zero as the price, the buyer rows show zero only when there is no
                        // wholesale cost. The variant's original price is not updated in this
                        // branch.
                        if (!wholesaleCostExists) {
                            showPriceDetails(EditVariantDialog.this, selfShopPriceBeforeDiscount, costPrice.toString(), discountPercentage.longValue());
                        }
                    } else {
                        discountedPriceError.setVisibility(View.GONE);
                        BigDecimal costPrice = AppUtils.parseBigDecimal(s.toString());
                        variant.setProductVariantDiscountedPrice(costPrice);
                        final BigDecimal discountPercentage = AppUtils.parseBigDecimal(discountPercentEdit.getText().toString());

                        // The original price is derived from the typed price and the current
                        // discount text through AppUtils.grossUpAmount. It is stored and shown
                        // struck through, whatever wholesaleCostExists is.
                        BigDecimal selfShopPriceBeforeDiscount = AppUtils.grossUpAmount(costPrice, discountPercentage);
                        variant.setProductVariantOriginalPrice(selfShopPriceBeforeDiscount);
                        showPriceDetails(EditVariantDialog.this, selfShopPriceBeforeDiscount, costPrice.toString(), discountPercentage.longValue());
                    }
                    break;
                // The percent is parsed with AppUtils.parseBigDecimal before any prices are
                // recomputed.
                case R.id.discountPercentEdit:
                    if (s != null) {
                        discountPercentError.setVisibility(View.GONE);
                        BigDecimal discountPR = AppUtils.parseBigDecimal(s.toString());
                        BigDecimal priceArrivingAfterDiscountGstIncluded = AppUtils.parseBigDecimal(gstRetailPriceAfterDiscount.getText().toString());
                        // The price the buyer sees comes from the customer-pays total when a
                        // wholesale cost exists, and from the discounted-price field otherwise.
                        // Both are read as text and parsed again.
                        BigDecimal priceShownOnWebsite = wholesaleCostExists ? AppUtils.parseBigDecimal(customerPaysView.getText().toString())
                                : AppUtils.parseBigDecimal(discountedPriceEdit.getText().toString());
                        BigDecimal originalPrice = AppUtils.grossUpAmount(priceShownOnWebsite, discountPR);
                        // The GST-inclusive retail price is grossed up from the after-discount
                        // price chosen in the suggestion view, with the same percent.
                        BigDecimal gstIncludedOriginalPrice = AppUtils.grossUpAmount(priceArrivingAfterDiscountGstIncluded, discountPR);
                        variant.setProductVariantOriginalPrice(originalPrice);
                        // longValue drops any fraction. For "12.7", the prices above are grossed
                        // up with 12.7, but 12 is stored and shown as the percent off.
                        variant.setDiscountPercentage(discountPR.longValue());
                        gstRetailPrice.setText(String.valueOf(gstIncludedOriginalPrice));

                        showPriceDetails(EditVariantDialog.this, originalPrice, priceShownOnWebsite.toString(), discountPR.longValue());
                    } else {
                        discountPercentError.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the list and the product with Parceler into the argument bundle under the keys
     * onCreate reads back. The position must index into variants.
     */
    public static EditVariantDialog newInstance(final List<ProductVariantEntity> variants, final int position, final ProductEntity product) {
        final EditVariantDialog fragment = new EditVariantDialog();
        final Bundle args = new Bundle();
        args.putInt("BUNDLE_POSITION_IN_ADAPTER", position);
        args.putParcelable("BUNDLE_PRODUCT_VARIANT_ENTITYLIST", Parcels.wrap(variants));
        args.putParcelable("BUNDLE_PRODUCT_ENTITY", Parcels.wrap(product));
        fragment.setArguments(args);
        return fragment;
    }

}
