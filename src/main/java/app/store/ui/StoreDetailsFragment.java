/*
 * Store details form for store setup. It fills its fields from a Store passed in the arguments, or
 * from saved phone and email, suggests a web handle from the store name, looks up the city for a
 * six-character pincode and loads the store logo with Glide. Views are kept in static fields, so
 * onCreateView must run before the static loadLogo or the validation methods touch them. A logo
 * bottom sheet sends camera and gallery choices to the host's RefreshCallback and starts the logo
 * generator for an activity result. validateForm returns a code for the first failed check, and
 * showValidationError turns that code into a scroll, an inline error and a toast.
 */
package app.store.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.o1.dash101.R;
import com.o1.shop.ui.logoGenerator.LogoGeneratorActivity;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.store.Store;

import app.analytics.AppAnalyticsManager;
import app.analytics.UxCamTracker;
import app.callbacks.RefreshCallback;
import app.core.bundle.UiUtils;
import app.util.AnalyticsTracker;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.UUID;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import org.parceler.Parcels;

public class StoreDetailsFragment extends BaseListFragment implements DialogInterface.OnClickListener {
    public Store store;
    /**
     * Static view references are shared by every instance and are replaced each time onCreateView
     * runs; the static loadLogo and the validation methods read them.
     */
    public static TextInputLayout phoneLayout;
    public static TextInputLayout emailLayout;
    public static TextInputLayout addressLayout;
    public static TextInputLayout cityLayout;
    public static TextInputLayout webAddressLayout;
    public static TextInputLayout pinCodeLayout;
    public static ScrollView brandingScrollView;
    public BottomSheetDialog logoPickerDialog;
    public static ImageView storeLogoImage;
    public static TextView uploadLogoText;
    public static CustomTextView editLogoText;
    public static ProgressBar logoLoadingProgress;
    /**
     * Logo state flags set by the Glide listener in loadLogo: logoLoaded after a successful load,
     * logoLoadFailed after an error, each cleared by the other outcome.
     */
    public static boolean logoLoading;
    public static boolean logoLoaded;
    public static boolean logoLoadFailed;
    public RefreshCallback callback;
    public static CustomFontCheckBox fakeProductCheckBox;
    public static CustomFontCheckBox showOnWebsiteCheckBox;
    static public EditText storeNameEditor;
    static public EditText storeHandleEditor;
    static public EditText emailEditor;
    static public EditText phoneEditor;
    static public EditText addressEditor;
    static public EditText cityEditor;
    static public EditText pinCodeEditor;
    static public TextView handleErrorText;
    /**
     * Codes returned by validateForm and read by showValidationError; each one names the first
     * check that failed.
     */
    private static final int VALIDATION_ERROR_NAME = 0;
    private static final int VALIDATION_ERROR_EMAIL = 1;
    private static final int VALIDATION_ERROR_INCOMPLETE_PHONE = 2;
    private static final int VALIDATION_ERROR_INVALID_PHONE = 3;
    private static final int VALIDATION_ERROR_INCOMPLETE_PIN_CODE = 4;
    private static final int VALIDATION_ERROR_INVALID_PIN_CODE = 5;
    private static final int VALIDATION_ERROR_NO_CITY = 6;
    private static final int VALIDATION_ERROR_EMPTY_HANDLE = 7;
    private static final int VALIDATION_ERROR_HANDLE_SPACES = 8;
    private static final int VALIDATION_ERROR_HANDLE_SHORT = 9;
    private static final int VALIDATION_ERROR_HANDLE_INVALID = 10;
    private static final int VALIDATION_ERROR_NUMERIC_HANDLE = 11;
    private static final int VALIDATION_ERROR_DETAILS_FILLED = 12;
    private static final int VALIDATION_ERROR_EMPTY_ADDRESS = 13;
    private static final int VALIDATION_ERROR_STORE_HANDLE_NO_AVAILABLE = 14;
    /**
     * The success code lies outside the error range 0 to 14, so it can't be confused with an
     * error; showValidationError has no case for it and does nothing.
     */
    private static final int VALID = 420;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_store_details, container, false);
        if (this.getArguments() != null) {
            // The Store arrives wrapped with Parceler under the key store_data; without arguments
            // nothing is unwrapped and the form starts from preferences only.
            store = Parcels.unwrap(this.getArguments().getParcelable("store_data"));

        }
        view.findViewById(R.id.google_progress).setVisibility(View.VISIBLE);
        editLogoText = view.findViewById(R.id.edit_logo_textview);
        uploadLogoText = view.findViewById(R.id.upload_store_logo_text);
        storeNameEditor = view.findViewById(R.id.storeNameEditor);
        storeHandleEditor = view.findViewById(R.id.storeWebAddressEditor);
        webAddressLayout = view.findViewById(R.id.til2);
        // The saved store web URL is shown as a fixed prefix, so the handle field holds only the
        // part after it.
        webAddressLayout.setPrefixText(AppPreferences.getInstance(getContext()).getPref().getString("storeweburl", ""));
        storeHandleEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A handle is suggested only when the field gains focus while empty, so a typed or
                // loaded handle is never replaced.
                if (b && getTrimmedText(storeHandleEditor).isEmpty()) {
                    String store_handle = getTrimmedText(storeNameEditor);
                    if (store_handle.contains("")) {
                        // Apostrophes are dropped before the other symbols are replaced, so
                        // "Bob's" becomes "Bobs" rather than "Bob-s".
                        if(store_handle.contains("'")) {
                            store_handle = store_handle.replaceAll("'", "");
                        }
                        // Each run of other characters becomes one hyphen: "Bobs Shop & Co" gives
                        // "Bobs-Shop-Co", and "Cafe!" gives "Cafe-", whose trailing hyphen the
                        // next step removes.
                        store_handle = store_handle.replaceAll("[^A-Za-z0-9]+", "-");
                        if (store_handle.endsWith("-")) {
                            store_handle = store_handle.substring(0, store_handle.length() - 1);
                        }
                        // Runs collapse to a single hyphen and the name was trimmed, so one cut at
                        // each end is enough; "#1 Store" becomes "-1-Store" and then "1-Store".
                        if (store_handle.startsWith("-")) {
                            store_handle = store_handle.substring(1, store_handle.length());
                        }
                    }
                    storeHandleEditor.setText(store_handle);
                }
            }
        });
        phoneEditor = view.findViewById(R.id.storePhoneEditor);
        emailEditor = view.findViewById(R.id.storeEmailEditor);
        addressEditor = view.findViewById(R.id.storeAddressEditor);
        cityEditor = view.findViewById(R.id.storeCityEditor);
        pinCodeEditor = view.findViewById(R.id.storePinCodeEditor);
        // Phone, email, address, city and pincode fields are hidden from UxCam session recordings.
        UxCamTracker.occludeSensitiveViews(phoneEditor,emailEditor,addressEditor,cityEditor,pinCodeEditor);
        pinCodeEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // A non-empty pincode triggers work only at exactly six characters, so shorter
                    // or longer values leave the city as it is, while clearing the field also
                    // clears the city.
                    if (!editable.toString().equalsIgnoreCase("") && editable.toString().length() != 0) {
                        if (editable.toString().length() == 6) {
                            // The store's own pincode reuses its saved city without a request,
                            // which is the path taken when onCreateView fills the pincode from the
                            // store; any other six-character value asks the server.
                            if (store != null && store.getStorePincode().equalsIgnoreCase(editable.toString())) {
                                cityEditor.setText(store.getStoreCity());
                            } else {
                                fetchCityForPincode();
                            }
                        }
                    } else {
                        cityEditor.setText("");

                    }
                }
            }
        });
        pinCodeEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Runs on both focus gain and focus loss, so a six-character pincode with an empty
                // city is looked up again whenever focus changes.
                if (pinCodeEditor.getText().toString().length() == 6 && UiUtils.equalsIgnoreCaseText(cityEditor, "")) {
                    fetchCityForPincode();
                }


            }
        });
        cityLayout = view.findViewById(R.id.til6);
        emailLayout = view.findViewById(R.id.til4);
        phoneLayout = view.findViewById(R.id.til3);
        handleErrorText = view.findViewById(R.id.handleError);
        pinCodeLayout = view.findViewById(R.id.til7);
        addressLayout = view.findViewById(R.id.til5);
        fakeProductCheckBox = view.findViewById(R.id.chkFake);
        showOnWebsiteCheckBox = view.findViewById(R.id.showOnWebsite);
        showOnWebsiteCheckBox.setOnCheckedChangeListener(ShowOnWebsiteToggleListener.INSTANCE);
        logoLoadingProgress = view.findViewById(R.id.logo_image_loading_progress);
        boolean storeAvailable = AppPreferences.getInstance(getHostActivity()).getPref().getBoolean("store_available", false);
        // Saved user phone and email serve as defaults; the store block below overwrites them when
        // a Store was passed.
        phoneEditor.setText(AppPreferences.getInstance(getHostActivity()).getPref().getString("userPhone", ""));
        emailEditor.setText(AppPreferences.getInstance(getHostActivity()).getPref().getString("userEmail", ""));
        // Bottom sheet for choosing a logo source: the gallery icon and label share one listener
        // class, the logo-creator icon and label share another, and the camera icon and label use
        // ClickListener and ButtonClickListener.
        logoPickerDialog = new BottomSheetDialog(getHostActivity(), R.style.AppTheme_BottomSheet_RoundCorner);
        logoPickerDialog.setContentView(R.layout.bottom_sheet_logo_picker);
        CustomTextView logoTittle = logoPickerDialog.findViewById(R.id.logo);
        logoTittle.setText(this.getString(R.string.update_logo));
        ImageView cancel_button_gallery_white = logoPickerDialog.findViewById(R.id.button_open_gallery);
        CustomTextView button_open_gallery_white = logoPickerDialog.findViewById(R.id.txt_open_gallery);
        ImageView logo_icon = logoPickerDialog.findViewById(R.id.iv_logo_creator);
        CustomTextView logo_creator = logoPickerDialog.findViewById(R.id.tv_logo_creator);
        ImageView action_camera = logoPickerDialog.findViewById(R.id.img_camera);
        CustomTextView camera_text = logoPickerDialog.findViewById(R.id.action_camera);
        cancel_button_gallery_white.setOnClickListener(new GalleryIconClickListener(this));
        button_open_gallery_white.setOnClickListener(new GalleryIconClickListener(this));
        logo_icon.setOnClickListener(new LogoCreatorIconClickListener(this));
        logo_creator.setOnClickListener(new LogoCreatorIconClickListener(this));
        action_camera.setOnClickListener(new ClickListener(this));
        camera_text.setOnClickListener(new ButtonClickListener(this));
        logoPickerDialog.setCancelable(false);
        logoPickerDialog.setCanceledOnTouchOutside(true);
        storeLogoImage = view.findViewById(R.id.store_logo_image);
        storeLogoImage.setOnClickListener(new UpdateLogoClickListener(this));
        editLogoText.setOnClickListener(new UpdateLogoClickListener(this));
        brandingScrollView = view.findViewById(R.id.brandingLayout);
        brandingScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Holds 0 until the keyboard has been hidden during the current gesture, then 1 until
            // the finger lifts.
            private int keyboardHidden = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        keyboardHidden = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The keyboard is hidden once per drag rather than on every move event;
                        // returning false below lets the scroll view still scroll.
                        if (keyboardHidden == 0) {
                            AppUtils.hideKeyboardFromActivity(getHostActivity());
                            keyboardHidden = 1;
                        }
                        break;
                }
                return false;
            }
        });
        /***
         * To show current data that store has.
         */
        if (store != null) {
            storeNameEditor.setText(store.getStoreName());
            storeHandleEditor.setText(store.getStoreHandle());
            addressEditor.setText(store.getStoreAddress());
            emailEditor.setText(store.getStoreEmail());
            phoneEditor.setText(store.getStorePhone());
            // The checkbox means "show the phone" and the store field means "hide it", hence the
            // negation.
            showOnWebsiteCheckBox.setChecked(!store.isHidePhoneNumber());
            cityEditor.setText(store.getStoreCity());
            pinCodeEditor.setText(store.getStorePincode());
            // For an existing store, the confirmation box that validateForm requires starts
            // ticked.
            fakeProductCheckBox.setChecked(true);
            // loadLogo shows the progress spinner; its listener later replaces it with the logo or
            // the placeholder.
            loadLogo(store.getLogoUrl(),getHostActivity());
        }

        // Without a store no logo is loaded, so the spinner is hidden and the upload prompt is
        // shown at once.
        if(store==null){
            logoLoadingProgress.setVisibility(View.GONE);
            storeLogoImage.setVisibility(View.VISIBLE);
            uploadLogoText.setVisibility(View.VISIBLE);
        }

        // The page progress shown at the start is hidden before returning; both changes happen
        // within this one call.
        view.findViewById(R.id.google_progress).setVisibility(View.GONE);
        return view;
    }
    /**
     * Loads url into the shared storeLogoImage and sets the logo flags and the upload or edit
     * label from the outcome; onCreateView must have assigned the static views first.
     */
    public static void loadLogo(String url, Context context) {

        // Clearing first cancels any earlier request on the view, so a late result from it can't
        // overwrite this one.
        Glide.with(context).clear(storeLogoImage);
        logoLoadingProgress.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirst) {
                        // A logo that can't be shown is removed from the store when it is saved next.
                        logoLoaded = false;
                        logoLoadFailed = true;
                        storeLogoImage.setVisibility(View.VISIBLE);
                        logoLoadingProgress.setVisibility(View.GONE);
                        uploadLogoText.setVisibility(View.VISIBLE);
                        editLogoText.setVisibility(View.GONE);
                        storeLogoImage.setImageResource(R.drawable.image_placeholder);
                        // Returning true stops Glide from setting an error image itself, so the
                        // placeholder set here stays.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirst) {
                        Drawable logoImage = (Drawable) resource;
                        logoLoaded = true;
                        logoLoadFailed = false;
                        logoLoading = false;
                        storeLogoImage.setVisibility(View.VISIBLE);
                        logoLoadingProgress.setVisibility(View.GONE);
                        uploadLogoText.setVisibility(View.GONE);
                        editLogoText.setVisibility(View.VISIBLE);
                        // Returning false lets Glide put the loaded drawable into storeLogoImage.
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new ObjectKey(UUID.randomUUID().toString()))
                .skipMemoryCache(true)
                .into(storeLogoImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the visibility hint on each resume makes setUserVisibleHint call trackScreen, so
        // every resume logs a page view.
        this.setUserVisibleHint(true);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            trackScreen();
        }
    }

    @Override
    public void trackScreen() {
        try {
            pageName = "STORE_SETUP";
            subPageName = "STORE_DETAILS";
            trackingParams = new HashMap<>();
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            if (storePrefs != null) {
                // The label passed still holds the previous screen's value, because it is
                // overwritten only after this call; the page view is skipped when storePrefs is
                // null.
                storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            }
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = subPageName;

        } catch (Exception e) {
            // Tracking failures are reported here and never reach the caller.
            AnalyticsErrorReporter.reportException(e);
        }
    }

    public final void fetchCityForPincode() {
        // Sends the trimmed pincode with the user's auth token; PincodeLookupCallback receives
        // this fragment.
        AppClient.getCityFromPincode(AppUtils.getAuthToken(getHostActivity()), pinCodeEditor.getText().toString().trim(), new PincodeLookupCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement RefreshCallback; if it doesn't, the cast failure is only
            // recorded and callback is left unassigned, while onCameraOptionClicked and
            // onGalleryOptionClicked call it.
            callback = (RefreshCallback) context;
            this.trackOnResume = true;
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Every check in validateForm goes through this, so leading and trailing spaces never count.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public Boolean isPhoneNumberHidden() {
        return !showOnWebsiteCheckBox.isChecked();
    }

    /**
     * Example: the store hides the phone and the box is now ticked, so isPhoneNumberHidden gives
     * false against the store's true, and the result is true.
     */
    public Boolean hasPhoneVisibilityChanged() {
        if (store == null)
            return false;
        else
            return isPhoneNumberHidden() != store.isHidePhoneNumber();
    }

    /**
     * Each picker option closes the sheet before acting, then logs USER_CLICKED_VIEW with its own
     * VIEW_NAME under STORE_SETUP and STORE_DETAILS.
     */
    public void onCameraOptionClicked() {
        logoPickerDialog.dismiss();
        callback.onCameraClicked();
        HashMap<String, Object> eventProps = new HashMap<>();
        eventProps.put("VIEW_NAME", "CAPTURE_VIA_CAMERA");
        eventProps.put("PAGE_NAME", "STORE_SETUP");
        eventProps.put("SUB_PAGE_NAME", "STORE_DETAILS");
        AppAnalyticsManager.Companion.getInstance().trackEvent("USER_CLICKED_VIEW", eventProps);
    }

    public void onGalleryOptionClicked() {
        logoPickerDialog.dismiss();
        callback.onGalleryClicked();
        HashMap<String, Object> eventProps = new HashMap<>();
        eventProps.put("VIEW_NAME", "UPLOAD_FROM_GALLERY");
        eventProps.put("PAGE_NAME", "STORE_SETUP");
        eventProps.put("SUB_PAGE_NAME", "STORE_DETAILS");
        AppAnalyticsManager.Companion.getInstance().trackEvent("USER_CLICKED_VIEW", eventProps);
    }

    public void onLogoGeneratorClicked() {
        logoPickerDialog.dismiss();
        // The generator's result returns to the host activity under request code 100, not to this
        // fragment.
        getHostActivity().startActivityForResult(LogoGeneratorActivity.LogoGeneratorLauncher.newIntent(getHostActivity(), true), 100);
        HashMap<String, Object> eventProps = new HashMap<>();
        eventProps.put("VIEW_NAME", "GENERATE_LOGO");
        eventProps.put("PAGE_NAME", "STORE_SETUP");
        eventProps.put("SUB_PAGE_NAME", "STORE_DETAILS");
        AppAnalyticsManager.Companion.getInstance().trackEvent("USER_CLICKED_VIEW", eventProps);
    }

    public void showValidationError(Context context, int errorCode) {
        // attachedContext is set first, because the toasts below are shown after it in every case
        // that has one.
        this.attachedContext = context;
        switch (errorCode) {
            case VALIDATION_ERROR_NAME:
                AppUtils.scrollViewTo(brandingScrollView, storeNameEditor);
                showErrorToast("Empty Fields are not allowed");
                break;
            case VALIDATION_ERROR_NUMERIC_HANDLE:
                AppUtils.scrollViewTo(brandingScrollView, storeHandleEditor);
                handleErrorText.setError("Store handle cant have only numbers");
                showErrorToast("Store handle cant have only numbers");
                break;
            case VALIDATION_ERROR_EMAIL:
                AppUtils.scrollViewTo(brandingScrollView, emailEditor);
                emailLayout.setError("Please enter valid email.");
                showErrorToast("Please enter a valid email");
                break;
            case VALIDATION_ERROR_DETAILS_FILLED:
                AppUtils.scrollViewTo(brandingScrollView, fakeProductCheckBox);
                showErrorToast("Kindly confirm that the products are not fake");
                break;
            // An unavailable handle shows only the inline error, with no toast.
            case VALIDATION_ERROR_STORE_HANDLE_NO_AVAILABLE:
                AppUtils.scrollViewTo(brandingScrollView, storeHandleEditor);
                handleErrorText.setError("Choose a different store handle");

                break;
            case VALIDATION_ERROR_EMPTY_ADDRESS:
                AppUtils.scrollViewTo(brandingScrollView, addressEditor);
                addressLayout.setError("Please enter a valid address");
                showErrorToast("Empty fields are not allowed");
                break;
            case VALIDATION_ERROR_INCOMPLETE_PHONE:
                AppUtils.scrollViewTo(brandingScrollView, phoneEditor);
                phoneLayout.setError("Please enter 10 digit number.");
                showErrorToast("Please enter 10 digit number");
                break;
            case VALIDATION_ERROR_INVALID_PHONE:
                AppUtils.scrollViewTo(brandingScrollView, phoneEditor);
                phoneLayout.setError("Please enter a valid phone number");
                showErrorToast("Please enter a valid phone number");
                break;
            case VALIDATION_ERROR_INCOMPLETE_PIN_CODE:
                // The pincode and city cases scroll to the confirmation checkbox, then move focus
                // to the field itself.
                AppUtils.scrollViewTo(brandingScrollView, fakeProductCheckBox);
                pinCodeLayout.setError("Please enter 6 digit pincode.");
                showErrorToast("Please enter 6 digit pincode");
                pinCodeEditor.requestFocus();
                break;
            case VALIDATION_ERROR_INVALID_PIN_CODE:
                AppUtils.scrollViewTo(brandingScrollView, fakeProductCheckBox);
                pinCodeLayout.setError("Please enter a valid pincode");
                showErrorToast("Please enter a valid pincode");
                pinCodeEditor.requestFocus();
                break;
            case VALIDATION_ERROR_NO_CITY:
                AppUtils.scrollViewTo(brandingScrollView, fakeProductCheckBox);
                cityLayout.setError("Please enter a valid city");
                showErrorToast("Please enter a valid city");
                cityEditor.requestFocus();
                break;
            case VALIDATION_ERROR_EMPTY_HANDLE:
                AppUtils.scrollViewTo(brandingScrollView, storeHandleEditor);
                showErrorToast("Empty Fields are not allowed");
                break;
            case VALIDATION_ERROR_HANDLE_SHORT:
                AppUtils.scrollViewTo(brandingScrollView, storeHandleEditor);
                handleErrorText.setError("Store handle should be at least 8 characters");
                showErrorToast("Store handle should be at least 8 characters");
                break;
            case VALIDATION_ERROR_HANDLE_SPACES:
                AppUtils.scrollViewTo(brandingScrollView, storeHandleEditor);
                handleErrorText.setError("Spaces are not allowed in handle.");
                showErrorToast("Spaces are not allowed in handle");
                break;

            case VALIDATION_ERROR_HANDLE_INVALID:
                AppUtils.scrollViewTo(brandingScrollView, storeHandleEditor);
                handleErrorText.setError("Store handle has invalid characters ");
                showErrorToast("Store handle has invalid characters");
                break;
        }
    }

    public final void showLogoPicker() {
        // Clears from_more_fragment before showing the sheet; onClick below clears the same flag.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(getActivity()).getPref(), "from_more_fragment", false);
        logoPickerDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(getActivity()).getPref(), "from_more_fragment", false);
    }

    /**
     * Clears the layout errors, then checks the fields in form order (name, email, phone, pincode,
     * city, handle, checkbox) and returns the code of the first failure, or VALID.
     */
    public int validateForm() {
        cityLayout.setError(null);
        phoneLayout.setError(null);
        emailLayout.setError(null);
        pinCodeLayout.setError(null);
        addressLayout.setError(null);
        if (getTrimmedText(storeNameEditor).equalsIgnoreCase(""))
            return VALIDATION_ERROR_NAME;
        else if (!getTrimmedText(emailEditor).equalsIgnoreCase("") & !getTrimmedText(emailEditor).contains("@"))
            return VALIDATION_ERROR_EMAIL;
        else if (!getTrimmedText(phoneEditor).equalsIgnoreCase("") & getTrimmedText(phoneEditor).length() != 10)
            return VALIDATION_ERROR_INCOMPLETE_PHONE;
        else if (getTrimmedText(phoneEditor).contains(" ") || !getTrimmedText(phoneEditor).matches("[0-9]+"))
            return VALIDATION_ERROR_INVALID_PHONE;
        else if (!getTrimmedText(pinCodeEditor).equalsIgnoreCase("") & getTrimmedText(pinCodeEditor).length() != 6)
            return VALIDATION_ERROR_INCOMPLETE_PIN_CODE;
        else if (getTrimmedText(pinCodeEditor).contains(" ") || !getTrimmedText(pinCodeEditor).matches("[0-9]+"))
            return VALIDATION_ERROR_INVALID_PIN_CODE;
        else if (getTrimmedText(cityEditor).equalsIgnoreCase(""))
            return VALIDATION_ERROR_NO_CITY;

        else if (getTrimmedText(storeHandleEditor).equalsIgnoreCase(""))
            return VALIDATION_ERROR_EMPTY_HANDLE;
        else if (getTrimmedText(storeHandleEditor).contains(" "))
            return VALIDATION_ERROR_HANDLE_SPACES;
        else if (getTrimmedText(storeHandleEditor).length() < 8)
            return VALIDATION_ERROR_HANDLE_SHORT;
        else if (!getTrimmedText(storeHandleEditor).matches("^\\w[\\w\\-]+\\w$"))
            return VALIDATION_ERROR_HANDLE_INVALID;
        else if (getTrimmedText(storeHandleEditor).matches("\\d+"))
            return VALIDATION_ERROR_NUMERIC_HANDLE;
        else if (!fakeProductCheckBox.isChecked())
            return VALIDATION_ERROR_DETAILS_FILLED;
        else
            return VALID;
    }



}
