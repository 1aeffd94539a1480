/*
 * Lets a store owner enter, check and submit bank account, IFSC and PAN details, together with a
 * PAN image and a proprietorship document image, and shows the account's verification state. When
 * the view is created the form is bound; fetchBankDetails then loads the saved details from the
 * API, fills the fields and downloads any stored document images into fixed local files. Every
 * text change or image change recomputes whether the form differs from what was loaded, and the
 * submit button's alpha serves as that dirty flag. Submitting validates the fields and posts the
 * details. After a successful post, pending images go to KYCDocumentsUploadService and the form
 * reloads from the server.
 */
package app.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.services.KYCDocumentsUploadService;
import com.o1.shop.ui.activity.EnableMoneyTransferActivity;
import com.o1.shop.ui.activity.KycImageViewerActivity;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.inventory.ImageUploadOptionModel;
import com.ixneto.store.BankAccountDetails;

import app.api.callbacks.ApiError;
import app.api.callbacks.ResponseCallback;
import app.api.callbacks.RawResponseBodyCallback;
import app.api.callbacks.ResponseBodyCallback;
import app.api.callbacks.SuccessResponseCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.factory.ShopUtilsKt;
import app.ui.adapter.DocTypeAdapter;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * Handles its own clicks, text edits, global layout passes, image-source picks from
 * ImageUploadBottomSheet and document-type picks from DocTypeAdapter. The fields below hold the
 * views and the state that these callbacks share.
 */
public class BankDetailsFragment extends PermissionFragment implements 
        View.OnClickListener, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, ImageUploadBottomSheet.ImageOptionSelectedListener, DocTypeAdapter.DocTypeListener {

    public RelativeLayout rootLayout;
    public ScrollView mainScroll;
    public EditText accountNumberEdit, confirmAccountNumberEdit, accountNameEdit, ifscEdit, panNumberEdit;
    public CustomTextView infoText, procDocHeading, proprietorDocTitle;
    public LinearLayout panCardLayout, proprietorLayout;
    public ProgressBar panImageProgress, kycProgress;
    public CardView pendingCard, verifiedCard, rejectedCard;
    public CustomTextView verifiedText, rejectedText;
    public LinearLayout panUploadIndicator, proprietorUploadIndicator;
    public CustomFontButton submitButton;
    /**
     * Drives the proprietorship document picker sheet. Its peek height is set to 0 in
     * onCreateView, so collapsed means fully hidden.
     */
    public BottomSheetBehavior bottomSheet;
    public View disableScreenLayout;
    public DynamicImageView panCardImage, proprietorImage;
    public LinearLayout panContentLayout, proprietorContentLayout;
    public ImageView panDeleteIcon, proprietorDeleteIcon;
    /**
     * Set in onAttach and used for dialogs, preferences, store lookups and starting the upload
     * service.
     */
    public Context context;
    /**
     * Last details returned by the server. It only holds meaning while bankDetailsSaved is true,
     * and it is the copy that hasBankDetailsChanged compares against.
     */
    public BankAccountDetails bankDetails;
    public ImageUploadBottomSheet imageUploadSheet;
    public View bottomSheetView;
    public RecyclerView propDocList;
    public DocTypeAdapter propDocAdapter;

    /**
     * Alias of Activity.RESULT_CANCELED.
     */
    public static final int NO_RESULT_CODE = Activity.RESULT_CANCELED;

    /**
     * Clears the menu and returns false from both create and prepare, so the framework aborts the
     * text-selection action mode and no cut, copy or paste actions appear on the fields using it.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }
        @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.clear();
            return false;
        }
        @Override public void onDestroyActionMode(ActionMode mode) {}
        @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            menu.clear();
            return false;
        }
    };

    /**
     * Checked in onCreateView so the global layout listener is added only once per fragment
     * instance.
     */
    public boolean listenerRegistered = false;
    /**
     * All five flags start false. The Exists flags mean a server image was downloaded and shown.
     * The Changed flags mean the user altered that document since the last load. bankDetailsSaved
     * means the server returned details to compare against.
     */
    public boolean panImageExists, proprietorImageExists, panChanged, proprietorChanged, bankDetailsSaved = false;
    /**
     * Local image paths. An empty string means there is no image, and the pending checks read that
     * as nothing to upload.
     */
    public String panFilePath = "", proprietorFilePath = "";
    /**
     * Fixed targets under the app's files directory, so each download overwrites the same file and
     * only one copy of each document is kept on the device.
     */
    public final File panFile = new File(AppClient.context.getFilesDir() + File.separator + AppConfig.appName + File.separator + "KycDetails", "pancard.jpeg");
    public final File proprietorFile = new File(AppClient.context.getFilesDir() + File.separator + AppConfig.appName + File.separator + "KycDetails", "proprietory.jpeg");
    /**
     * Read by onPermissionResult, which writes them to disk once request 11 is granted.
     */
    public ResponseBody panCardBody, proprietorBody;

    @Override
    public void trackScreen() {
        // Passes the previous sub-page name to trackPageView before the shared
        // AnalyticsErrorReporter values are overwritten, so the page view records where the user
        // came from. Failures are reported, not thrown.
        try {
            pageName = "STORE_MONEY_TRANSFER";
            subPageName = "FROM_BUYER_TAB";
            trackingParams = new HashMap<>();
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.lastSubPageName);
            AnalyticsErrorReporter.lastPageName = pageName;
            AnalyticsErrorReporter.lastSubPageName = subPageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onPermissionResult(int requestCode, boolean permissionGranted) {
        // Only request code 11 with a grant triggers the writes. Each save method skips a null
        // body, so one missing image does not stop the other from being stored.
        if (requestCode == 11 && permissionGranted) {
            savePanCardImage(panCardBody);
            saveProprietorImage(proprietorBody);
        }
    }

    /**
     * With saved details, returns true if any of the four fields differs from the server copy, or
     * if the confirm field differs ignoring case. For example, saved account 12345678 with the
     * confirm field at 12345679 gives true even when the main field matches.
     */
    public final boolean hasBankDetailsChanged(BankAccountDetails updatedBankDetails) {
        if (bankDetailsSaved) {
            return !updatedBankDetails.getBankIFSCCode().equals(bankDetails.getBankIFSCCode())
                    || !updatedBankDetails.getBankAccountNumber().equals(bankDetails.getBankAccountNumber())
                    || !updatedBankDetails.getAccountHolderName().equals(bankDetails.getAccountHolderName())
                    || !updatedBankDetails.getAccountHolderPAN().equals(bankDetails.getAccountHolderPAN())
                    || confirmAccountNumberEdit != null && !(confirmAccountNumberEdit.getText().toString().equalsIgnoreCase(bankDetails.getBankAccountNumber()));
        } else {
            // With no server copy, any character typed in any of the five fields counts as a
            // change. If any edit view is still unbound, this returns false.
            return ifscEdit != null
                    && accountNumberEdit != null
                    && confirmAccountNumberEdit != null
                    && accountNameEdit != null
                    && panNumberEdit != null
                    && !(ifscEdit.getText().toString().equals("")
                    && accountNumberEdit.getText().toString().equals("")
                    && confirmAccountNumberEdit.getText().toString().equals("")
                    && accountNameEdit.getText().toString().equals("")
                    && panNumberEdit.getText().toString().equals(""));
        }
    }

    /**
     * Pending means a local path is set and the user changed the PAN image since the load.
     * savePanCardImage sets the path but not panChanged, so a downloaded server image alone is not
     * pending.
     */
    public final boolean isPanUploadPending() {
        return panFilePath != null && !panFilePath.equalsIgnoreCase("") && panChanged;
    }

    public final boolean isProprietorUploadPending() {
        return proprietorFilePath != null && !proprietorFilePath.equalsIgnoreCase("") && proprietorChanged;
    }

    /**
     * Alpha is the only enabled marker. onClick treats exactly 0.5 as "nothing to submit", so the
     * two values here must stay in step with that check.
     */
    public void setSubmitEnabled(boolean isFormDirty) {
        if (isFormDirty) {
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setAlpha(0.5f);
        }
    }

    /**
     * Builds a candidate from the current fields, using empty strings for unbound views. The form
     * counts as dirty if the fields or either image changed.
     */
    public boolean isFormDirty() {
        BankAccountDetails updatedBankDetails = new BankAccountDetails();
        updatedBankDetails.setStoreId(AppUtils.getStoreId(context));
        updatedBankDetails.setBankAccountNumber(accountNumberEdit != null ? accountNumberEdit.getText().toString() : "");
        updatedBankDetails.setAccountHolderName(accountNameEdit != null ? accountNameEdit.getText().toString() : "");
        updatedBankDetails.setAccountHolderPAN(panNumberEdit != null ? panNumberEdit.getText().toString() : "");
        updatedBankDetails.setBankIFSCCode(ifscEdit != null ? ifscEdit.getText().toString() : "");
        return (hasBankDetailsChanged(updatedBankDetails) || panChanged || proprietorChanged);
    }

    /**
     * Writes the downloaded PAN image to panFile, then previews it and marks it as an existing
     * server image. Any I/O or decode error is recorded to Crashlytics and skips the remaining
     * view updates.
     */
    public final void savePanCardImage(ResponseBody responseBody) {
        if (responseBody != null) {
            try {
                // An old file is removed before writing. When there is none, the KycDetails folder
                // is created first, because FileOutputStream does not create missing directories.
                if (panFile.exists()) {
                    panFile.delete();
                } else {
                    if (!panFile.getParentFile().exists()) {
                        panFile.getParentFile().mkdirs();
                    }
                }

                // Copy the downloaded image into the local KYC file
                OutputStream outputStream = new FileOutputStream(panFile);
                byte[] fileReader = new byte[4096];
                InputStream inputStream = responseBody.byteStream();

                // Copies in 4096-byte chunks until read returns -1 at the end of the stream. Each
                // write uses the count just read, so a short final chunk is not padded.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                // The path is set before decoding because decodeScaledBitmap reads the image from
                // that path on disk.
                panFilePath = panFile.getAbsolutePath();
                // Swaps the upload prompt for the preview area holding the image.
                panUploadIndicator.setVisibility(View.GONE);
                panContentLayout.setVisibility(View.VISIBLE);
                Bitmap imageBitmapResized = ShopUtilsKt.decodeScaledBitmap(panFilePath);
                panCardImage.setImageBitmap(imageBitmapResized);
                panImageExists = true;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Same steps as savePanCardImage, but for the proprietorship document, using its own file,
     * path, views and flag.
     */
    public final void saveProprietorImage(ResponseBody responseBody) {
        if (responseBody != null) {
            try {
                if (proprietorFile.exists()) {
                    proprietorFile.delete();
                } else {
                    if (!proprietorFile.getParentFile().exists()) {
                        proprietorFile.getParentFile().mkdirs();
                    }
                }

                // Copy the downloaded image into the local KYC file
                OutputStream outputStream = new FileOutputStream(proprietorFile);
                byte[] fileReader = new byte[4096];
                InputStream inputStream = responseBody.byteStream();

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                proprietorFilePath = proprietorFile.getAbsolutePath();
                proprietorUploadIndicator.setVisibility(View.GONE);
                proprietorContentLayout.setVisibility(View.VISIBLE);
                Bitmap imageBitmapResized = ShopUtilsKt.decodeScaledBitmap(proprietorFilePath);
                proprietorImage.setImageBitmap(imageBitmapResized);
                proprietorImageExists = true;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Loads the saved details, fills the form, picks the verification card and queues the image
     * downloads. On failure it still reveals the form so a store without details can fill it in.
     */
    public final void fetchBankDetails() {
        String authToken = AppUtils.getAuthToken(getContext());
        long storeId = AppUtils.getStoreId(getContext());

        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                BankAccountDetails bankAccountDetails = (BankAccountDetails) response;

                // Drops the response once the fragment has left its activity, since the views and
                // resources used below need it attached.
                if (bankAccountDetails != null && getHostActivity() != null && isAdded()) {
                    // Set before the setText calls. Each of those calls fires afterTextChanged,
                    // and its dirty check must already compare against these details.
                    bankDetailsSaved = true;
                    bankDetails = bankAccountDetails;

                    accountNumberEdit.setText(bankAccountDetails.getBankAccountNumber());
                    confirmAccountNumberEdit.setText(bankAccountDetails.getBankAccountNumber());
                    accountNameEdit.setText(bankAccountDetails.getAccountHolderName());
                    ifscEdit.setText(bankAccountDetails.getBankIFSCCode());
                    panNumberEdit.setText(bankAccountDetails.getAccountHolderPAN());

                    // One status card is shown for each of the three known statuses. Any other
                    // status leaves the cards and infoText as they were.
                    switch (bankAccountDetails.getAccountVerificationStatus()) {
                        case "pendingverification":
                            infoText.setVisibility(View.GONE);
                            pendingCard.setVisibility(View.VISIBLE);
                            rejectedCard.setVisibility(View.GONE);
                            verifiedCard.setVisibility(View.GONE);
                            break;
                        case "rejected":
                            // A reason from the server is shown as it is. Otherwise a built
                            // message with a highlighted support phrase and a click listener on
                            // the text is used.
                            if (bankAccountDetails.getReason() != null && !bankAccountDetails.getReason().isEmpty())
                                rejectedText.setText(bankAccountDetails.getReason());
                            else {
                                String string_1 = getResources().getString(R.string.rejected_content_1);
                                String string_2 = getResources().getString(R.string.rejected_content_2);
                                String string_3 = "<font color='#EE0000'> support team </font>";
                                rejectedText.setText(Html.fromHtml(string_1 + string_3 + string_2));
                                rejectedText.setOnClickListener(new StaticWebViewClickListener(BankDetailsFragment.this));
                            }
                            infoText.setVisibility(View.GONE);
                            pendingCard.setVisibility(View.GONE);
                            rejectedCard.setVisibility(View.VISIBLE);
                            verifiedCard.setVisibility(View.GONE);
                            break;
                        case "verified":
                            String string_1 = getResources().getString(R.string.verified_content_1);
                            String string_2 = getResources().getString(R.string.verified_content_2);
                            String string_3 = "<font color='#EE0000'> here </font>";
                            verifiedText.setText(Html.fromHtml(string_1 + string_3 + string_2));
                            verifiedText.setOnClickListener(new KycImageClickListener(BankDetailsFragment.this));
                            pendingCard.setVisibility(View.GONE);
                            rejectedCard.setVisibility(View.GONE);
                            infoText.setVisibility(View.GONE);
                            verifiedCard.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Reveals the form and swaps the PAN area for a spinner while the PAN image
                    // download runs.
                    kycProgress.setVisibility(View.GONE);
                    mainScroll.setVisibility(View.VISIBLE);
                    panCardLayout.setVisibility(View.GONE);
                    panImageProgress.setVisibility(View.VISIBLE);

                    String authToken = AppUtils.getAuthToken(getContext());
                    long storeId = AppUtils.getStoreId(getContext());
                    DownloadCallback panCallback = new DownloadCallback(BankDetailsFragment.this);
                    AppClient.getApiClient().getPanCardImage(authToken, storeId).enqueue(new ResponseBodyCallback(panCallback));

                    // The proprietorship image is requested only when a document type is on
                    // record.
                    if (bankAccountDetails.getProprietorshipDocType() != null) {
                        String authToken2 = AppUtils.getAuthToken(getContext());
                        long storeId2 = AppUtils.getStoreId(getContext());
                        ProprietorImageDownloadCallback proprietorCallBack = new ProprietorImageDownloadCallback(BankDetailsFragment.this);
                        AppClient.getApiClient().getproprietorshipDocImage(authToken2, storeId2).enqueue(new RawResponseBodyCallback(proprietorCallBack));
                    }

                    // Runs after all fields are filled, so the button reflects the loaded values.
                    // With nothing edited and no image change, it dims to 0.5.
                    setSubmitEnabled(isFormDirty());
                }
            }

            @Override
            public void onError(ApiError error) {
                if (error != null && getHostActivity() != null && isAdded()) {
                    bankDetailsSaved = false;
                    kycProgress.setVisibility(View.GONE);
                    mainScroll.setVisibility(View.VISIBLE);
                    panCardLayout.setVisibility(View.GONE);
                    panImageProgress.setVisibility(View.GONE);
                    // This exact message means the store has no saved details. It is not shown as
                    // an error: the empty form is left to fill. Other failures show a dialog, and
                    // a blank message falls back to a generic retry string.
                    boolean bankAcctDetailsDontExist = FeedUtils.extractMessage(error).equalsIgnoreCase("Bank account details do not exist");

                    if (!bankAcctDetailsDontExist) {
                        String errorMessage = FeedUtils.extractMessage(error);
                        AlertDialog dialog = AppUtils.createErrorDialog(context);
                        dialog.setMessage(errorMessage == null || errorMessage.isEmpty() ? getString(R.string.error_encountered_try_again) : errorMessage);
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    }

                    setSubmitEnabled(isFormDirty());
                }
            }
        };
        // Queued asynchronously, so the callbacks above run later and rely on every view having
        // been bound in onCreateView first.
        AppClient.getApiClient().getBankAccountDetails(authToken, storeId).enqueue(new ResponseCallback(callback));
    }

    /**
     * Asks before removing the PAN image (isPancard true) or the proprietorship image. Confirming
     * only updates flags and views here; no file is deleted and no server call is made.
     */
    public final void showDeleteConfirmDialog(final boolean isPancard) {
        final Dialog dialog = new Dialog(context);
        WindowManager.LayoutParams layoutParams = UiUtils.configureDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.custom_dialog_layout, false, false);
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.popup_content_container);
        CustomTextView tempText = (CustomTextView) UiUtils.inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);

        if (isPancard)
            tempText.setText(getResources().getString(R.string.pancard_delete_msg) + " " + getResources().getString(R.string.delete_confirm_msg));
        else
            tempText.setText(getResources().getString(R.string.proprietor_delete_msg) + " " + getResources().getString(R.string.delete_confirm_msg));

        CustomTextView popupTitle = dialog.findViewById(R.id.popup_title);
        popupTitle.setText(getResources().getString(R.string.delete));

        View closeImage = dialog.findViewById(R.id.close_dialog_button);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.left_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.right_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPancard) {
                    // Trace: a server PAN image was shown, so panChanged becomes true and submit
                    // is enabled. Its downloaded path is then pending and gets cleared, so onClick
                    // refuses submission until a new PAN image is supplied.
                    panChanged = panImageExists;
                    if (panImageExists) {
                        panChanged = true;
                        setSubmitEnabled(true);
                    }
                    if (isPanUploadPending())
                        panFilePath = "";
                    panUploadIndicator.setVisibility(View.VISIBLE);
                    panContentLayout.setVisibility(View.GONE);
                } else {
                    // This branch mirrors the PAN branch for flags and views but leaves the submit
                    // button's state as it is.
                    proprietorChanged = proprietorImageExists;
                    if (isProprietorUploadPending())
                        proprietorFilePath = "";
                    proprietorUploadIndicator.setVisibility(View.VISIBLE);
                    proprietorContentLayout.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Every field edit recomputes the dirty state, including the programmatic setText calls made
     * while loading.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setSubmitEnabled(isFormDirty());
    }

    /**
     * Posts the form when fields or images changed, starts image uploads after a successful post
     * and reloads the details. Otherwise it shows a no-change message.
     */
    public final void submitBankDetails() {
        try {
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("ACTION_NAME", "BANK_ACCOUNT_DETAILS_SAVED");
            eventProperties.put("PAGE_NAME", pageName);
            eventProperties.put("SUB_PAGE_NAME", subPageName);
            storePrefs.sendEvent("USER_PERFORMED_ACTION", storePrefs.buildEventProperties(eventProperties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        // The spinner is shown before the request, and each outcome below hides it again.
        kycProgress.setVisibility(View.VISIBLE);
        BankAccountDetails newBankDetails = new BankAccountDetails();
        newBankDetails.setStoreId(AppUtils.getStoreId(context));
        newBankDetails.setBankAccountNumber(accountNumberEdit.getText().toString());
        newBankDetails.setAccountHolderName(accountNameEdit.getText().toString());
        newBankDetails.setAccountHolderPAN(panNumberEdit.getText().toString());
        newBankDetails.setBankIFSCCode(ifscEdit.getText().toString());

        // Captured once, so the success callback still sees that a proprietorship upload was
        // wanted.
        boolean isProprietorUploadPending = isProprietorUploadPending();
        if (isProprietorUploadPending) {
            // Maps the stored document label to a server constant by comparing it with localized
            // resource strings. Any other value, including the empty default, becomes
            // UDYOG_ADHAAR.
            String docType = AppPreferences.getInstance(getHostActivity()).preferences.getString("kyc_doc_type", "");
            String proprietorDocType = docType.equalsIgnoreCase(getHostActivity().getResources().getString(R.string.tin_number)) ? "TIN_NUMBER" :
                    docType.equalsIgnoreCase(getHostActivity().getResources().getString(R.string.vat_certificate)) ? "VAT_CERTIFICATE" :
                            docType.equalsIgnoreCase(getHostActivity().getResources().getString(R.string.ghumasta_license)) ? "GHUMASTA_LICENSE" : "UDYOG_ADHAAR";
            newBankDetails.setProprietorshipDocType(proprietorDocType);
        } else if (bankDetails != null && bankDetails.getProprietorshipDocType() != null) {
            newBankDetails.setProprietorshipDocType(bankDetails.getProprietorshipDocType());
        }

        // Compares against the server copy when one was loaded. For a store with no saved details,
        // any non-empty field counts as a change.
        boolean isUpdateBankDetails = hasBankDetailsChanged(newBankDetails);
        boolean isUploadPanNeeded = isUpdateBankDetails || isPanUploadPending();

        if (isUpdateBankDetails || isPanUploadPending() || isProprietorUploadPending) {
            Log.i("KycDebug", "sendBankDetails");
            String authToken = AppUtils.getAuthToken(context);
            long storeId = AppUtils.getStoreId(context);
            AppClient.ApiCallback callback = new AppClient.ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    SuccessResponse bankDetailsResponse = (SuccessResponse) response;
                    // Cleared on success and set back to true on failure, so this preference
                    // tracks whether a save is still outstanding.
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(context).preferences, "PREF_SHOW_FILL_BANK_DETAILS_MARKER", false);

                    // The bankdetailsupdated flag is written only on the first successful save.
                    if (!AppPreferences.getInstance(context).preferences.getBoolean("bankdetailsupdated", false)) {
                        UiUtils.saveBooleanPreference(AppPreferences.getInstance(context).preferences, "bankdetailsupdated", true);
                        String appName = AppConfig.appName;
                    }

                    if (getHostActivity() != null && isAdded()) {
                        kycProgress.setVisibility(View.GONE);
                        showMessage(getResources().getString(R.string.KYC_data_sent_feedback));

                        // Uploads start before fetchBankDetails runs and before the Changed flags
                        // are reset, because isPanUploadPending reads panChanged and the service
                        // needs the current paths.
                        if (isPanUploadPending()) {
                            Log.i("KycDebug", "start PAN upload");
                            context.startService(KYCDocumentsUploadService.createUploadIntent(context, "pancard_image_upload", panFilePath));
                        }
                        if (isProprietorUploadPending) {
                            Log.i("KycDebug", "start Prop Doc upload");
                            context.startService(KYCDocumentsUploadService.createUploadIntent(context, "proprietory_document_upload", proprietorFilePath));
                        }

                        // The reload refreshes bankDetails, so later dirty checks compare against
                        // what was just saved.
                        fetchBankDetails();
                        panChanged = false;
                        proprietorChanged = false;
                        // The cast requires the host to be EnableMoneyTransferActivity. When it
                        // was opened for KYC, it returns RESULT_OK and closes. Otherwise it closes
                        // only when the fragment manager holds at most one fragment.
                        EnableMoneyTransferActivity activity = (EnableMoneyTransferActivity) getHostActivity();
                        if (activity.isForKyc) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            List<Fragment> fragments = getFragmentManager().getFragments();
                            if (fragments == null || fragments.size() <= 1) {
                                activity.finish();
                            }
                        }
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // Falls back to network_default_error when no ApiError is supplied.
                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(context).preferences, "PREF_SHOW_FILL_BANK_DETAILS_MARKER", true);
                    if (getHostActivity() != null && isAdded()) {
                        kycProgress.setVisibility(View.GONE);
                        if (error != null) showErrorDialog(FeedUtils.extractMessage(error));
                        else showErrorDialog(getResources().getString(R.string.network_default_error));
                    }
                }
            };
            // Sends the built details. The uploads and the reload happen only in onSuccess above.
            AppClient.getApiClient().sendBankAcountDetails(authToken, storeId, newBankDetails).enqueue(new SuccessResponseCallback(callback));
        } else if (isUploadPanNeeded) {
            Log.i("KycDebug", "start PAN upload");
            kycProgress.setVisibility(View.GONE);
            Context context = this.context;
            context.startService(KYCDocumentsUploadService.createUploadIntent(context, "pancard_image_upload", panFilePath));
        } else {
            kycProgress.setVisibility(View.GONE);
            showMessage(getResources().getString(R.string.no_change));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String path = "";
        switch (view.getId()) {
            case R.id.deletePanCard:
                showDeleteConfirmDialog(true);
                break;

            case R.id.deleteproprietorCard:
                showDeleteConfirmDialog(false);
                break;

            case R.id.disableScreenLayout:
                disableScreenLayout.setVisibility(View.GONE);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;

            case R.id.pancardImageView:
                // Opens the pending local image first, then the downloaded server file. With
                // neither, an empty path is passed to the viewer.
                if (isPanUploadPending())
                    path = panFilePath;
                else if (panImageExists)
                    path = panFile.getAbsolutePath();
                Intent i = KycImageViewerActivity.newIntent(context, false, path);
                startActivity(i);
                break;

            case R.id.submitButton:
                // Exactly 0.5 alpha means setSubmitEnabled last found nothing changed.
                if (submitButton.getAlpha() == 0.5f) {
                    showMessage("No changes made");
                    break;
                }
                boolean isValidForm = true;

                // Rejects a server PAN image that was deleted without a replacement, and rejects
                // having no PAN image at all.
                if (panImageExists && panChanged && panFilePath.equalsIgnoreCase("")) {
                    showMessage(getResources().getString(R.string.pancard_required_message));
                    isValidForm = false;
                } else if (!panImageExists && !isPanUploadPending()) {
                    showMessage(getResources().getString(R.string.pancard_required_message));
                    isValidForm = false;
                } else if (UiUtils.equalsIgnoreCaseText(accountNumberEdit, "")
                        || UiUtils.equalsIgnoreCaseText(confirmAccountNumberEdit, "")
                        || UiUtils.equalsIgnoreCaseText(accountNameEdit, "")
                        || UiUtils.equalsIgnoreCaseText(ifscEdit, "")
                        || UiUtils.equalsIgnoreCaseText(panNumberEdit, "")) {
                    // Any blank field fails. Focus and the message go to the first blank one,
                    // checked in the order listed.
                    isValidForm = false;
                    if (UiUtils.equalsIgnoreCaseText(accountNumberEdit, "")) {
                        accountNumberEdit.requestFocus();
                        showMessage("Account number cannot be blank");
                    } else if (UiUtils.equalsIgnoreCaseText(confirmAccountNumberEdit, "")) {
                        confirmAccountNumberEdit.requestFocus();
                        showMessage("Please confirm account number");
                    } else if (UiUtils.equalsIgnoreCaseText(accountNameEdit, "")) {
                        accountNameEdit.requestFocus();
                        showMessage("Account holder's name cannot be blank");
                    } else if (UiUtils.equalsIgnoreCaseText(ifscEdit, "")) {
                        ifscEdit.requestFocus();
                        showMessage("IFSC code cannot be blank");
                    } else if (UiUtils.equalsIgnoreCaseText(panNumberEdit, "")) {
                        panNumberEdit.requestFocus();
                        showMessage(getString(R.string.pancard_cant_be_blank));
                    }
                } else if (UiUtils.getTrimmedTextLength(accountNumberEdit) < 7
                        || UiUtils.getTrimmedTextLength(accountNumberEdit) > 18
                        || !Pattern.matches("[a-zA-Z0-9]+", accountNumberEdit.getText().toString().trim())) {
                    // The trimmed account number must be 7 to 18 characters of letters and digits
                    // only. For example, 6 digits, 19 digits or an inner space all fail.
                    accountNumberEdit.requestFocus();
                    showMessage("Please enter a valid account number");
                    isValidForm = false;
                } else if (!accountNumberEdit.getText().toString().equalsIgnoreCase(confirmAccountNumberEdit.getText().toString())) {
                    // The two account fields are compared ignoring case and without trimming.
                    isValidForm = false;
                    confirmAccountNumberEdit.requestFocus();
                    showMessage("Please enter same account number in both fields");
                } else if (UiUtils.getTrimmedTextLength(ifscEdit) != 11
                        || !UiUtils.matchesSubstringPattern(ifscEdit, 0, 4, "[a-zA-Z]+")
                        || !UiUtils.matchesSubstringPattern(ifscEdit, 5, 11, "[a-zA-Z0-9]+")
                        || ifscEdit.getText().toString().trim().charAt(4) != '0') {
                    // The trimmed IFSC must be 11 characters. Range 0–4 is checked against
                    // letters, the character at index 4 must be '0', and range 5–11 is checked
                    // against letters and digits. A value shaped like ABCD0123456 passes.
                    ifscEdit.requestFocus();
                    showMessage("Please enter a valid IFSC code");
                    isValidForm = false;
                } else if (UiUtils.getTrimmedTextLength(panNumberEdit) != 10
                        || !UiUtils.matchesSubstringPattern(panNumberEdit, 0, 5, "[a-zA-Z]+")
                        || !UiUtils.matchesSubstringPattern(panNumberEdit, 5, 9, "[0-9]+")
                        || !UiUtils.matchesSubstringPattern(panNumberEdit, 9, 10, "[a-zA-Z]+")) {
                    // The trimmed PAN must be 10 characters. Range 0–5 is checked against letters,
                    // range 5–9 against digits and range 9–10 against a letter, as in ABCDE1234F.
                    panNumberEdit.requestFocus();
                    showMessage(getString(R.string.enter_valid_pan_card));
                    isValidForm = false;
                }

                if (isValidForm) {
                    HashMap<String, Object> eventProperties = new HashMap<>();
                    // This only logs. The event is still tracked through the instance read below.
                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                    }
                    AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                    AnalyticsEvent event = new AnalyticsEvent("BANK_DETAILS_UPDATED");
                    event.eventProperties = eventProperties;
                    event.forPlatforms(Platform.CLEVER_TAP);
                    analyticsManager.trackEvent(event);

                    // A verified account gets a confirmation dialog before the change. Its confirm
                    // button goes to PaymentConfirmClickListener, and the close and left buttons
                    // dismiss it. Unsaved or unverified details are submitted at once.
                    if (bankDetailsSaved && bankDetails.getAccountVerificationStatus().equalsIgnoreCase("verified")) {
                        final Dialog deleteDialog = new Dialog(context);
                        WindowManager.LayoutParams params = UiUtils.configureDialog(deleteDialog, Window.FEATURE_NO_TITLE, R.layout.custom_dialog_layout, false, false);
                        UiUtils.copyWindowAttributes(deleteDialog, params);
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                        ViewStub typeToggleStub = (ViewStub) UiUtils.applyAttributesAndFind(deleteDialog, params, R.id.popup_content_container);

                        CustomTextView tempText = (CustomTextView) UiUtils.inflateStubAndFind(typeToggleStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                        tempText.setText(getResources().getString(R.string.verification_done_status));
                        CustomTextView popupTitle = deleteDialog.findViewById(R.id.popup_title);
                        popupTitle.setText(getResources().getString(R.string.variant_delete_title));
                        DynamicImageView closeImage = (DynamicImageView) deleteDialog.findViewById(R.id.close_dialog_button);
                        closeImage.setOnClickListener(new DismissOnClickListener(this, deleteDialog));

                        CustomTextView leftActionButton = (CustomTextView) deleteDialog.findViewById(R.id.left_action_button);
                        leftActionButton.setOnClickListener(new DismissOnClickListener(this, deleteDialog));
                        CustomTextView rightActionButton = (CustomTextView) deleteDialog.findViewById(R.id.right_action_button);
                        rightActionButton.setOnClickListener(new PaymentConfirmClickListener(this, deleteDialog));
                        deleteDialog.show();
                    } else {
                        submitBankDetails();
                    }
                }
                break;

            case R.id.uploadPANIndicator:
                // Stores the PAN label under kyc_doc_type, the key that submitBankDetails reads to
                // pick the proprietorship document constant.
                imageUploadSheet.show(getFragmentManager(), "imageUploadBottomSheetDialog");
                AppPreferences.getInstance(getHostActivity()).putString("kyc_doc_type", getHostActivity().getResources().getString(R.string.pancard));
                break;

            case R.id.uploadproprietorIndicator:
                // Shows the dimming overlay behind the expanded document sheet. Tapping the
                // overlay collapses the sheet again.
                disableScreenLayout.setVisibility(View.VISIBLE);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
        }
    }

    /**
     * Binds the views and listeners and sets up the document sheet. It calls fetchBankDetails
     * last, because the load's callbacks fill these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enable_money_transfer_from_shop101, container, false);
        rootLayout = view.findViewById(R.id.rootLayout);

        if (!listenerRegistered) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
            listenerRegistered = true;
        }

        mainScroll = view.findViewById(R.id.mainLayout);
        // Stays hidden until fetchBankDetails succeeds or fails.
        mainScroll.setVisibility(View.GONE);

        accountNumberEdit = view.findViewById(R.id.acctNumberEdit);
        // The account number is masked by default and shown in plain text only while it has focus.
        accountNumberEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        accountNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    accountNumberEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    accountNumberEdit.setTransformationMethod(null);
                }
            }
        });
        accountNumberEdit.addTextChangedListener(this);
        // Removes the selection menu from both account number fields.
        accountNumberEdit.setCustomSelectionActionModeCallback(actionModeCallback);

        confirmAccountNumberEdit = view.findViewById(R.id.confirmAcctNumberEdit);
        confirmAccountNumberEdit.addTextChangedListener(this);
        confirmAccountNumberEdit.setCustomSelectionActionModeCallback(actionModeCallback);

        accountNameEdit = view.findViewById(R.id.acctNameEdit);
        accountNameEdit.addTextChangedListener(this);

        ifscEdit = view.findViewById(R.id.ifscEditText);
        ifscEdit.addTextChangedListener(this);

        panNumberEdit = view.findViewById(R.id.panEditText);
        panNumberEdit.addTextChangedListener(this);

        infoText = view.findViewById(R.id.infoText);
        panCardLayout = view.findViewById(R.id.pancardLayout);
        proprietorLayout = view.findViewById(R.id.proprietorLayout);
        panImageProgress = view.findViewById(R.id.pancard_image_progress);
        kycProgress = view.findViewById(R.id.kyc_details_progress);

        pendingCard = view.findViewById(R.id.verificationPending);
        verifiedCard = view.findViewById(R.id.verified);
        CustomTextView pendingText = view.findViewById(R.id.verificationPendingContent);
        verifiedText = view.findViewById(R.id.verifidContent);
        rejectedCard = view.findViewById(R.id.verificationReject);
        rejectedText = view.findViewById(R.id.rejectedContent);

        panUploadIndicator = view.findViewById(R.id.uploadPANIndicator);
        panUploadIndicator.setOnClickListener(this);

        proprietorUploadIndicator = view.findViewById(R.id.uploadproprietorIndicator);
        proprietorUploadIndicator.setOnClickListener(this);
        proprietorContentLayout = view.findViewById(R.id.uploadproprietorContentLayout);
        panContentLayout = view.findViewById(R.id.uploadPANContentLayout);
        CustomTextView panHeading = view.findViewById(R.id.pancardPhotoHeading);
        CustomTextView proprHeading = view.findViewById(R.id.proprietorPhotoHeading);
        proprietorDocTitle = view.findViewById(R.id.proprietorDocTitle);

        panDeleteIcon = view.findViewById(R.id.deletePanCard);
        panDeleteIcon.setOnClickListener(this);
        proprietorDeleteIcon = view.findViewById(R.id.deleteproprietorCard);
        proprietorDeleteIcon.setOnClickListener(this);
        panCardImage = view.findViewById(R.id.pancardImageView);
        panCardImage.setOnClickListener(this);
        proprietorImage = view.findViewById(R.id.proprietorImageView);
        proprietorImage.setOnClickListener(this);
        submitButton = view.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);

        // The value 301 is passed to the sheet as it is. Picks come back through
        // onImageOptionSelected.
        imageUploadSheet = ImageUploadBottomSheet.newInstance(301);
        imageUploadSheet.optionSelectedListener = this;

        bottomSheetView = view.findViewById(R.id.propdoc_selection_options_bottomsheet_layout);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        // A peek height of 0 hides the sheet fully when collapsed.
        bottomSheet.setPeekHeight(0);
        disableScreenLayout = view.findViewById(R.id.disableScreenLayout);
        disableScreenLayout.setOnClickListener(this);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing by drag also removes the overlay, matching the tap-to-collapse path
                // in onClick.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    disableScreenLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        procDocHeading = bottomSheetView.findViewById(R.id.procDocBottomSheetHeading);
        String propDocFirstHalf = getHostActivity().getResources().getString(R.string.select_prop_doc_1);
        String propDocSecondHalf = getHostActivity().getResources().getString(R.string.select_prop_doc_2);
        // Builds the sheet heading with the second half in bold.
        String htmlString = propDocFirstHalf + " <b>" + propDocSecondHalf + "</b>";
        procDocHeading.setText(Html.fromHtml(htmlString));
        String[] docTypeList = getHostActivity().getResources().getStringArray(R.array.proprietory_docs_list);
        propDocList = bottomSheetView.findViewById(R.id.propDocList);
        propDocList.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        propDocAdapter = new DocTypeAdapter(getHostActivity(), docTypeList, this);
        propDocList.setAdapter(propDocAdapter);

        // Hides the keyboard once, at the first move of each gesture, and resets on ACTION_UP.
        // Returning false lets the ScrollView still handle the touch.
        mainScroll.setOnTouchListener(new View.OnTouchListener() {
            int scrolling = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (scrolling == 0) {
                            AppUtils.hideKeyboardFromActivity(getHostActivity());
                            scrolling = 1;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        scrolling = 0;
                        break;
                }
                return false;
            }
        });

        UxCamTracker.occludeSensitiveViews(accountNameEdit,
                                           accountNumberEdit,
                                           confirmAccountNumberEdit,
                                           ifscEdit);
        fetchBankDetails();
        return view;
    }

    @Override
    public void onGlobalLayout() {
        // Treats a gap of more than 200dp between the root view and rootLayout as an open
        // keyboard, and hides the submit button while it stays open. For example, 2000px against
        // 1300px gives 700px, which is above 600px at 3x density, so the button hides.
        int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
        if (heightDiff <= AppUtils.dpToPx(getContext(), 200.0f)) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks the page each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            trackScreen();
        }
    }

    @Override
    public void onImageOptionSelected(ImageUploadOptionModel imageOptionSelected) {
        // Identifier 100 calls onCameraSelected and 101 calls onGallerySelected on the host
        // activity. Other identifiers are ignored. A host that does not implement
        // ImagePickerListener only produces a recorded ClassCastException.
        switch (imageOptionSelected.getProcessIdentifier()) {
            case 100:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    try {
                        ((ImagePickerListener) getActivity()).onCameraSelected();
                    } catch (ClassCastException cce) {
                        FirebaseCrashlytics.getInstance().recordException(cce);
                        Log.e("Can't select gallery", cce.toString());
                    }
                }
                break;

            case 101:
                if (getHostActivity() != null) {
                    imageUploadSheet.dismiss();
                    try {
                        ((ImagePickerListener) getActivity()).onGallerySelected();
                    } catch (ClassCastException cce) {
                        FirebaseCrashlytics.getInstance().recordException(cce);
                        Log.e("Can't select gallery", cce.toString());
                    }
                }
                break;
        }
    }

    /**
     * Implemented by the host activity to open the camera or the gallery for a document image.
     */
    public interface ImagePickerListener {
        void onCameraSelected();
        void onGallerySelected();
    }

}
