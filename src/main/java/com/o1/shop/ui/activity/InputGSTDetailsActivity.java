/*
 * Lets a seller enter a GST name, GST ID and PAN, attach document photos, and save them to the
 * store's GST record. onCreate binds the views and asks the server for the stored GST details.
 * onClick opens the image bottom sheet, deletes attachments, or validates the form and saves it. A
 * chosen image is compressed, shown in the slot named by a document-type key kept in preferences,
 * and handed to an upload service; downloaded documents are written to app storage and displayed,
 * waiting for a storage permission result when needed. saveGstDetails posts a model built from the
 * fields, and back navigation goes through confirmDiscardChanges, which asks before dropping
 * unsaved edits.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.o1.dash101.R;
import com.o1.shop.services.KYCDocumentsUploadService;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.GSTDetailsModel;
import com.ixneto.SuccessResponse;
import com.ixneto.inventory.ImageUploadOptionModel;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.GstDetailsDeleteDialogDismissListener;
import app.ui.listeners.GstDetailsCallback;
import app.ui.listeners.GstDetailsNextListener;
import app.ui.listeners.GstDocumentsClickListener;
import app.ui.listeners.GstInputDoneClickListener;
import app.ui.listeners.GstSectionAnimator;
import app.ui.listeners.GstSetupFinishRunnable;
import app.ui.listeners.ImageChooserActivity;
import app.ui.listeners.ImageCompressTask;
import app.inventory.widgets.ImageUploadBottomSheet;
import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;
import app.api.callbacks.ApiError;
import app.api.callbacks.ApiResponseCallback;
import app.api.callbacks.ResponseBodyCallback;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * Activity that owns the GST entry form. It takes clicks from its own views and option picks from
 * the image bottom sheet, and inherits the image-chooser and permission callbacks from
 * ImageChooserActivity. Most state sits in public fields shared between the click, download, image
 * and save paths.
 */
public class InputGSTDetailsActivity extends ImageChooserActivity implements View.OnClickListener, ImageUploadBottomSheet.ImageOptionSelectedListener {
    public static final int ZERO_CODE = 0;
    /**
     * Text fields for name, GST ID and PAN; save validation, saveGstDetails and
     * confirmDiscardChanges all read them directly.
     */
    public CustomFontEditText nameEditText;
    public CustomFontEditText gstIdEditText;
    public CustomFontEditText panEditText;
    /**
     * Each document slot has an upload indicator, the tap target that opens the bottom sheet, and
     * a content layout that shows the attached image. For the certificate and PAN slots the code
     * shows one or the other; the selfie indicators and content layouts are only ever set to GONE
     * in this class.
     */
    public LinearLayout gstUploadIndicator;
    public LinearLayout gstSelfieUploadIndicator;
    public LinearLayout panUploadIndicator;
    public LinearLayout panSelfieUploadIndicator;
    public LinearLayout gstUploadContentLayout;
    public LinearLayout gstSelfieContentLayout;
    public LinearLayout panContentLayout;
    public LinearLayout panSelfieContentLayout;
    public CustomFontButton saveLaterButton;
    public CustomFontButton saveButton;
    public LinearLayout gstProvImageLayout;
    public DynamicImageView gstCardImageView;
    public DynamicImageView gstSelfieImageView;
    public DynamicImageView panCardImageView;
    public DynamicImageView panSelfieImageView;
    public CardView verificationPendingCard;
    public CardView verifiedCard;
    public CardView verificationRejectCard;
    public CustomColorIconView deleteGstCardIcon;
    public CustomColorIconView deleteGstSelfieIcon;
    public CustomColorIconView deletePanCardIcon;
    public CustomColorIconView deletePanSelfieIcon;
    /**
     * Store's GST record. The delete cases in onClick and saveGstDetails dereference it without a
     * null check, so it must be filled before those run; confirmDiscardChanges tolerates null.
     */
    public GSTDetailsModel gstDetails;
    /**
     * Document type of the last download, set before any permission request so that
     * onPermissionResult can resume the matching display. The empty default matches no case there.
     */
    public String pendingDocType = "";
    /**
     * Readiness flags, read only by the early-return test in hasAllRequiredDocuments.
     */
    public Boolean gstSelfieReady = Boolean.FALSE;
    public Boolean panCardReady = Boolean.FALSE;
    /**
     * Path of the certificate image on disk. It is set from a download or a compressed pick and
     * cleared to empty by delete; hasAllRequiredDocuments checks it for emptiness.
     */
    public String gstDocPath;
    public ImageUploadBottomSheet imageUploadBottomSheet;
    public View disableScreenLayout;
    /**
     * Downloaded document bodies, one per type. hasAllRequiredDocuments treats a non-null
     * certificate or PAN body as a document that is already present.
     */
    public ResponseBody gstCertificateBody;
    public ResponseBody provisionalCertificateBody;
    public ResponseBody gstSelfieBody;
    public ResponseBody provisionalSelfieBody;
    public ResponseBody panCardBody;
    public ResponseBody panSelfieBody;
    public String panDocPath;
    public String gstSelfiePath;
    public String panSelfiePath;
    /**
     * Target files under an external-storage folder named after AppConfig.appName. kycDocumentFile
     * keeps only their file names and writes to the app's internal files directory instead.
     */
    public final File gstFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appName + File.separator + "KycDetails", "gstFile.jpeg");
    public final File gstProvFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appName + File.separator + "KycDetails", "gstProvFile.jpeg");
    public final File gstProvSelfieFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appName + File.separator + "KycDetails", "gstProvSelfieFile.jpeg");

    public final File gstSelfieFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appName + File.separator + "KycDetails", "gstSelfieFile.jpeg");
    /**
     * Set when the user attaches a document in this session, or deletes a selfie.
     * confirmDiscardChanges treats any true flag as an unsaved change, and hasAllRequiredDocuments
     * falls back to the certificate and PAN flags when no body was downloaded.
     */
    public boolean gstDocUpdated;
    public boolean gstSelfieDocUpdated;
    /**
     * Animations loaded in onCreate, each with a duration of 2000 ms.
     */
    public Animation enterFromLeftAnimation;
    public Animation slideToVisibleAnimation;
    public Animation enterFromRightAnimation;
    public Dialog progressDialog;
    public boolean panDocUpdated;
    public boolean panSelfieDocUpdated;
    /**
     * Read from the intent extras in onCreate. After a save without the gratification dialog, they
     * decide between finishing this screen and resetting to the dashboard.
     */
    public boolean fromBlockScreen = false;
    public boolean fromIcBlockScreen = false;


    /**
     * Plain launch intent that carries only the mandatory base extras, so both block-screen flags
     * default to false in onCreate.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, InputGSTDetailsActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        return intent;
    }

    /**
     * Launch used from a blocking screen. from_block_screen is always true, while the caller
     * chooses from_ic_block_screen, which later decides whether a preference flag is stored after
     * saving.
     */
    public static Intent createIntentFromBlockScreen(Context context, boolean fromIcBlockScreen) {
        Intent intent = new Intent(context, InputGSTDetailsActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        intent.putExtra("from_ic_block_screen", fromIcBlockScreen);
        intent.putExtra("from_block_screen", true);
        return intent;
    }

    public final File pancardFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appName + File.separator + "KycDetails", "pancardFile.jpeg");
    public final File pancardSelfieFile = new File(Environment.getExternalStorageDirectory() + File.separator + AppConfig.appName + File.separator + "KycDetails", "pancardSelfieFile.jpeg");

    @Override
    public void onSessionCleared() {

    }

    /**
     * Back goes through the same unsaved-changes check as finishActivity2 instead of closing at
     * once.
     */
    @Override
    public void onBackPressed() {


        confirmDiscardChanges();


    }


    @Override
    public void onClick(View view) {

        // Dispatches every view this activity registered itself on in onCreate; an unknown id
        // falls through without any action.
        switch (view.getId()) {
            case R.id.btnSaveLater: {

                // Save Later stamps the popup timestamp with the current time before saving, so
                // the stamp is written even if validation or the server then rejects the save. It
                // passes false, so a successful save skips the gratification dialog.
                AppPreferences appPreferences = AppPreferences.getInstance(this);
                long currentTimeMillis = System.currentTimeMillis();
                UiUtils.saveLongPreference(appPreferences.preferences, "last_checked_gst_popup_timestamp", currentTimeMillis);

                saveGstDetails(false);

                break;
            }
            case R.id.btnSave:

                // Save path: every field must be non-blank and pass its format check, and then
                // every required document must be present. Only then is the timestamp stamped and
                // saveGstDetails run with the gratification dialog enabled.
                boolean allFieldsCheck = false;

                if (nameEditText != null && !ShopUtilsKt.isNullOrBlank(nameEditText) &&
                        gstIdEditText != null && !ShopUtilsKt.isNullOrBlank(gstIdEditText) &&
                        panEditText != null && !ShopUtilsKt.isNullOrBlank(panEditText)) {

                    allFieldsCheck = true;

                    // PAN must be exactly ten characters after trimming: five letters, then digits
                    // at indices 5 to 8, then a final letter. "ABCDE1234F" passes, while
                    // "ABCD51234F" fails on the first group. Because the length test comes first
                    // and || short-circuits, "ABC" stops there before any substring runs past its
                    // end.
                    if (panEditText.getText().toString().trim().length() != 10 ||
                            !Pattern.matches("[a-zA-Z]+", panEditText.getText().toString().trim().substring(0, 5)) ||
                            !Pattern.matches("[0-9]+", panEditText.getText().toString().trim().substring(5, 9)) ||
                            !Pattern.matches("[a-zA-Z]+", panEditText.getText().toString().trim().substring(9, 10))) {
                        allFieldsCheck = false;
                        panEditText.requestFocus();
                        showErrorDialog(getString(R.string.enter_valid_pan_card));
                    } else if (gstIdEditText.getText().toString().trim().length() != 15) {
                        allFieldsCheck = false;
                        gstIdEditText.requestFocus();
                        showErrorDialog(getString(R.string.enter_valid_gst_id));
                    }

                } else if (UiUtils.equalsIgnoreCaseFieldText(panEditText, "")) {
                    allFieldsCheck = false;
                    panEditText.requestFocus();
                    showErrorDialog(getString(R.string.pancard_cant_be_blank));
                } else if (UiUtils.equalsIgnoreCaseFieldText(gstIdEditText, "")) {
                    allFieldsCheck = false;
                    gstIdEditText.requestFocus();
                    showErrorDialog("ID cannot be blank");
                } else if (UiUtils.equalsIgnoreCaseFieldText(nameEditText, "")) {
                    allFieldsCheck = false;
                    nameEditText.requestFocus();
                    showErrorDialog("Name cannot be blank");
                } else {
                    allFieldsCheck = true;
                }

                if (allFieldsCheck) {
                    // Documents are checked only after the fields pass. A missing document shows a
                    // single error, and nothing is saved.
                    if (hasAllRequiredDocuments()) {


                        AppPreferences appPreferences = AppPreferences.getInstance(InputGSTDetailsActivity.this);
                        long currentTimeMillis = System.currentTimeMillis();
                        UiUtils.saveLongPreference(appPreferences.preferences, "last_checked_gst_popup_timestamp", currentTimeMillis);
                        saveGstDetails(true);
                    } else
                        showErrorDialog(getString(R.string.attach_all_required_documents));
                }


                break;

            // The delete key depends on gstInfoType. "gstid" in any case selects the regular
            // certificate, while null or any other value selects the provisional one. Both keys
            // clear the same views and fields in confirmDeleteDocument.
            case R.id.deleteGstCard:
                boolean check = false;
                if (gstDetails.getGstInfoType() != null && gstDetails.getGstInfoType().equalsIgnoreCase("gstid")) {
                    check = true;
                }
                confirmDeleteDocument(check ? "GST_CERTIFICATE" : "PROVISONAL_CERTIFICATE");
                break;
            case R.id.deleteGstselfieCard:
                boolean check1 = false;
                if (gstDetails.getGstInfoType() != null && gstDetails.getGstInfoType().equalsIgnoreCase("gstid")) {
                    check1 = true;
                }
                confirmDeleteDocument(check1 ? "GST_CERTIFICATE_SELFIE" : "PROVISONAL_CERTIFICATE_SELFIE");
                break;
            case R.id.deletePANCard:
                confirmDeleteDocument("GST_PAN_CARD");
                break;
            case R.id.deletePanselfieCard:
                confirmDeleteDocument("GST_PAN_CARD_SELFIE");
                break;

            // Each indicator opens the same bottom sheet and stores a doc-type key in preferences.
            // onImageChosen later reads that key to decide which slot the compressed image fills,
            // so the key must be written before the picked image comes back. A later tap
            // overwrites the earlier key.
            case R.id.uploadGSTIndicator:
                imageUploadBottomSheet.show(getSupportFragmentManager(), "imageUploadBottomSheetDialog");
                AppPreferences.getInstance(this).putString("gst_kyc_doc_type", "gst_certificate");


                break;
            case R.id.uploadSelfieGSTIndicator:
                imageUploadBottomSheet.show(getSupportFragmentManager(), "imageUploadBottomSheetDialog");

                AppPreferences.getInstance(this).putString("gst_kyc_doc_type", "gst_selfie_certificate");
                break;
            case R.id.uploadPANIndicator:


                imageUploadBottomSheet.show(getSupportFragmentManager(), "imageUploadBottomSheetDialog");
                AppPreferences.getInstance(this).putString("gst_kyc_doc_type", "pan_certificate");
                break;

            case R.id.uploadSelfiePANIndicator:
                imageUploadBottomSheet.show(getSupportFragmentManager(), "imageUploadBottomSheetDialog");
                AppPreferences.getInstance(this).putString("gst_kyc_doc_type", "pan_selfie_certificate");
                break;
            // Tapping the overlay hides it.
            case R.id.disableScreenLayout:
                disableScreenLayout.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Asks for confirmation before removing an attachment. The dialog cannot be cancelled by back
     * or by an outside touch, so only its close, cancel and delete buttons leave it. The method
     * makes no network call: deleting only resets the local views, the body field and the path.
     */
    public final void confirmDeleteDocument(final String docType) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);


        // Copies the dialog window's current attributes, then sets full width, wrapped height and
        // centred placement. The stub found by popup_content_container is inflated with
        // custom_dialog_text_layout, and its text view receives the confirmation message.
        WindowManager.LayoutParams LayoutParameters = new WindowManager.LayoutParams();
        UiUtils.copyWindowAttributes(dialog, LayoutParameters);
        LayoutParameters.width = WindowManager.LayoutParams.MATCH_PARENT;
        LayoutParameters.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutParameters.gravity = Gravity.CENTER;
        ((CustomTextView) UiUtils.inflateStubAndFind((ViewStub) UiUtils.applyAttributesAndFind(dialog, LayoutParameters, R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text))
                .setText(getResources().getString(R.string.delete_confirm_msg));

        ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText(getResources().getString(R.string.delete));


        dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new GstDetailsDeleteDialogDismissListener(dialog));

        CustomTextView leftButton = (CustomTextView) dialog.findViewById(R.id.left_action_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(getString(R.string.cancel));
        leftButton.setOnClickListener(new DialogDismissListener(dialog));


        CustomTextView rightButton = (CustomTextView) dialog.findViewById(R.id.right_action_button);

        // The right button performs the delete named by docType. Certificate and provisional keys
        // reset the same views and gstCertificateBody. Only the selfie keys set their updated
        // flag; clearing a certificate or PAN body makes hasAllRequiredDocuments fall back to
        // gstDocUpdated or panDocUpdated. An unknown key just dismisses the dialog.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (docType) {
                    case "GST_CERTIFICATE":
                        gstUploadIndicator.setVisibility(View.VISIBLE);
                        gstUploadContentLayout.setVisibility(View.GONE);
                        gstCertificateBody = null;
                        gstDocPath = "";
                        dialog.dismiss();

                        break;
                    case "GST_CERTIFICATE_SELFIE":
                        gstSelfieContentLayout.setVisibility(View.GONE);
                        gstSelfieUploadIndicator.setVisibility(View.GONE);
                        gstSelfieBody = null;
                        gstSelfiePath = "";
                        gstSelfieDocUpdated = true;
                        dialog.dismiss();

                        break;
                    case "PROVISONAL_CERTIFICATE":
                        gstUploadIndicator.setVisibility(View.VISIBLE);
                        gstUploadContentLayout.setVisibility(View.GONE);
                        gstCertificateBody = null;
                        gstDocPath = "";
                        dialog.dismiss();
                        break;
                    case "PROVISONAL_CERTIFICATE_SELFIE":
                        gstSelfieContentLayout.setVisibility(View.GONE);
                        gstSelfieUploadIndicator.setVisibility(View.GONE);
                        gstSelfieBody = null;
                        gstSelfiePath = "";
                        gstSelfieDocUpdated = true;
                        dialog.dismiss();
                        break;
                    case "GST_PAN_CARD":
                        panUploadIndicator.setVisibility(View.VISIBLE);
                        panContentLayout.setVisibility(View.GONE);

                        panCardBody = null;
                        panDocPath = "";
                        dialog.dismiss();
                        break;
                    case "GST_PAN_CARD_SELFIE":
                        panSelfieUploadIndicator.setVisibility(View.GONE);
                        panSelfieContentLayout.setVisibility(View.GONE);
                        panSelfieBody = null;
                        panSelfiePath = "";
                        panSelfieDocUpdated = true;
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }

            }
        });

        dialog.show();


    }

    /**
     * Decides whether Save may proceed, checking PAN and certificate separately: a downloaded body
     * counts as present, and without one the matching updated flag decides. Example: panCardBody
     * null with panDocUpdated true, and gstCertificateBody set, gives true; both bodies null and
     * no picks gives false. The early return accepts both readiness flags true, panDocPath
     * non-null and gstDocPath non-empty.
     */
    public final boolean hasAllRequiredDocuments() {

        boolean panCheck = true;
        boolean gstCheck = true;
        if (panCardBody == null) {
            panCheck = panDocUpdated;
        }

        if (gstCertificateBody == null) {
            gstCheck = gstDocUpdated;
        }

        if (panDocPath != null && panCardReady && gstDocPath != null && !gstDocPath.isEmpty() && gstSelfieReady)
            return true;

        return panCheck && gstCheck;


    }

    /**
     * Resumes a display that fetchGstDocument deferred for storage permission. It acts only for
     * request code 11, the code used in that request, and only when permission is granted;
     * pendingDocType picks the body and target file. A denial leaves the slot as it was.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        if (requestCode == 11) {
            if (isGranted) {
                if (pendingDocType.equalsIgnoreCase("GST_CERTIFICATE"))
                    displayGstImage(gstCertificateBody, gstFile);
                else if (pendingDocType.equalsIgnoreCase("GST_CERTIFICATE_SELFIE"))
                    showGstSelfie();
                else if (pendingDocType.equalsIgnoreCase("PROVISONAL_CERTIFICATE"))
                    displayGstImage(provisionalCertificateBody, gstProvFile);
                else if (pendingDocType.equalsIgnoreCase("PROVISONAL_CERTIFICATE_SELFIE"))
                    showGstSelfie();
                else if (pendingDocType.equalsIgnoreCase("GST_PAN_CARD"))
                    displayPanImage(panCardBody);
                else if (pendingDocType.equalsIgnoreCase("GST_PAN_CARD_SELFIE"))
                    showPanSelfie();
            }
        }
    }

    public final void showGstSelfie() {
    }

    public final void showPanSelfie() {
    }

    /**
     * Same exit path as back.
     */
    @Override
    public void finishActivity2() {

        confirmDiscardChanges();
    }

    /**
     * Only successful results with codes 291 or 294 go to the image chooser manager, which is
     * created first if missing so the result can be handled. Other codes and cancelled results
     * stop after the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 291:
                case 294:
                    if (imageChooserManager == null) {
                        initImageChooser();
                    }
                    imageChooserManager.handleActivityResult(requestCode, data);
                    break;

            }
        }
    }

    /**
     * Downloads one stored document for the current store by its type key. On success the body is
     * saved in its field, and pendingDocType is recorded before the permission check so a later
     * onPermissionResult can finish the same display. On failure the slot is reset to its empty
     * state.
     */
    public final void fetchGstDocument(final String type) {
        String authToken = AppUtils.getAuthToken(this);
        long storeId = AppUtils.getStoreId(this);
        AppClient.ApiCallback callback = new AppClient.ApiCallback() {
            @Override
            public void onSuccess(Object body) {
                // A null body does nothing and leaves the views untouched.
                if (body != null) {
                    switch (type) {
                        case "GST_CERTIFICATE":
                            gstCertificateBody = (ResponseBody) body;
                            pendingDocType = "GST_CERTIFICATE";
                            if (AppUtils.hasPermission(InputGSTDetailsActivity.this, 11))
                                displayGstImage((ResponseBody) body, gstFile);
                            else
                                requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);
                            break;
                        case "GST_CERTIFICATE_SELFIE":
                            pendingDocType = "GST_CERTIFICATE_SELFIE";
                            gstSelfieBody = (ResponseBody) body;
                            if (AppUtils.hasPermission(InputGSTDetailsActivity.this, 11))
                                showGstSelfie();
                            else
                                requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);

                            break;
                        case "PROVISONAL_CERTIFICATE":
                            pendingDocType = "PROVISONAL_CERTIFICATE";
                            provisionalCertificateBody = (ResponseBody) body;
                            if (AppUtils.hasPermission(InputGSTDetailsActivity.this, 11))
                                displayGstImage((ResponseBody) body, gstProvFile);
                            else
                                requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);
                            break;
                        case "PROVISONAL_CERTIFICATE_SELFIE":
                            pendingDocType = "PROVISONAL_CERTIFICATE_SELFIE";
                            provisionalSelfieBody = (ResponseBody) body;
                            if (AppUtils.hasPermission(InputGSTDetailsActivity.this, 11))
                                showGstSelfie();
                            else
                                requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);

                            break;

                        case "GST_PAN_CARD":
                            pendingDocType = "GST_PAN_CARD";
                            panCardBody = (ResponseBody) body;
                            if (AppUtils.hasPermission(InputGSTDetailsActivity.this, 11)) {
                                displayPanImage(panCardBody);
                            } else
                                requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);

                            break;
                        case "GST_PAN_CARD_SELFIE":
                            pendingDocType = "GST_PAN_CARD_SELFIE";
                            panSelfieBody = (ResponseBody) body;
                            if (AppUtils.hasPermission(InputGSTDetailsActivity.this, 11)) {
                                showPanSelfie();
                            } else
                                requestPermissionsCompat(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);

                            break;
                    }
                }
            }

            @Override
            public void onError(ApiError error) {

                // Certificate and PAN failures show the upload indicator again so the user can
                // attach a new image. Selfie failures hide every selfie view.
                switch (type) {
                    case "GST_CERTIFICATE":
                        gstCardImageView.setVisibility(View.GONE);
                        gstUploadContentLayout.setVisibility(View.GONE);
                        gstUploadIndicator.setVisibility(View.VISIBLE);
                        break;
                    case "PROVISONAL_CERTIFICATE_SELFIE":
                    case "GST_CERTIFICATE_SELFIE":
                        gstSelfieImageView.setVisibility(View.GONE);
                        gstSelfieContentLayout.setVisibility(View.GONE);
                        gstSelfieUploadIndicator.setVisibility(View.GONE);
                        break;
                    case "PROVISONAL_CERTIFICATE":

                        gstCardImageView.setVisibility(View.GONE);
                        gstUploadContentLayout.setVisibility(View.GONE);
                        gstUploadIndicator.setVisibility(View.VISIBLE);
                        break;

                    case "GST_PAN_CARD":
                        panCardImageView.setVisibility(View.GONE);
                        panContentLayout.setVisibility(View.GONE);
                        panUploadIndicator.setVisibility(View.VISIBLE);
                        break;
                    case "GST_PAN_CARD_SELFIE":
                        panSelfieImageView.setVisibility(View.GONE);
                        panSelfieContentLayout.setVisibility(View.GONE);
                        panSelfieUploadIndicator.setVisibility(View.GONE);
                        break;
                }


            }
        };
        // The call is queued asynchronously through ResponseBodyCallback, so the body fields are
        // filled only when the callback above runs.
        AppClient.getApiClient().getGSTDocs(authToken, storeId, type).enqueue(new ResponseBodyCallback(callback));
    }

    /**
     * Leaves the screen at once when nothing changed, otherwise asks whether to save. Text
     * comparison ignores case but not spaces: a loaded "ABC Traders" against a typed "abc traders"
     * is unchanged, but a trailing space counts as a change. A null model value counts as
     * unchanged only when its field is blank, and with gstDetails still null only the updated
     * flags can bring up the dialog.
     */
    public final void confirmDiscardChanges() {
        // true when any entered value differs from the loaded GST details
        boolean isChanged = false;
        if (gstDetails != null) {
            // The one ID text box is compared with provisionalId when the record has provisional
            // selected, and with gstId otherwise.
            isChanged = !(((gstDetails.getGstName() != null ? gstDetails.getGstName().equalsIgnoreCase(nameEditText.getText().toString()) : ShopUtilsKt.isNullOrBlank(nameEditText)) &&
                    (gstDetails.isProvisionalSelected() ? (gstDetails.getProvisionalId() != null ? gstDetails.getProvisionalId().equalsIgnoreCase(gstIdEditText.getText().toString()) : ShopUtilsKt.isNullOrBlank(gstIdEditText)) :
                            (gstDetails.getGstId() != null ? gstDetails.getGstId().equalsIgnoreCase(gstIdEditText.getText().toString()) : ShopUtilsKt.isNullOrBlank(gstIdEditText))) &&
                    (gstDetails.getGstPan() != null ? gstDetails.getGstPan().equalsIgnoreCase(panEditText.getText().toString()) : ShopUtilsKt.isNullOrBlank(panEditText))));


        }

        if (panDocUpdated || panSelfieDocUpdated || gstDocUpdated || gstSelfieDocUpdated || isChanged) {


            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setCancelable(false);

            WindowManager.LayoutParams LayoutParameters = new WindowManager.LayoutParams();
            UiUtils.copyWindowAttributes(dialog, LayoutParameters);
            LayoutParameters.width = WindowManager.LayoutParams.MATCH_PARENT;
            LayoutParameters.height = WindowManager.LayoutParams.WRAP_CONTENT;
            LayoutParameters.gravity = Gravity.CENTER;
            ((CustomTextView) UiUtils.inflateStubAndFind((ViewStub) UiUtils.applyAttributesAndFind(dialog, LayoutParameters, R.id.popup_content_container), R.layout.custom_dialog_text_layout, R.id.generic_dialog_text))
                    .setText(getResources().getString(R.string.save_changes));

            dialog.setCancelable(false);


            ((CustomTextView) dialog.findViewById(R.id.left_action_button)).setText(R.string.no);
            // The No and Yes buttons pass the dialog and this activity to listener classes, which
            // define what each choice does.
            dialog.findViewById(R.id.left_action_button).setOnClickListener(new GstInputDoneClickListener(this, dialog));


            CustomTextView rightButton = ((CustomTextView) dialog.findViewById(R.id.right_action_button));
            rightButton.setText(R.string.yes);

            rightButton.setOnClickListener(new GstDocumentsClickListener(this, dialog));

            // Avoids showing the dialog over an activity that is already closing.
            if (!isFinishing()) {
                dialog.show();
            }
        } else finish();
    }

    /**
     * Logs a PAGE_VIEWED event for this page to CleverTap; onCreate also calls it, so each
     * creation counts as a view. A missing analytics manager is logged and then raised as a
     * NullPointerException, which propagates to the caller.
     */
    @Override
    public void onReturnFromBackground() {
        HashMap eventProperties1 = UiUtils.createMapOfPair("PAGE_NAME", "UPDATE_GST_DETAILS");
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        if (analyticsManager == null) {
            throw new NullPointerException();
        }
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("PAGE_VIEWED");
        analyticsEvent.eventProperties = eventProperties1;
        analyticsEvent.setPlatforms(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(analyticsEvent);
    }

    public final void onUploadCompleted() {
    }

    @Override
    public void onImagesChosen(ChosenImages images) {
    }

    /**
     * Maps a target file to the same name inside a KycDetails folder in app-internal storage,
     * creating the folder on demand. Example: gstFile becomes filesDir/KycDetails/gstFile.jpeg,
     * and its external parent path is ignored.
     */
    private File kycDocumentFile(File file) {
        File dir = new File(getFilesDir(), "KycDetails");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, file.getName());
    }

    /**
     * Writes the downloaded body to internal storage, stores the returned path in gstDocPath,
     * decodes a scaled bitmap from that path and shows the certificate slot. Regular and
     * provisional certificates share this method and its views, differing only in the target file
     * name.
     */
    public final void displayGstImage(ResponseBody body, File resourceFile) {
        gstDocPath = AppUtils.writeResponseBodyToFile(body, kycDocumentFile(resourceFile));

        Bitmap bitmap = ShopUtilsKt.decodeScaledBitmap(gstDocPath);
        gstCardImageView.setImageBitmap(bitmap);

        gstProvImageLayout.setVisibility(View.VISIBLE);
        gstCardImageView.setVisibility(View.VISIBLE);
        gstUploadContentLayout.setVisibility(View.VISIBLE);
        gstUploadIndicator.setVisibility(View.GONE);
    }


    /**
     * PAN counterpart of displayGstImage, always using the pancardFile name. Its views are made
     * visible before the bitmap is set.
     */
    public final void displayPanImage(ResponseBody body) {
        panDocPath = AppUtils.writeResponseBodyToFile(body, kycDocumentFile(this.pancardFile));

        panCardImageView.setVisibility(View.VISIBLE);
        panContentLayout.setVisibility(View.VISIBLE);
        panUploadIndicator.setVisibility(View.GONE);

        Bitmap bitmap = ShopUtilsKt.decodeScaledBitmap(panDocPath);
        panCardImageView.setImageBitmap(bitmap);

    }

    /**
     * Identifier 100 starts the camera, 101 the gallery, and any other value does nothing. The
     * sheet is dismissed first, the whole step is skipped while finishing, and a
     * ClassCastException from either call is logged instead of crashing.
     */
    @Override
    public void onImageOptionSelected(ImageUploadOptionModel option) {
        switch (option.getProcessIdentifier()) {

            case 100:
                if (!isFinishing()) {
                    imageUploadBottomSheet.dismiss();

                    try {
                        onCameraClicked();
                    } catch (ClassCastException e) {
                        Log.e("Can't select gallery", e.toString());
                    }
                }
                break;

            case 101:
                if (!isFinishing()) {
                    imageUploadBottomSheet.dismiss();

                    try {
                        onGalleryClicked();
                    } catch (ClassCastException e) {
                        Log.e("Can't select gallery", e.toString());
                    }
                }
                break;

        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        InputGSTDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    String imagePath = "file://" + new File(image.getFilePathOriginal()).toString();

                    // The WeakReference keeps the task from holding the activity strongly, and
                    // onPostExecute checks isFinishing before touching any view.
                    new ImageCompressTask(new WeakReference<Context>(InputGSTDetailsActivity.this), false) {
                        @Override
                        public void onPostExecute(String result) {
                            String path = (String) result;
                            if (!InputGSTDetailsActivity.this.isFinishing()) {


                                // The slot comes from the key stored when an indicator was tapped.
                                // An empty or unknown key matches no case in either switch, so the
                                // image is neither shown nor uploaded.
                                String docType = AppPreferences.getInstance(InputGSTDetailsActivity.this).preferences.getString("gst_kyc_doc_type", "");
                                switch (docType) {

                                    // A non-empty compressed path fills the slot and marks the
                                    // document updated; a null or empty path resets the slot and
                                    // shows a toast. Selfie slots keep their content layout hidden
                                    // even on success.
                                    case "gst_certificate":
                                        if (path != null && !path.equalsIgnoreCase("")) {
                                            gstDocPath = path;
                                            gstCardImageView.setVisibility(View.VISIBLE);
                                            gstUploadContentLayout.setVisibility(View.VISIBLE);
                                            gstUploadIndicator.setVisibility(View.GONE);

                                            Bitmap bitmap = ShopUtilsKt.decodeScaledBitmap(path);
                                            gstCardImageView.setImageBitmap(bitmap);
                                            gstDocUpdated = true;

                                        } else {

                                            gstCardImageView.setVisibility(View.GONE);
                                            gstUploadContentLayout.setVisibility(View.GONE);
                                            gstUploadIndicator.setVisibility(View.VISIBLE);


                                            showErrorToast(getString(R.string.couldnt_process_image));

                                        }
                                        break;
                                    case "gst_selfie_certificate":
                                        if (path != null && !path.equalsIgnoreCase("")) {
                                            gstSelfiePath = path;
                                            gstSelfieImageView.setVisibility(View.VISIBLE);
                                            gstSelfieContentLayout.setVisibility(View.GONE);
                                            gstSelfieUploadIndicator.setVisibility(View.GONE);
                                            Bitmap bitmap = ShopUtilsKt.decodeScaledBitmap(path);
                                            gstSelfieImageView.setImageBitmap(bitmap);
                                            gstSelfieDocUpdated = true;

                                        } else {

                                            gstSelfieImageView.setVisibility(View.GONE);
                                            gstSelfieContentLayout.setVisibility(View.GONE);
                                            gstSelfieUploadIndicator.setVisibility(View.GONE);


                                            showErrorToast(getString(R.string.couldnt_process_image));

                                        }
                                        break;
                                    case "pan_certificate":
                                        if (path != null && !path.equalsIgnoreCase("")) {
                                            panDocPath = path;
                                            panCardImageView.setVisibility(View.VISIBLE);
                                            panContentLayout.setVisibility(View.VISIBLE);
                                            panUploadIndicator.setVisibility(View.GONE);
                                            Bitmap bitmap = ShopUtilsKt.decodeScaledBitmap(path);
                                            panCardImageView.setImageBitmap(bitmap);
                                            panDocUpdated = true;

                                        } else {

                                            panCardImageView.setVisibility(View.GONE);
                                            panContentLayout.setVisibility(View.GONE);
                                            panUploadIndicator.setVisibility(View.VISIBLE);

                                            showErrorToast(getString(R.string.couldnt_process_image));

                                        }
                                        break;
                                    case "pan_selfie_certificate":
                                        if (path != null && !path.equalsIgnoreCase("")) {
                                            panSelfiePath = path;
                                            panSelfieImageView.setVisibility(View.VISIBLE);
                                            panSelfieContentLayout.setVisibility(View.GONE);
                                            panSelfieUploadIndicator.setVisibility(View.GONE);
                                            Bitmap bitmap = ShopUtilsKt.decodeScaledBitmap(path);
                                            panSelfieImageView.setImageBitmap(bitmap);
                                            panSelfieDocUpdated = true;

                                        } else {

                                            panSelfieImageView.setVisibility(View.GONE);
                                            panSelfieContentLayout.setVisibility(View.GONE);
                                            panSelfieUploadIndicator.setVisibility(View.GONE);

                                            showErrorToast(getString(R.string.couldnt_process_image));

                                        }
                                        break;
                                }

                                // Uploads run in KYCDocumentsUploadService, started once per pick.
                                // The certificate slot always uploads under the provisional key,
                                // matching saveGstDetails, which always submits the provisional
                                // type.
                                switch (docType) {

                                    case "gst_certificate":
                                        startService(KYCDocumentsUploadService.createUploadIntent(InputGSTDetailsActivity.this, "PROVISONAL_CERTIFICATE", gstDocPath));
                                        break;
                                    case "gst_selfie_certificate":
                                        startService(KYCDocumentsUploadService.createUploadIntent(InputGSTDetailsActivity.this, "PROVISONAL_CERTIFICATE_SELFIE", gstSelfiePath));
                                        break;
                                    case "pan_certificate":
                                        startService(KYCDocumentsUploadService.createUploadIntent(InputGSTDetailsActivity.this, "GST_PAN_CARD", panDocPath));
                                        break;
                                    case "pan_selfie_certificate":
                                        startService(KYCDocumentsUploadService.createUploadIntent(InputGSTDetailsActivity.this, "GST_PAN_CARD_SELFIE", panSelfiePath));

                                        break;
                                }

                            }
                        }
                    }.execute(imagePath);
                }
            }
        });
    }


    /**
     * Order matters: the layout is set before any findViewById, the extras are read before
     * anything depends on them, and the progress dialog exists before the GST details request is
     * queued. GstDetailsCallback receives this activity to handle the response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_gst_details);
        setupAppToolbar(0, getResources().getString(R.string.gst_details), R.layout.layout_top_bar_normal);

        // Superclass field naming the chooser folder after the app.
        folderPath = AppConfig.appName;

        onReturnFromBackground();

        if (getIntent() != null) {


            fromBlockScreen = getIntent().getBooleanExtra("from_block_screen", false);
            fromIcBlockScreen = getIntent().getBooleanExtra("from_ic_block_screen", false);
        }


        progressDialog = AppUtils.createProgressDialog(this);


        nameEditText = (CustomFontEditText) findViewById(R.id.firstName);
        gstIdEditText = (CustomFontEditText) findViewById(R.id.gstId);
        panEditText = (CustomFontEditText) findViewById(R.id.PANNumber);
        gstProvImageLayout = (LinearLayout) findViewById(R.id.gstProvImageLayout);
        gstUploadIndicator = (LinearLayout) findViewById(R.id.uploadGSTIndicator);
        gstSelfieUploadIndicator = (LinearLayout) findViewById(R.id.uploadSelfieGSTIndicator);
        panUploadIndicator = (LinearLayout) findViewById(R.id.uploadPANIndicator);
        panSelfieUploadIndicator = (LinearLayout) findViewById(R.id.uploadSelfiePANIndicator);

        // Forces uppercase while the user types a PAN; validation still accepts either case.
        InputFilter allCaps = new InputFilter.AllCaps();
        panEditText.setFilters(new InputFilter[]{allCaps});

        gstUploadIndicator.setOnClickListener(this);
        gstSelfieUploadIndicator.setOnClickListener(this);
        panUploadIndicator.setOnClickListener(this);
        panSelfieUploadIndicator.setOnClickListener(this);

        // Bottom sheet created with identifier 301, with this activity as its listener so that
        // onImageOptionSelected receives the pick.
        imageUploadBottomSheet = ImageUploadBottomSheet.newInstance(301);

        imageUploadBottomSheet.optionSelectedListener = this;

        disableScreenLayout = findViewById(R.id.disableScreenLayout);
        disableScreenLayout.setOnClickListener(this);


        gstUploadContentLayout = (LinearLayout) findViewById(R.id.uploadGSTContentLayout);
        gstSelfieContentLayout = (LinearLayout) findViewById(R.id.uploadGSTselfieContentLayout);
        panContentLayout = (LinearLayout) findViewById(R.id.uploadPANContentLayout);
        panSelfieContentLayout = (LinearLayout) findViewById(R.id.uploadPANselfieContentLayout);

        gstCardImageView = (DynamicImageView) findViewById(R.id.gstcardImageView);
        gstSelfieImageView = (DynamicImageView) findViewById(R.id.gstselfiecardImageView);
        panCardImageView = (DynamicImageView) findViewById(R.id.pancardImageView);
        panSelfieImageView = (DynamicImageView) findViewById(R.id.panselfiecardImageView);

        saveLaterButton = (CustomFontButton) findViewById(R.id.btnSaveLater);
        // Save Later starts hidden but keeps its click listener.
        saveLaterButton.setVisibility(View.GONE);
        saveLaterButton.setOnClickListener(this);

        saveButton = (CustomFontButton) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        verificationPendingCard = (CardView) findViewById(R.id.verificationPending);
        verifiedCard = (CardView) findViewById(R.id.verified);
        verificationRejectCard = (CardView) findViewById(R.id.verificationReject);

        deleteGstCardIcon = (CustomColorIconView) findViewById(R.id.deleteGstCard);
        deleteGstCardIcon.setOnClickListener(this);

        deleteGstSelfieIcon = (CustomColorIconView) findViewById(R.id.deleteGstselfieCard);
        deleteGstSelfieIcon.setOnClickListener(this);

        deletePanCardIcon = (CustomColorIconView) findViewById(R.id.deletePANCard);
        deletePanCardIcon.setOnClickListener(this);

        deletePanSelfieIcon = (CustomColorIconView) findViewById(R.id.deletePanselfieCard);
        deletePanSelfieIcon.setOnClickListener(this);

        enterFromLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_from_left);
        enterFromRightAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_from_right);
        slideToVisibleAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_to_visible);

        enterFromLeftAnimation.setDuration(2000);
        slideToVisibleAnimation.setDuration(2000);
        enterFromRightAnimation.setDuration(2000);

        // Both selfie slots start hidden; this class never sets their indicators or content
        // layouts visible.
        gstSelfieContentLayout.setVisibility(View.GONE);
        gstSelfieUploadIndicator.setVisibility(View.GONE);

        panSelfieContentLayout.setVisibility(View.GONE);
        panSelfieUploadIndicator.setVisibility(View.GONE);

        // Masks the three text fields in UXCam session recordings.
        UxCamTracker.occludeSensitiveViews(nameEditText, gstIdEditText, panEditText);

        // The progress dialog stays up while the details request runs; this method does not
        // dismiss it.
        progressDialog.show();


        long storeId = AppUtils.getStoreId(this);
        GstDetailsCallback callback = new GstDetailsCallback(this);

        AppClient.getApiClient().getStoreGSTDetails(storeId).enqueue(new ApiResponseCallback(callback));
    }

    /**
     * Builds a new model from the loaded record and the fields, checks formats again and posts it;
     * isGratificationEnabled selects what happens on success. Save Later reaches this method
     * without onClick's validation, so these checks are the only ones on that path.
     */
    public final void saveGstDetails(boolean isGratificationEnabled) {
        // Copies the stored IDs, ARN and TRN, then always marks the record provisional with type
        // "provisionalid". A typed GST ID replaces provisionalId and a blank one keeps the copy,
        // while a blank PAN or name stays unset.
        final GSTDetailsModel updatedGstDetails = new GSTDetailsModel();
        updatedGstDetails.setProvisionalId(gstDetails.getProvisionalId());
        updatedGstDetails.setGstId(gstDetails.getGstId());
        updatedGstDetails.setArn(gstDetails.getArn());
        updatedGstDetails.setTrn(gstDetails.getTrn());
        updatedGstDetails.setProvisionalSelected(true);
        updatedGstDetails.setGstInfoType("provisionalid");

        if (gstIdEditText != null && !ShopUtilsKt.isNullOrBlank(gstIdEditText))
            updatedGstDetails.setProvisionalId(gstIdEditText.getText().toString());

        if (panEditText != null && !ShopUtilsKt.isNullOrBlank(panEditText))
            updatedGstDetails.setGstPan(panEditText.getText().toString());

        if (nameEditText != null && !ShopUtilsKt.isNullOrBlank(nameEditText))
            updatedGstDetails.setGstName(nameEditText.getText().toString());

        boolean canSubmit = true;
        // PAN is validated only when one was typed, using the same ten-character pattern as
        // onClick.
        if (updatedGstDetails.getGstPan() != null) {
            if (panEditText.getText().toString().trim().length() != 10 ||

                    !Pattern.matches("[a-zA-Z]+", panEditText.getText().toString().trim().substring(0, 5)) ||
                    !Pattern.matches("[0-9]+", panEditText.getText().toString().trim().substring(5, 9)) ||
                    !Pattern.matches("[a-zA-Z]+", panEditText.getText().toString().trim().substring(9, 10))) {
                canSubmit = false;
                panEditText.requestFocus();
                showErrorDialog(getString(R.string.enter_valid_pan_card));
            }
        }

        if (updatedGstDetails.getGstId() != null && !updatedGstDetails.isProvisionalSelected() && updatedGstDetails.getGstId().trim().length() != 15) {
            canSubmit = false;
            gstIdEditText.requestFocus();
            showErrorDialog(getString(R.string.enter_valid_gst_id));
        }

        // If any check failed, nothing is sent, and the error dialog shown above is the only
        // feedback.
        if (canSubmit) {
            progressDialog.show();
            String authToken = AppUtils.getAuthToken(this);
            long storeId = AppUtils.getStoreId(this);

            // Captured as final so the anonymous callback can read it.
            final boolean finalIsGratificationEnabled = isGratificationEnabled;
            AppClient.ApiCallback callBack = new AppClient.ApiCallback() {
                @Override
                public void onSuccess(Object body) {
                    SuccessResponse successResponse = (SuccessResponse) body;

                    // Responses that arrive while the activity is finishing are ignored, so no
                    // dialog attaches to a closing window.
                    if (!isFinishing()) {
                        HashMap<String, Object> eventProperties = new HashMap<>();
                        if (AppAnalyticsManager.instance == null) {
                            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                        }
                        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                        if (analyticsManager == null) {
                            throw new NullPointerException();
                        }
                        // Success is tracked as GST_DETAILS_UPDATED with no properties. A missing
                        // analytics manager raises a NullPointerException before the progress
                        // dialog is dismissed.
                        AnalyticsEvent analyticsEvent = new AnalyticsEvent("GST_DETAILS_UPDATED");
                        analyticsEvent.eventProperties = eventProperties;
                        analyticsEvent.setPlatforms(Platform.CLEVER_TAP);
                        analyticsManager.trackEvent(analyticsEvent);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (finalIsGratificationEnabled) {

                            final String gstInfoType = updatedGstDetails.getGstInfoType();
                            Dialog gratificationDialog = new Dialog(InputGSTDetailsActivity.this);
                            gratificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            gratificationDialog.setContentView(R.layout.gst_details_gratification_dialog);

                            gratificationDialog.setCanceledOnTouchOutside(false);

                            WindowManager.LayoutParams LayoutParameters = UiUtils.createCancelableParams(gratificationDialog, false);
                            UiUtils.copyWindowAttributes(gratificationDialog, LayoutParameters);
                            LayoutParameters.width = WindowManager.LayoutParams.MATCH_PARENT;
                            LayoutParameters.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            LayoutParameters.gravity = Gravity.CENTER;

                            // Replaces the dialog window's default background with a transparent
                            // one before applying the adjusted attributes.
                            gratificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            gratificationDialog.getWindow().setAttributes(LayoutParameters);
                            final InputGSTDetailsActivity activityContext = InputGSTDetailsActivity.this;

                            final CardView gratificationView = (CardView) gratificationDialog.findViewById(R.id.detailsSubmitted);

                            final CardView priceChangeLayout = (CardView) gratificationDialog.findViewById(R.id.gstPriceChange);
                            final TextView gratificationTitle = (CustomTextView) gratificationDialog.findViewById(R.id.gratificationTitle);
                            final TextView gratificationGSTProv = (CustomTextView) gratificationDialog.findViewById(R.id.gratificationGSTProv);

                            final LinearLayout price1 = (LinearLayout) gratificationDialog.findViewById(R.id.price1);
                            final LinearLayout price2 = (LinearLayout) gratificationDialog.findViewById(R.id.price2);
                            final LinearLayout price3 = (LinearLayout) gratificationDialog.findViewById(R.id.price3);
                            final CustomFontButton okButton = (CustomFontButton) gratificationDialog.findViewById(R.id.okButton);

                            AppPreferences appPreferences = AppPreferences.getInstance(activityContext);
                            // The price-change panel appears only when the is_gst_mandatory
                            // preference is true (default false) and the type is gstid or
                            // provisionalid. Because this method always sets provisionalid, the
                            // preference alone decides here.
                            if (appPreferences.preferences.getBoolean("is_gst_mandatory", false) &&
                                    (gstInfoType.equals("gstid") ||
                                            gstInfoType.equals("provisionalid"))) {


                                priceChangeLayout.setVisibility(View.VISIBLE);
                                gratificationTitle.setText(getResources().getString(R.string.gst_gratification_title_for_gst));
                                gratificationGSTProv.setVisibility(View.GONE);

                                // reveal the price rows one after another
                                View[] layouts = new View[]{price1, price2, price3};
                                final long delayTime = 2000;
                                // Each row is posted at i * 2000 ms, so the rows start at 0, 2000
                                // and 4000 ms. Every post gets its own row as child plus the same
                                // row and button references.
                                for (int i = 0; i < 3; i++) {
                                    View child = layouts[i];
                                    child.postDelayed(new GstSectionAnimator(activityContext, child, price3, okButton, price2, price1), i * delayTime);
                                }


                            } else {
                                // The submitted title is set only for other info types; otherwise
                                // the title is left unchanged.
                                if (!gstInfoType.equals("gstid") && !gstInfoType.equals("provisionalid")) {
                                    gratificationTitle.setText(getResources().getString(R.string.gst_details_submitted));
                                    gratificationGSTProv.setVisibility(View.VISIBLE);
                                }
                                priceChangeLayout.setVisibility(View.GONE);
                                // Without the price panel, GstSetupFinishRunnable is posted on a
                                // new Handler to run after 3000 ms with this dialog.
                                new Handler().postDelayed(
                                        new GstSetupFinishRunnable(activityContext, gratificationDialog), 3000);
                            }
                            // OK is wired in both branches.
                            okButton.setOnClickListener(new GstDetailsNextListener(activityContext, gratificationDialog));
                            gratificationDialog.show();

                        } else {

                            // Save without the gratification dialog: coming from a blocking
                            // screen, the activities below in the task are finished and the
                            // dashboard is started, and the IC flag is recorded first when that
                            // screen was the IC one. Otherwise only this screen closes.
                            if (fromBlockScreen) {
                                if (fromIcBlockScreen) {
                                    AppPreferences appPreferences = AppPreferences.getInstance(InputGSTDetailsActivity.this);
                                    UiUtils.saveBooleanPreference(appPreferences.preferences, "gst_ic_blocking_screen_shown", true);
                                }
                                finishAffinity();
                                startActivity(AppNavigation.getDashboardIntent(InputGSTDetailsActivity.this));
                            } else
                                finish();

                        }
                    }
                }

                @Override
                public void onError(ApiError error) {

                    // Errors that arrive while finishing are dropped. Otherwise the progress
                    // dialog is dismissed and the extracted server message is shown, leaving the
                    // form as entered for another try.
                    if (!isFinishing()) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showErrorDialog(FeedUtils.extractMessage(error));
                    }
                }
            };

            // Posts the model; both success and error arrive through callBack.
            AppClient.postGstDetails(authToken, storeId, updatedGstDetails, callBack);
        }
    }


}
