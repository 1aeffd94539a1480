package com.o1.shop.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomNestedScrollView;
import com.o1.shop.ui.view.CustomTextView;

import app.inventory.widgets.ImageUploadBottomSheet;
import app.ui.adapter.CustomVariantAdapter;
import app.ui.adapter.ProductVariantAdapter2;
import app.ui.adapter.SellerProductImageAdapter2;
import app.ui.adapter.VariantCategoryAdapter;
import app.ui.listeners.PermissionActivity;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.util.MarkerInterface;

import java.math.BigDecimal;

/**
 * Screen for editing a store product's price, discount, margin and images; it listens to its own
 * adapters, scroll view, bottom sheet and text fields through the implemented interfaces.
 */
public class StoreProductManagementActivity extends PermissionActivity implements MarkerInterface, CustomNestedScrollView.TouchCancelListener, CustomVariantAdapter.VariantCategoryListener, VariantCategoryAdapter.VariantCategoryListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, SellerProductImageAdapter2.ProductImageListener, ProductVariantAdapter2.VariantListener, SellerProductImageAdapter2.ProductImageSelectListener, AdapterView.OnItemSelectedListener, ImageUploadBottomSheet.ImageOptionSelectedListener {

    public static final int PRICE_UPDATE_ID;
    public boolean isWholesale;
    public CustomFontEditText costPriceField;
    public CustomFontEditText mrpInput;
    public CustomTextView costPriceTextView;
    public CustomTextView amountResellerPaysTextView;
    public CustomTextView customerPaysTextView;
    public CustomTextView gstAmountText;
    public CustomTextView deliveryText;
    public CustomTextView maxPriceText;
    public CustomTextView commissionText;
    public CustomTextView resellerProfitText;
    public LinearLayout containerLayout;
    public boolean isPriceSyncEnabled;
    public CustomTextView discountAmountText;
    public CustomTextView discountPercentText;
    public CustomTextView addImagesTextView2;

    /**
     * One watcher per input field, sharing a single afterTextChanged that dispatches on the view's
     * id, so each watcher must be built with the field it is attached to.
     */
    public class ProductTextWatcher implements TextWatcher {

        public View myView;

        // The tag argument is not used; it only selects this constructor.
        public ProductTextWatcher(View view, ConstructorAccessTag tag) {
            this.myView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // msg stays empty for blank or whitespace-only input, so the numeric cases below parse
            // an empty string rather than spaces.
            String msg = "";
            if (!s.toString().trim().isEmpty()) {
                msg = s.toString();
            }

            switch (myView.getId()) {
                case R.id.price_you_want_from_reseller_edit_text:
                    // A blank price clears the derived commission, reseller amount and GST texts
                    // instead of recomputing them from nothing.
                    if (!(s.toString().trim().equalsIgnoreCase(""))) {
                        int priceUpdateId = StoreProductManagementActivity.PRICE_UPDATE_ID;
                        updatePriceBreakdown();
                    } else {
                        commissionText.setText("");
                        amountResellerPaysTextView.setText("");
                        gstAmountText.setText("");
                    }
                    break;
                case R.id.product_discount_percent_edit_text_store_product_management_activity:
                    String price = "";
                    // Wholesale products take their base price from the displayed customer-pays
                    // text; other products take it from the cost price field.
                    if (isWholesale) {
                        if (customerPaysTextView.getText() != null) {
                            price = customerPaysTextView.getText().toString();
                        }
                    } else {
                        if (costPriceField.getText() != null) {
                            price = costPriceField.getText().toString();
                        }
                    }

                    // The displayed price may carry the rupee symbol, which is stripped before
                    // parsing.
                    BigDecimal custmerPays = AppUtils.parseBigDecimal(price.replace(getResources().getString(R.string.rupee_symbol), ""));
                    BigDecimal discount = AppUtils.parseBigDecimal(msg);
                    // A zero base price skips the update, so the texts keep their earlier values
                    // instead of showing a figure built on zero.
                    if (custmerPays.compareTo(BigDecimal.ZERO) != 0) {

                        BigDecimal mrp = AppUtils.grossUpAmount(custmerPays, discount);
                        discountPercentText.setText(String.valueOf(mrp));

                        showPriceDetails(StoreProductManagementActivity.this, mrp, custmerPays, discount);
                    }
                    break;
                case R.id.product_discounted_price_edit_text_store_product_management_activity:
                    // An empty discounted price shows a warning in deliveryText and scrolls it
                    // into view after 500 ms, since the field cannot be left blank.
                    if (s.toString().trim().isEmpty()) {
                        deliveryText.setVisibility(View.VISIBLE);
                        deliveryText.setText(R.string.price_cannot_be_empty);
                        smoothScrollToWithDelay((int) FeedUtils.getOffsetWithinScrollView((ViewGroup) deliveryText.getParent(), deliveryText.getY()), 500);
                    } else {
                        String price1 = "";
                        if (mrpInput.getText() != null) {
                            price1 = mrpInput.getText().toString();
                        }
                        BigDecimal discountedPrice1 = AppUtils.parseBigDecimal(msg);
                        BigDecimal mrp1 = AppUtils.parseBigDecimal(price1);
                        // Zero skips the breakdown, but the warning is still hidden because the
                        // field is not empty.
                        if (discountedPrice1.compareTo(BigDecimal.ZERO) != 0) {

                            BigDecimal discountPercent = AppUtils.grossUpAmount(discountedPrice1, mrp1);
                            showPriceDetails(StoreProductManagementActivity.this, discountPercent, discountedPrice1, mrp1);
                        }
                        deliveryText.setVisibility(View.GONE);
                    }
                    // Price and GST are synced on every change of this field, including when it is
                    // emptied, whenever the flag is set.
                    if (isPriceSyncEnabled)
                        updatePriceAndGst();
                    break;
                case R.id.product_margin_edit_text:
                    // Blank margin input leaves every derived text unchanged.
                    if (!s.toString().trim().isEmpty()) {
                        String costPrice = "";
                        if (costPriceTextView.getText() != null)
                            costPrice = costPriceTextView.getText().toString();

                        String margin = "";
                        if (mrpInput.getText() != null)
                            margin = mrpInput.getText().toString();

                        BigDecimal shopperProfit = AppUtils.parseBigDecimal(margin);
                        BigDecimal sellerMargin = AppUtils.parseBigDecimal(msg.replace(StoreProductManagementActivity.this.getResources().getString(R.string.rupee_symbol), ""));
                        BigDecimal calculatedSellingPrice = AppUtils.parseBigDecimal(costPrice.replace(StoreProductManagementActivity.this.getResources().getString(R.string.rupee_symbol), ""));

                        // Customer pays is the entered margin plus the cost price; for example a
                        // margin of 50 on a cost of 200 shows 250 with the rupee symbol.
                        customerPaysTextView.setText(getString(R.string.amount_with_rupee, (sellerMargin.add(calculatedSellingPrice))));
                        // The value is read back from the text just set, so it goes through the
                        // same rupee stripping and parsing as the other fields.
                        BigDecimal discountedPrice = AppUtils.parseBigDecimal((customerPaysTextView.getText() == null ? "" : customerPaysTextView.getText().toString()).replace(getResources().getString(R.string.rupee_symbol), ""));
                        if (discountedPrice.compareTo(BigDecimal.ZERO) != 0) {
                            BigDecimal discountPercent = AppUtils.grossUpAmount(discountedPrice, shopperProfit);
                            showPriceDetails(StoreProductManagementActivity.this, discountPercent, discountedPrice, shopperProfit);
                        }
                    }
                    break;
                case R.id.product_name_edit_text_store_product_management_activity:
                    // The maxPriceText view is shown only while the product name is blank.
                    if (s.toString().trim().isEmpty())
                        maxPriceText.setVisibility(View.VISIBLE);
                    else
                        maxPriceText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
