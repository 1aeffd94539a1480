/*
 * Runs the return-request form for one suborder, which arrives wrapped in the launching intent.
 * onCreate binds the views and attaches click listeners that receive this activity, so they work
 * through its public fields. It starts a bank-details fetch whose callbacks switch between the
 * present and absent bank layouts. Three image slots are held in parallel arrays indexed 0 to 2,
 * and selectedImageIndex tells onImageOptionSelected which slot to act on. Results from the reason
 * picker, the image chooser and the bank-details screen come back through onActivityResult.
 * Quantity is checked on every edit against the ordered quantity.
 */
package com.o1.shop.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.store.BankAccountDetails;

import org.parceler.Parcels;

import app.api.callbacks.ApiError;
import app.api.callbacks.BankAccountDetailsCallbackOne;
import app.factory.ShopUtilsKt;
import app.ui.listeners.ImageChooserActivity;
import app.ui.listeners.ImageTakenRunnable;
import app.ui.listeners.OrderReturnBankDetailsClickListener;
import app.ui.listeners.OrderReturnBankDetailsListener;
import app.ui.listeners.ReturnReasonOpener;
import app.ui.listeners.ReturnRequestClickListener;
import app.ui.listeners.AddReturnImageClickListener;
import app.ui.listeners.ReturnRequestSubmitClickListener;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.util.HashMap;

/**
 * Gets camera and gallery handling from ImageChooserActivity, and receives the upload sheet's
 * option choices through onImageOptionSelected.
 */
public class OrderReturnRequestActivity extends ImageChooserActivity implements ImageUploadBottomSheet.ImageOptionSelectedListener {

    /**
     * Passed to setImageResource when a slot is cleared, so the slot's image view shows no
     * picture.
     */
    public static final int DEFAULT_CODE = 0;
    public CustomTextView submitButton;
    public Dialog progressDialog;
    public CustomTextView reasonText;
    public CustomTextView reasonErrorView;
    public CustomTextView quantityErrorView;
    public CustomTextView imageErrorView;
    public CustomTextView updateBankDetailsButton;
    public CustomTextView bankNameView;
    public CustomTextView accountNumberView;
    public CustomFontEditText quantityEditText;
    public CustomTextView addBankDetailsButton;
    public ImageUploadBottomSheet imageUploadSheet;
    /**
     * Set by showImageUploadSheet, and read by the clear option (104) to pick which slot to reset.
     */
    public int selectedImageIndex;
    public LinearLayout bankDetailsAbsentLayout;
    public LinearLayout bankDetailsLayout;
    public SubOrderDetailEntity subOrderDetail;
    public RelativeLayout selectReasonLayout,bankDetailsContainer;
    /**
     * One path per slot, in the same order as the view arrays. Entries stay null until used, and
     * the clear option sets a slot back to an empty string.
     */
    public String[] imagePaths = new String[3];
    public boolean imageSelected = false;
    /**
     * Stays empty until the reason picker returns under request code 12.
     */
    public String selectedReason = "";
    /**
     * Set to true only by a successful bank fetch with non-null data, and set to false on any
     * non-null error.
     */
    public boolean bankDetailsAvailable = false;
    public ImageView bankIcon;

    /**
     * Slot i uses productImageViews[i], addImageButtons[i] and imageHolderLayouts[i]. All three
     * are filled in the loop in onCreate.
     */
    public ImageView[] productImageViews = new ImageView[3];
    public ImageView[] addImageButtons = new ImageView[3];
    public RelativeLayout[] imageHolderLayouts = new RelativeLayout[3];

    /**
     * Wraps the entity with Parceler under the same key that onCreate unwraps, so callers must
     * launch through this method.
     */
    public static Intent createReturnRequestIntent(Context context, SubOrderDetailEntity suborderEntity) {
        Intent i = new Intent(context, OrderReturnRequestActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("KEY_EXTRA_SUBORDER_DETAILS_ENTITY", Parcels.wrap(suborderEntity));
        i.putExtras(b);

        return i;
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed(), so the result is already in place when the activity
        // finishes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order_return_request);
        String toolbarTitle = getResources().getString(R.string.request_return);
        setupAppToolbar(0, toolbarTitle, R.layout.ab_layout_stateslist_actionbar);
        Intent i = getIntent();
        Bundle b = i.getExtras();
        // When the extras are missing, subOrderDetail stays null, yet onCreate reads its quantity
        // a few lines later, so the extra is a precondition.
        if (b != null) {
            subOrderDetail = Parcels.unwrap(b.getParcelable("KEY_EXTRA_SUBORDER_DETAILS_ENTITY"));
        }
        folderPath = AppConfig.appName;
        bankIcon = (ImageView) findViewById(R.id.earningIcon);
        bankNameView = (CustomTextView) findViewById(R.id.bankName);
        accountNumberView = (CustomTextView) findViewById(R.id.accountNumber);
        // Created before fetchBankDetails, which shows it at once.
        progressDialog = AppUtils.enableProgress(this);
        submitButton = (CustomTextView) findViewById(R.id.bottomButton);
        submitButton.setOnClickListener(new ReturnRequestSubmitClickListener(OrderReturnRequestActivity.this));
        updateBankDetailsButton = (CustomTextView) findViewById(R.id.updateBankDetails);
        updateBankDetailsButton.setOnClickListener(new OrderReturnBankDetailsListener(OrderReturnRequestActivity.this));
        addBankDetailsButton = (CustomTextView) findViewById(R.id.addBankDetails);
        addBankDetailsButton.setOnClickListener(new OrderReturnBankDetailsClickListener(OrderReturnRequestActivity.this));
        reasonErrorView = (CustomTextView) findViewById(R.id.reasonForReturnErrorView);
        quantityErrorView = (CustomTextView) findViewById(R.id.quantityToReturnErrorView);
        imageErrorView = (CustomTextView) findViewById(R.id.uploloadImageErrorView);
        selectReasonLayout = (RelativeLayout) findViewById(R.id.selectReason);
        selectReasonLayout.setOnClickListener(new ReturnReasonOpener(OrderReturnRequestActivity.this));
        reasonText = (CustomTextView) findViewById(R.id.selectReasonTextView);
        quantityEditText = (CustomFontEditText) findViewById(R.id.quantityToReturnEditText);
        // The watcher is attached before the text is set, so the ordered quantity is checked at
        // once. For an order of 3, the text "3" passes and the error view is hidden.
        quantityEditText.addTextChangedListener(new QuantityTextWatcher(quantityEditText.getId()));
        quantityEditText.setText(String.valueOf(subOrderDetail.getSuborderQuantity()));
        bankDetailsAbsentLayout = (LinearLayout) findViewById(R.id.bankDetailsAbsentText1);
        bankDetailsLayout = (LinearLayout) findViewById(R.id.bankDetailsText);
        // Layout ids are looked up by name with 1-based suffixes, so count 0 finds
        // "returnProductImage1". The image and its holder share a ReturnRequestClickListener for
        // the same index.
        for (int count = 0; count < 3; count++) {
            productImageViews[count] = (ImageView) findViewById(getImageViewId("returnProductImage", count + 1));
            productImageViews[count].setOnClickListener(new ReturnRequestClickListener(OrderReturnRequestActivity.this,count));
            addImageButtons[count] = (ImageView) findViewById(getImageViewId("addReturnProductImageButton", count + 1));
            addImageButtons[count].setOnClickListener(new AddReturnImageClickListener(OrderReturnRequestActivity.this,count));
            imageHolderLayouts[count] = (RelativeLayout) findViewById(getImageViewId("imageHolderLayout", count + 1));
            imageHolderLayouts[count].setOnClickListener(new ReturnRequestClickListener(OrderReturnRequestActivity.this,count));
        }
        bankDetailsContainer = (RelativeLayout) findViewById(R.id.bankDetails);
        // Called last because its callbacks write to the bank views bound above.
        fetchBankDetails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason is taken only on RESULT_OK. The image request codes are passed on whatever
        // the result code is, and code 13 always triggers a refetch.
        if (resultCode == RESULT_OK && requestCode == 12) {
            selectedReason = data.getStringExtra("PASS_SELECTED_REASON");
            reasonText.setText(selectedReason);
            reasonErrorView.setVisibility(View.GONE);
        } else if (requestCode == 291 ||
                requestCode == 294) {
            // imageChooserManager can be null here if nothing has set it up yet in this instance,
            // so it is built before the result is handed to it.
            if (imageChooserManager == null) {
                initImageChooser();
            }
            imageErrorView.setVisibility(View.GONE);
            imageChooserManager.handleActivityResult(requestCode, data);
        } else if (requestCode == 13) {
            fetchBankDetails();
        }
    }

    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "ORDER_RETURN_REQUEST_SCREEN";
            pendingParams = new HashMap<>();
            // The page view is logged with the label that was current before the label is cleared,
            // so this order matters.
            analytics.trackPageView(this.pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = this.pageName;
            AnalyticsErrorReporter.label = null;
        }
        catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Builds prefix plus number, for example ("imageHolderLayout", 2) gives "imageHolderLayout2".
     * getIdentifier returns 0 when no id has that name.
     */
    public final int getImageViewId(String imageViewNamePrefix, int pageCount) {
        String imageViewName = imageViewNamePrefix + pageCount;
        return getResources().getIdentifier(imageViewName, "id", getPackageName());
    }

    @Override
    public void onSessionCleared() {
        finish();
    }

    @Override
    public void onImageChosen(ChosenImage event) {
        // Hands the chosen image to ImageTakenRunnable on the UI thread, whatever thread delivers
        // the chooser callback.
        this.runOnUiThread(new ImageTakenRunnable(OrderReturnRequestActivity.this,event));

    }

    public final void showImageUploadSheet(int imageIndex) {
        imageUploadSheet = ImageUploadBottomSheet.newInstance(304);
        imageUploadSheet.optionSelectedListener = OrderReturnRequestActivity.this;
        imageUploadSheet.show(getSupportFragmentManager(), "imageUploadBottomSheetDialog");
        // Set after show(), but before any sheet option can be tapped, because taps are handled
        // later on the main thread.
        selectedImageIndex = imageIndex;
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel imageUploadOptionModel) {
        // 100 opens the gallery, 101 opens the camera, and 104 clears the current slot. Each one
        // dismisses the sheet first, and any other identifier is ignored.
        switch (imageUploadOptionModel.getProcessIdentifier()) {
            case 100:
                imageUploadSheet.dismiss();
                // The flag is written with apply() before the picker starts. Cases 100 and 101
                // write the same value.
                SharedPreferences.Editor editor1 = AppPreferences.getInstance(OrderReturnRequestActivity.this).preferences.edit();
                editor1.putBoolean("from_more_fragment", true);
                editor1.apply();
                onGalleryClicked();
                break;
            case 101:
                imageUploadSheet.dismiss();
                SharedPreferences.Editor editor2 = AppPreferences.getInstance(OrderReturnRequestActivity.this).preferences.edit();
                editor2.putBoolean("from_more_fragment", true);
                editor2.apply();
                onCameraClicked();
                break;
            case 104:
                imageUploadSheet.dismiss();
                // Option 104 clears only the selected slot. imageSelected becomes false even if
                // other slots still hold images.
                imageSelected = false;
                // Resets the slot fully: its path is emptied, its picture removed and its border
                // restored.
                imagePaths[selectedImageIndex] = "";
                productImageViews[selectedImageIndex].setImageResource(DEFAULT_CODE);
                imageHolderLayouts[selectedImageIndex].setBackground(getResources().getDrawable(R.drawable.rectangle_blue_border_radius));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog and enqueues the request. The callback then picks the layout that
     * matches the outcome.
     */
    public final void fetchBankDetails() {
        progressDialog.show();
        String authToken = AppUtils.getAuthToken(OrderReturnRequestActivity.this);
            long storeId = AppUtils.getStoreId(OrderReturnRequestActivity.this);
            AppClient.ApiCallback<BankAccountDetails> bankCallback = new AppClient.ApiCallback<BankAccountDetails>() {

                @Override
                public void onSuccess(BankAccountDetails data) {
                    // The dialog is dismissed only inside this null check.
                    if (data!=null) {
                        progressDialog.dismiss();
                        bankDetailsLayout.setVisibility(View.VISIBLE);
                        updateBankDetailsButton.setVisibility(View.VISIBLE);
                        bankDetailsAbsentLayout.setVisibility(View.GONE);
                        accountNumberView.setText(data.getBankAccountNumber());
                        bankNameView.setText(data.getAccountHolderName());
                        bankIcon.setColorFilter(getResources().getColor(R.color.grey_shade_7), PorterDuff.Mode.SRC_IN );
                        bankDetailsContainer.setBackground(getResources().getDrawable(R.drawable.ab_dotted_border));
                        bankDetailsAvailable = true;
                    }
                }

                @Override
                public void onError(ApiError error) {
                    if (error!=null) {
                        progressDialog.dismiss();
                        bankDetailsAvailable = false;
                        // Matching ignores case, so only this exact message leads to the
                        // absent-details state with red styling. Any other error message is shown
                        // in an error dialog, and the bank layouts stay as they were.
                        if (!FeedUtils.extractMessage(error).equalsIgnoreCase("Bank account details do not exist"))
                            showErrorDialog(FeedUtils.extractMessage(error));
                        else {
                            bankDetailsAbsentLayout.setVisibility(View.VISIBLE);
                            updateBankDetailsButton.setVisibility(View.GONE);
                            bankDetailsLayout.setVisibility(View.GONE);
                            bankIcon.setColorFilter(getResources().getColor(R.color.scarlet), PorterDuff.Mode.SRC_IN );
                            bankDetailsContainer.setBackground(getResources().getDrawable(R.drawable.ab_dotted_border_red));
                        }
                    }
                }
            };
            AppClient.getApiClient().getBankAccountDetails(authToken, storeId).enqueue(new BankAccountDetailsCallbackOne(bankCallback));
    }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        // Each code retries the action that asked for it. Denials do nothing, and other codes are
        // ignored.
        switch (requestCode) {
            case 10:
                if (isGranted) {
                    onCameraClicked();
                }
                break;
            case 11:
                if (isGranted) {
                    onGalleryClicked();
                }
                break;
        }
    }


    @Override
    public void onCameraClicked() {
        // When check 11 passes, only CAMERA is requested. When it fails, storage read and write
        // are requested along with CAMERA. Both requests use code 10, so a grant comes back to
        // onCameraClicked.
        if (AppUtils.hasPermission(this, 10)) {
            AppUtils.migrateImageFolder(this);
            captureImage();
        } else if (AppUtils.hasPermission(this, 11)) {
            requestPermissionsCompat(new String[]{Manifest.permission.CAMERA},
                    10);
        } else {
            requestPermissionsCompat(
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    10);
        }
    }


    /**
     * viewId is compared to the quantity field's id, so the watcher validates only when it is
     * attached to that field.
     */
    public class QuantityTextWatcher implements TextWatcher {
        public int viewId;

        public QuantityTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String quantity = s.toString();
            // A blank entry keeps the default "provide quantity" message.
            boolean shouldShowError = ShopUtilsKt.isNullOrBlankString(quantity);
            String errorMessage = getResources().getString(R.string.please_provide_quantity);
            if (viewId == R.id.quantityToReturnEditText) {
                if (!shouldShowError) {
                    long availableQuantity = subOrderDetail.getSuborderQuantity();
                    long quantityToReturn = Long.parseLong(quantity);
                    // For an order of 2: typing 5 shows the exceeds message, 0 shows the
                    // valid-quantity message, and 1 hides the error.
                    shouldShowError = quantityToReturn == 0 || quantityToReturn > availableQuantity;
                    if (quantityToReturn > availableQuantity)
                        errorMessage = getResources().getString(R.string.entered_quantity_exceeds_ordered);
                    else if (quantityToReturn == 0)
                        errorMessage = getResources().getString(R.string.please_provide_valid_quantity);

                }
                quantityErrorView.setVisibility(shouldShowError ? View.VISIBLE : View.GONE);
                // The message is set even while the view is hidden, so it is ready the next time
                // the view is shown.
                quantityErrorView.setText(errorMessage);
            }
        }
    }
}
