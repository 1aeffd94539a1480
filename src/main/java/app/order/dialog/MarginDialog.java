/*
 * Builds and shows the dialogs used to set a reseller's margin on top of a supplier price, plus
 * two general message dialogs. Every show method creates a fresh Dialog on the stored activity
 * rather than showing this instance, so the MarginDialog object mainly carries texts, button mode,
 * context and the callbacks that click listeners read back through their reference to it. The
 * margin dialogs share one pattern: Done starts in a known enabled state, a text watcher
 * recomputes the customer price and writes the margin into a one-element array, and the Done
 * listener later reads that same array.
 */
package app.order.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.common.MarginErrorListener;
import com.ixneto.catalogProducts.CatalogProduct;
import com.ixneto.catalogProducts.ResellerFeedEntity;
import com.ixneto.catalogs.Catalog;

import app.callbacks.CancelableCallback;
import app.callbacks.FeedCallback;
import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.AppPreferences;

public class MarginDialog extends Dialog {


    public final String title;
    public final String positiveText;
    public final String negativeText;
    public final Context context;
    public final Activity activity;
    /**
     * Handed in only by the first constructor; the other two leave it null.
     */
    public CancelableCallback marginListener;
    /**
     * Among the constructors, only the three-argument one sets this. Listeners such as the popup
     * cancel listener call it directly.
     */
    public FeedCallback callback;
    /**
     * A value of 1 hides the negative button and 2 shows and wires it; any other value leaves that
     * button as the layout defines it.
     */
    public final int buttonMode;
    public String message;

    public MarginDialog(String title, String message, Activity activity, @NonNull Context context, int buttonMode, String positiveText
            , String negativeText, CancelableCallback marginListener) {
        super(activity);
        this.activity = activity;
        this.context = context;
        this.buttonMode = buttonMode;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
        this.message = message;
        this.marginListener = marginListener;
    }

    public MarginDialog(String title, String message, Activity activity, @NonNull Context context, int buttonMode, String positiveText, String negativeText) {
        super(activity);
        this.activity = activity;
        this.context = context;
        this.buttonMode = buttonMode;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.title = title;
        this.message = message;
    }

    /**
     * Leaves buttonMode at 0, the title and button texts empty and message null; the margin
     * dialogs do not read these fields.
     */
    public MarginDialog(Activity activity, Context context, FeedCallback callback) {
        super(activity);
        this.activity = activity;
        this.context = context;
        this.buttonMode = 0;
        this.title = "";
        this.positiveText = "";
        this.negativeText = "";
        this.callback = callback;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process for
     * the SHARE_ERROR_MSG action get the text, under the message extra.
     */
    public void broadcastShareError(String message) {
        Intent intent = new Intent("SHARE_ERROR_MSG");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns the dialog already shown, so callers can keep it and dismiss it later. Width, height
     * and gravity are set on the copied attributes before they are passed to
     * applyAttributesAndFind together with the title lookup.
     */
    public Dialog buildCommonDialog() {
        Dialog dialog = new Dialog(this.activity);
        WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.common_features_dialog_layout, false, false);
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        CustomTextView title = (CustomTextView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.text_dialog_title);
        TextView content = (CustomTextView) dialog.findViewById(R.id.text_dialog_content);
        CustomTextView positiveB = dialog.findViewById(R.id.text_dialog_positive_button);
        TextView negativeB = (CustomTextView) dialog.findViewById(R.id.text_dialog_negative_button);
        title.setText(this.title);
        positiveB.setText(this.positiveText);
        // The feed screens get a message with an optional highlighted phrase taken from
        // preferences and a blue, upper-case positive button. The rating detail screen gets the
        // same button styling with plain text, and any other context shows plain text only.
        if (context instanceof ReactFeedActivity
                || context instanceof MainFeedActivity) {
            String tex = AppPreferences.getInstance(context).preferences.getString("FIRST_POPUP_HIGHLIGHTEDTEXT_DESCRIPTION", "");
            String fullText = this.message;
            SpannableString spannableString = new SpannableString(fullText);
            if (!ShopUtilsKt.isNullOrBlankString(tex)) {
                // The phrase is highlighted only when it occurs, and only at its first occurrence:
                // for the message Earn 20% more and the phrase 20%, startIndex is 5 and endIndex
                // is 8.
                int startIndex = fullText.indexOf(tex);
                int endIndex = startIndex + tex.length();
                if (startIndex >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Use the green color resource
                    // Style 1 is Typeface.BOLD, so the highlighted phrase is both green and bold.
                    spannableString.setSpan(new StyleSpan(1), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // An empty message hides the content view instead of leaving a blank gap.
            if (spannableString.length() > 0) {
                content.setVisibility(View.VISIBLE);
                content.setText(spannableString);
            } else {
                content.setVisibility(View.GONE);
            }
            positiveB.setAllCaps(true);
            positiveB.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            positiveB.setTextColor(context.getResources().getColor(R.color.bright_blue));
        } else {
            if (context instanceof RatingOrderDetailActivity) {
                content.setText(this.message);
                positiveB.setAllCaps(true);
                positiveB.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                positiveB.setTextColor(context.getResources().getColor(R.color.bright_blue));
            } else {
                content.setText(this.message);
            }
        }
        // The check before hiding skips a redundant visibility change when the button is already
        // gone.
        if (buttonMode == 1) {
            if (negativeB != null && negativeB.getVisibility() != View.GONE) {
                negativeB.setVisibility(View.GONE);
            }
        } else if ((buttonMode == 2) && negativeB != null) {
            negativeB.setVisibility(View.VISIBLE);
            negativeB.setText(negativeText);
            negativeB.setOnClickListener(new DismissClickListener(dialog));
        }
        // The positive button is wired in every mode, and its listener receives both this object
        // and the shown dialog.
        positiveB.setOnClickListener(new ReferralDismissListener(this, dialog));
        dialog.show();
        return dialog;
    }


    /**
     * Unlike buildCommonDialog, this always shows both buttons, styles them bold and upper-case,
     * and returns nothing.
     */
    public void showConfirmDialog() {
        Dialog dialog = new Dialog(this.activity);
        WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.common_features_dialog_layout, false, false);
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        CustomTextView title = (CustomTextView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.text_dialog_title);
        TextView content = (CustomTextView) dialog.findViewById(R.id.text_dialog_content);
        CustomTextView positiveB = dialog.findViewById(R.id.text_dialog_positive_button);
        CustomTextView negativeB = dialog.findViewById(R.id.text_dialog_negative_button);
        title.setText(this.title);
        positiveB.setText(this.positiveText);
        content.setText(this.message);
        title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        positiveB.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_14sp));
        positiveB.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        positiveB.setAllCaps(true);
        positiveB.setTextColor(context.getResources().getColor(R.color.bright_blue));
        negativeB.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_14sp));
        negativeB.setAllCaps(true);
        negativeB.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        negativeB.setVisibility(View.VISIBLE);
        negativeB.setText(negativeText);
        negativeB.setOnClickListener(new CancelDialogListener(this, dialog));
        positiveB.setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * The price and margin are kept in one-element arrays so the anonymous watcher can update
     * them, while the Done listener, which is given marginValues, reads the latest value when
     * clicked.
     */
    public void showResellerMarginDialog(
            int layoutId,
            ResellerFeedEntity entity,
            Lifecycle lifecycle
          ) {
        int[] priceValues = new int[1];
        int[] marginValues = new int[1];
        // The wholesale price is turned into an int through its string form, so it must render as
        // a plain integer for parseInt to succeed.
        int supplierPrice = Integer.parseInt("" + entity.getWholesalePrice());
        Dialog customDialog = new Dialog(this.activity);
        WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(
                customDialog,
                Window.FEATURE_NO_TITLE,
                R.layout.common_features_dialog_layout,
                false,
                false
          );
        UiUtils.copyWindowAttributes(customDialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        customDialog.getWindow().setAttributes(layoutParams);
        // The common layout set by configureDialog is replaced here by layoutId, which must
        // contain every view id looked up below.
        customDialog.setContentView(layoutId);
        TextView cancelSetAction = customDialog.findViewById(R.id.tvCancel);
        TextView doneBtnAction = customDialog.findViewById(R.id.tvDone);
        TextView customPriceView = customDialog.findViewById(R.id.tvCustomPrice);
        TextView supplierPriceView = customDialog.findViewById(R.id.tvSupplierPrice);
        EditText marginInput = customDialog.findViewById(R.id.edtMargin);
        TextView errMsgDisplay = customDialog.findViewById(R.id.tvErrorMsg);
        ViewGroup buttonLayout = customDialog.findViewById(R.id.llButtonLayout);
        ViewGroup errorLayout = customDialog.findViewById(R.id.llErrorLayout);
        // Done starts disabled, and the watcher enables it once the field holds text.
        doneBtnAction.setEnabled(false);
        doneBtnAction.setTextColor(ContextCompat.getColor(this.context, R.color.disabled_blue_color));
        customPriceView.setText(this.context.getString(R.string.rupee_symbol) + supplierPrice + "");
        supplierPriceView.setText(this.context.getString(R.string.rupee_symbol) + supplierPrice + "");
        String message = "Please! Enter amount less then" + AppPreferences.getInstance(
                this.context).preferences.getInt(
                "DEFAULT_MARGIN_PERCENT",
                0
          ) + "% of supplier price. ";
        errMsgDisplay.setText(message);
        // The listener is created without a stored reference; it receives the lifecycle together
        // with the Done button and the error views.
        new MarginErrorListener(
                lifecycle,
                doneBtnAction,
                errorLayout,
                errMsgDisplay,
                customDialog,
                this.context
          );
        cancelSetAction.setOnClickListener(new CancelSetClickListener(this, entity, customDialog));
        marginInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // With text, the margin and customer price are stored and shown, and Done is
                // enabled. With an empty field, the supplier price is shown again and Done is
                // disabled. For a supplier price of 200 and an input of 50, marginValues[0] is 50
                // and the price reads as the rupee symbol followed by 250.
                if (sequence.length() != 0) {
                    errorLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    marginValues[0] = Integer.parseInt(sequence.toString());
                    priceValues[0] = Integer.parseInt(sequence.toString()) + supplierPrice;
                    customPriceView.setText(MarginDialog.this.context.getString(R.string.rupee_symbol) + priceValues[0] + "");
                    doneBtnAction.setEnabled(true);
                    doneBtnAction.setTextColor(ContextCompat.getColor(
                            MarginDialog.this.context,
                            R.color.bright_blue
                      ));
                } else {
                    customPriceView.setText(supplierPrice + "");
                    errorLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    doneBtnAction.setEnabled(false);
                    doneBtnAction.setTextColor(ContextCompat.getColor(
                            MarginDialog.this.context,
                            R.color.disabled_blue_color
                      ));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        doneBtnAction.setOnClickListener(new ResellerFeedClickListener(
                this,
                customDialog,
                entity,
                marginValues
          ));
        // Setting the stored margin runs onTextChanged, so the price, the margin array and the
        // Done state already reflect it when the dialog appears; the cursor is then moved to the
        // end.
        marginInput.setText(entity.getProductMarginToShow().toString());
        marginInput.setSelection(entity.getProductMarginToShow().toString().length());
        customDialog.show();
    }

    /**
     * The parameter l is the layout passed to setContentView. Its views must include every id
     * looked up below.
     */
    public void showMarginEditDialog(
            boolean isResellerCatalog, int l, int supplierPrice,
            long catalogueId, int discountPercentage,
            String margin, Lifecycle lifecycle, String catalogName,
            String mCategoryName, String subCategoryName,
            String masterCategoryName, String source) {
        int[] priceValues = new int[1];
        int[] marginValues = new int[1];
        Dialog dialog = new Dialog(this.activity);
        WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(
                dialog,
                Window.FEATURE_NO_TITLE,
                R.layout.common_features_dialog_layout,
                false,
                false
          );
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(l);
        TextView cancelSet = dialog.findViewById(R.id.tvCancel);
        TextView doneBtn = dialog.findViewById(R.id.tvDone);
        TextView customPriceView = dialog.findViewById(R.id.tvCustomPrice);
        TextView supplierPriceView = dialog.findViewById(R.id.tvSupplierPrice);
        TextView errMsgDisplay = dialog.findViewById(R.id.tvErrorMsg);
        EditText marginInput = dialog.findViewById(R.id.edtMargin);
        ViewGroup buttonLayout = dialog.findViewById(R.id.llButtonLayout);
        ViewGroup errorLayout = dialog.findViewById(R.id.llErrorLayout);
        // The initial Done state follows the margin string and is recomputed by the watcher when
        // that same string is set below.
        doneBtn.setEnabled(!margin.isEmpty());
        doneBtn.setTextColor(ContextCompat.getColor(context,
                margin.isEmpty() ? R.color.disabled_blue_color : R.color.bright_blue
          ));
        customPriceView.setText(context.getString(R.string.rupee_symbol) + supplierPrice + "");
        supplierPriceView.setText(context.getString(R.string.rupee_symbol) + supplierPrice + "");
        // Cancel records this catalogue id in preferences before closing the dialog.
        cancelSet.setOnClickListener(new PopupCancelClickListener(this, catalogueId, dialog));
        new MarginErrorListener(lifecycle, doneBtn,
                errorLayout, errMsgDisplay, dialog, context);

        marginInput.addTextChangedListener(new PriceTextWatcher(this, errorLayout, buttonLayout, marginValues, priceValues,
                supplierPrice, customPriceView, doneBtn));
        // ActionClickListener is handed the same marginValues array, so it sees the margin last
        // written by the watcher.
        doneBtn.setOnClickListener(new ActionClickListener(this, isResellerCatalog, supplierPrice,
                catalogueId, source, discountPercentage, marginValues, catalogName, mCategoryName, subCategoryName, masterCategoryName));
        dialog.show();
        // Setting the text after show still triggers PriceTextWatcher, so a non-empty margin is
        // parsed and priced at once; the margin must be digits only for parseInt to succeed.
        marginInput.setText(margin);
        marginInput.setSelection(margin.length());
    }

    public void showProductMarginDialog(
            CatalogProduct catalogProduct,
            boolean isResellerCatalog,
            boolean isAddedToWebsite,
            int supplierPrice,
            int margin,
            Lifecycle lifecycle,
            String source
    ) {
        // The catalogue id and default discount are converted from their string forms, so both
        // must be plain numbers.
        long catalogueId = Long.parseLong(catalogProduct.getCatalogueId().toString());
        int discountPercent = Integer.parseInt(catalogProduct.getDefaultDiscountPercentage().toString());
        // Product margins always use the customer margin layout, and the three category fields are
        // filled with the not-available text.
        showMarginEditDialog(isResellerCatalog,
                R.layout.layout_customer_margin_dialog,
                supplierPrice,
                catalogueId,
                discountPercent,
                margin + "",
                lifecycle,
                catalogProduct.getCatalogueName(),
                context.getResources().getString(R.string.not_available),
                context.getResources().getString(R.string.not_available),
                context.getResources().getString(R.string.not_available),
                source);
    }

    public void showCatalogMarginDialog(
            Catalog catalog,
            boolean isResellerCatalog,
            int layoutId,
            int supplierPrice,
            int margin,
            Lifecycle lifecycle,
            String source
    ) {
        long catalogueId = Long.parseLong(catalog.getCatalogueId());
        int discountPercent = catalog.getDiscountPercentage();
        catalog.getCatalogueAddedToWebsite();
        // Catalog margins pass the caller's layout and the catalog's own category, subcategory and
        // master category names.
        showMarginEditDialog(isResellerCatalog, layoutId,
                supplierPrice,
                catalogueId,
                discountPercent,
                margin + "",
                lifecycle,
                catalog.getCatalogueName(),
                catalog.getCategoryName(),
                catalog.getSubCategoryName(),
                catalog.getMasterCategoryName(),
                source);
    }

}
