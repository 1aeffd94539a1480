/*
 * Runs a three-tab store setup screen (store details, payment and delivery, website settings) in a
 * ViewPager2 and turns the user's edits into a store update request. When the "store_available"
 * preference is set, the store is fetched first and the tabs are built once it arrives; otherwise
 * setupTabs runs at once with no store. The page callback, resolvePendingResult and the save flow
 * share pendingResultCode, where 420 means nothing is pending. Form values are read through static
 * editors on StoreDetailsFragment and static checkboxes on StorePaymentAndDeliveryFragment.
 * hasUnsavedChanges compares those values with the loaded store and decides both whether the exit
 * dialog appears and whether saveStore sends an update.
 */
package com.o1.shop.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import app.factory.ShopUtilsKt;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.dash101.R;
import com.o1.shop.services.StoreLogoImageUploadService;
import com.o1.shop.ui.saasHelp.HelpActivity;
import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.abtesting.StoreDashboardUserGuidanceDataModel;
import com.ixneto.store.Store;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.ApiError;
import app.api.callbacks.ListCategoryElementsCallback;
import app.api.callbacks.WABusinessNudgeCallback;
import app.core.bundle.UiUtils;
import app.dash.settings.WebsiteSettings;
import com.kbeanie.imagechooser.api.ChosenImage;
import app.order.dialog.WaBusinessNudgeCallback;
import app.order.dialog.WhatsAppNudgeDialog;
import app.store.ui.StoreDetailsFragment;
import app.ui.adapter.FragmentListAdapter;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.BusinessNudgeCallback;
import app.ui.listeners.ImageChooserActivity;
import app.ui.listeners.ImageCompressTask;
import app.ui.listeners.StoreSetupTabsCallback;
import app.ui.listeners.StoreSetupDialogClickListener;
import app.ui.listeners.StoreSetupDismissListener;
import app.ui.listeners.StoreSetupNextClickListener;
import app.ui.listeners.StoreSetupSkipClickListener;
import app.ui.listeners.StoreSetupTabConfigurator;
import app.util.AbTestingUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import org.parceler.Parcels;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Listens to global layout changes on the main content so the save button can be hidden while the
 * soft keyboard shrinks the visible area.
 */
public class StoreSetupActivity extends ImageChooserActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    public ProgressBar progressBar;
    public Button saveButton;
    public Dialog progressDialog;
    public TabLayout tabLayout;

    /**
     * Static, so the value is shared by every instance and outlives this activity;
     * hasUnsavedChanges() only rewrites it when both fragments exist and otherwise returns
     * whatever was stored last.
     */
    public static boolean hasUnsavedChanges = false;
    /**
     * Read once in onCreate from the "store_available" preference; it chooses between fetching an
     * existing store and building empty tabs, sets the save button's label, and gates the whole
     * network part of saveStore.
     */
    public boolean isStoreAvailable;
    /**
     * Taken from the optional "landing_tab" extra and applied in setupTabs, where a set
     * destinationScreenId can override it.
     */
    public int landingTab = 0;
    /**
     * 420 is the "nothing pending" value; any other number is a code from validateForm or
     * getPaymentSelectionCode, waiting to be shown once the pager settles on tab 0 or 1.
     */
    public int pendingResultCode = 420;
    /**
     * Request code for the cropping screen started from ImageProcessingTask; onActivityResult
     * matches results against it to pick up the cropped logo path.
     */
    public int logoRequestCode = 901;
    /**
     * Keeps onCreate from registering the global layout listener a second time on the same
     * instance.
     */
    public boolean layoutListenerAdded = false;
    public ImageView helpImage;
    public RelativeLayout mainContent;

    public Store store;
    public ViewPager2 viewPager;
    public FragmentListAdapter pagerAdapter;
    /**
     * One flag per fragment, in tab order; index 0 starts as true and the others become true as
     * onPageSelected reaches them.
     */
    public List<Boolean> pageVisited;
    public List<String> tabTitles;
    public List<Fragment> fragments;
    public StoreDetailsFragment storeDetailsFragment;
    public StorePaymentAndDeliveryFragment paymentFragment;
    /**
     * Read by saveOnExit together with pendingImagePath; pendingSaveOnResume records that the
     * nudge dialog could not be shown because the activity was in the background.
     */
    public Boolean hasPendingSave = false;
    public String pendingImagePath = null;
    public Boolean pendingSaveOnResume = false;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    public StoreSetupActivity() {
        // Built in the constructor but registered only at the end of setupTabs, so pageVisited,
        // saveButton and viewPager already exist whenever it fires.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps a position beyond the list from throwing.
                if (position < pageVisited.size()) pageVisited.set(position, true);
                // For a new store the button reads "next" until every tab has been seen; for
                // example, after visiting tabs 1 and 2 the flags are [true, true, true] and the
                // label becomes "save".
                if (!isStoreAvailable) {
                    if (allPagesVisited()) {
                        saveButton.setText(getResources().getString(R.string.save));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acting only once scrolling has settled means a pending validation code is shown
                // on the tab the user actually landed on, not halfway through a swipe.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // The details form with its text fields is tab 0, so leaving it hides the
                    // keyboard.
                    if (viewPager.getCurrentItem() != 0) {
                        AppUtils.hideKeyboardFromActivity(StoreSetupActivity.this);
                    }
                    if (getCurrentTab() == 0) {
                        // resolvePendingResult stores a code and switches tabs; the code is shown
                        // here after the switch ends and then reset to 420 so it appears only
                        // once.
                        if (pendingResultCode != 420) {
                            storeDetailsFragment.showValidationError(StoreSetupActivity.this, pendingResultCode);
                            pendingResultCode = 420;
                        }
                    } else if (getCurrentTab() == 1) {
                        if (pendingResultCode != 420) {
                            paymentFragment.onPaymentOptionCountChanged(StoreSetupActivity.this, pendingResultCode);
                            pendingResultCode = 420;
                        }
                    }
                }
            }
        };
    }

    /**
     * The mandatory extras come from the base class; callers may add an int "landing_tab" extra to
     * open a specific tab.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, StoreSetupActivity.class);
        intent.putExtras(createMandatoryExtras());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_setup);
        setupAppToolbar(0, getString(R.string.store_setup), R.layout.layout_top_bar_white);

        mainContent = (RelativeLayout) findViewById(R.id.main_content);
        // onCreate can run again on the same object only through the base class, and the flag
        // keeps the listener from being added twice.
        if (!layoutListenerAdded) {
            mainContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
            layoutListenerAdded = true;
        }

        // Without the extra, landingTab keeps its default of 0, the details tab.
        if (getIntent() != null && getIntent().hasExtra("landing_tab")) {
            landingTab = getIntent().getIntExtra("landing_tab", 0);
        }

        helpImage = toolbar.findViewById(R.id.customImage);
        helpImage.setVisibility(View.VISIBLE);
        helpImage.setImageResource(R.drawable.ic_help);
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HelpActivity.createLandingIntent(StoreSetupActivity.this, 3));
            }
        });

        progressDialog = AppUtils.createProgressDialog(this);

        progressBar = findViewById(R.id.google_progress);
        // The spinner stays up until setupTabs hides it, which for an existing store happens only
        // after the fetch completes.
        progressBar.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();

        saveButton = findViewById(R.id.saveStoreButton);
        // setupTabs makes the button visible and attaches its click listener, so it cannot be
        // pressed before the fragments exist.
        saveButton.setVisibility(View.GONE);
        // With an existing store the tabs are built later through StoreSetupTabsCallback once the
        // store has loaded; until then the spinner stays visible and the fragments are null.
        isStoreAvailable = AppPreferences.getInstance(this).preferences.getBoolean("store_available", false);
        // The new-store label "next" is later swapped for "save" by the page callback once all
        // tabs are visited.
        if (isStoreAvailable) {
            saveButton.setText(getResources().getString(R.string.save_update_store));
        } else {
            saveButton.setText(getResources().getString(R.string.next));
        }

        // folderPath is static on the image chooser base class, so this assignment applies to
        // every screen that reads it.
        ImageChooserActivity.folderPath = AppConfig.appName;

        // Uses the stored "storeId" preference, 0 when missing; the tabs are built from the
        // callback's result.
        if (isStoreAvailable)
            AppClient.getStore(authToken, AppPreferences.getInstance(this).preferences.getLong("storeId", 0L),
                    new StoreSetupTabsCallback(this));
        else if (!isStoreAvailable) {
            // With a null store the fragments receive no arguments, and hasUnsavedChanges later
            // fails on the null store inside its try blocks.
            store = null;
            setupTabs(null);
        }

        progressDialog = AppUtils.createProgressDialog(StoreSetupActivity.this);
        long storeId = AppUtils.getStoreId(this);
        // The nudge response is routed back to this activity through three nested callback
        // wrappers; 124 is passed to the request as given.
        BusinessNudgeCallback nudgeListener = new BusinessNudgeCallback(this);
        WaBusinessNudgeCallback nudgeCallback = new WaBusinessNudgeCallback(nudgeListener, null);
        AppClient.getApiClient().getWABusinessNudge(storeId, 124).enqueue(new WABusinessNudgeCallback(nudgeCallback));
        // Called directly so a page view is logged on first open, not only after a return from the
        // background.
        onReturnFromBackground();
    }

    /**
     * The base class's close hook goes through the unsaved-changes check instead of finishing
     * right away.
     */
    @Override
    public void finishActivity2() {
        showUnsavedChangesDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store_setup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPermissionResult(int requestCode, boolean isGranted) {
        // Request 10 retries the camera and 11 the gallery once permission is granted; a denial
        // does nothing further.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == logoRequestCode) {
                if (data != null) {
                    String picPath = data.getStringExtra("store_logo_image_path");
                    if (picPath != null && !isFinishing()) {
                        // An empty path is treated like a missing one, and nothing changes.
                        if (!picPath.equalsIgnoreCase("")) {
                            AppPreferences.getInstance(this).putString("store_logo_path", picPath);
                            // These static flags make showUnsavedChangesDialog ask before leaving,
                            // and make saveStore start the logo upload service even when no text
                            // field changed.
                            StoreDetailsFragment.logoLoading = true;
                            StoreDetailsFragment.logoLoaded = true;
                            StoreDetailsFragment.logoLoadFailed = false;
                            // Clearing first cancels any earlier load into the same view, so an
                            // older image cannot land on top of the new one.
                            Glide.with(this).clear(StoreDetailsFragment.storeLogoImage);
                            Uri uri = Uri.fromFile(new File(picPath));
                            Glide.with(this).load(uri).into(StoreDetailsFragment.storeLogoImage);
                            StoreDetailsFragment.uploadLogoText.setVisibility(View.INVISIBLE);
                            StoreDetailsFragment.editLogoText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (requestCode == 100) {
                // For request 100 the logo is reloaded from the "LOGO_IMAGE_URL" preference, and
                // RESULT_OK is set for the caller only when that URL is not blank.
                String profileUrl = AppPreferences.getInstance(this).preferences.getString("LOGO_IMAGE_URL", "");
                if (!isFinishing() && !ShopUtilsKt.isNullOrBlankString(profileUrl)) {
                    StoreDetailsFragment.loadLogo(profileUrl, this);
                    setResult(Activity.RESULT_OK);
                }
            } else if (requestCode == 291 || requestCode == 294) {
                // The chooser manager is created on demand here if it is not set yet, before
                // results 291 and 294 are passed to it.
                if (imageChooserManager == null) {
                    initImageChooser();
                }
                imageChooserManager.handleActivityResult(requestCode, data);
            }
        }
    }

    @Override
    public void onImageChosen(ChosenImage chosenImage) {
        // runOnUiThread runs the work at once when already on the main thread and posts it
        // otherwise, so the compression task always starts from the main thread.
        this.runOnUiThread(new ImageSelectionRunnable(this, chosenImage));
    }

    @Override
    public void onError(String reason) {
    }

    /**
     * Shows the nudge dialog only while the activity is in the foreground; otherwise it sets
     * pendingSaveOnResume so onResume calls this method again.
     */
    public void saveOnExit() {
        if (hasPendingSave) {
            if (ShopUtilsKt.isActivityInForeground(this)) {
                if (pendingImagePath != null) {
                    WhatsAppNudgeDialog.Companion.show(this, pendingImagePath, 124);
                }
                // Both flags are cleared together so neither onResume nor back press repeats the
                // dialog.
                pendingSaveOnResume = hasPendingSave = false;
            } else {
                pendingSaveOnResume = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a pending save, back press only runs saveOnExit and does not finish the activity.
        if (hasPendingSave) {
            saveOnExit();
        } else {
            showUnsavedChangesDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a saveOnExit that was put off while the activity was in the background.
        if (pendingSaveOnResume) {
            saveOnExit();
        }
    }

    @Override
    public void onDestroy() {
        // A failure while dismissing is recorded under a custom key instead of stopping onDestroy,
        // so super.onDestroy() still runs.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("progress_dialog_window_leak", "StoreSetup-OnDestroy");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        super.onDestroy();
    }

    public final void showUnsavedChangesDialog() {
        // Finishes at once only when no field differs from the loaded store and no logo change is
        // pending; a logo change alone is enough to bring up the dialog.
        if (!hasUnsavedChanges() && !StoreDetailsFragment.logoLoading) {
            AppUtils.hideKeyboardFromActivity(StoreSetupActivity.this);
            finish();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_layout);
            // The dialog cannot be dismissed by an outside touch or by back, so one of its three
            // buttons has to be used.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            ViewStub popupContentContainer = dialog.findViewById(R.id.popup_content_container);
            // A ViewStub can be inflated only once, which holds here because each call builds a
            // new dialog.
            popupContentContainer.setLayoutResource(R.layout.custom_dialog_text_layout);
            CustomTextView dialogText = (CustomTextView) popupContentContainer.inflate().findViewById(R.id.generic_dialog_text);
            dialogText.setText("You have made changes to your store. Do you wish to save these changes?");
            ((CustomTextView) dialog.findViewById(R.id.popup_title)).setText("Save your changes?");
            ((CustomTextView) dialog.findViewById(R.id.left_action_button)).setText("Discard");
            ((CustomTextView) dialog.findViewById(R.id.right_action_button)).setText("Save");
            dialog.findViewById(R.id.close_dialog_button).setVisibility(View.VISIBLE);
            // The close, discard and save buttons each get a listener that holds this activity and
            // the dialog.
            dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new StoreSetupDismissListener(this, dialog));
            dialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.left_action_button).setOnClickListener(new StoreSetupSkipClickListener(this, dialog));
            dialog.findViewById(R.id.right_action_button).setOnClickListener(new StoreSetupDialogClickListener(this, dialog));
            dialog.show();
        }
    }

    public int getCurrentTab() {
        // Returns -1 before setupTabs creates the pager, so callers comparing the result with 0 or
        // 1 match nothing.
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        } else {
            return -1;
        }
    }

    public boolean allPagesVisited() {
        // ANDs every flag; for example [true, false, true] gives false, and an empty list would
        // give true.
        boolean allVisited = true;
        Iterator<Boolean> pageIterator = this.pageVisited.iterator();

        while (pageIterator.hasNext()) {
            boolean visited = pageIterator.next();
            allVisited = allVisited && visited;
        }

        return allVisited;
    }

    public final boolean hasUnsavedChanges() {
        // Recomputes only when both fragments exist and otherwise returns the last stored static
        // value, which is false at first. Each text field is compared with String.equals, so a
        // trailing space ("Abc " against "Abc") counts as a change.
        if (storeDetailsFragment != null && paymentFragment != null) {
            boolean detailsChanged;
            try {
                detailsChanged = !StoreDetailsFragment.storeHandleEditor.getText().toString().equals(store.getStoreHandle())
                        || !StoreDetailsFragment.storeNameEditor.getText().toString().equals(store.getStoreName())
                        || !StoreDetailsFragment.addressEditor.getText().toString().equals(store.getStoreAddress())
                        || !StoreDetailsFragment.cityEditor.getText().toString().equals(store.getStoreCity())
                        || !StoreDetailsFragment.emailEditor.getText().toString().equals(store.getStoreEmail())
                        || !StoreDetailsFragment.phoneEditor.getText().toString().equals(store.getStorePhone())
                        || !StoreDetailsFragment.pinCodeEditor.getText().toString().equals(store.getStorePincode())
                        || storeDetailsFragment.hasPhoneVisibilityChanged();
            } catch (Exception e) {
                // A failure while reading the details fields counts as "no change" there, leaving
                // the payment comparison to decide.
                detailsChanged = false;
            }
            boolean paymentChanged;
            try {
                // All nine values must match for the payment tab to count as unchanged; the money
                // values are compared by a compareTo result of zero.
                paymentChanged = !(store.isCod() == StorePaymentAndDeliveryFragment.codCheckBox.isChecked()
                        && store.isDebitcreditcard() == StorePaymentAndDeliveryFragment.onlinePaymentCheckBox.isChecked()
                        && store.isSelfCollection() == StorePaymentAndDeliveryFragment.neftCheckBox.isChecked()
                        && store.isSelfCollectionPaytm() == StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox.isChecked()
                        && store.isSelfDelivery() == paymentFragment.isShippingOptionSelected("self_shipment")
                        && store.getShippingChargeScheme() == paymentFragment.getShippingChargeScheme()
                        && store.getMinBillValue().compareTo(paymentFragment.getMinBillValue()) == 0
                        && store.getShippingCharge().compareTo(paymentFragment.getShippingCharges()) == 0
                        && store.getCodCharge().compareTo(paymentFragment.getCodCharges()) == 0);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                // A failure here counts as a change; with the null store of the new-store path
                // this branch is taken, so the method returns true.
                paymentChanged = true;
            }
            hasUnsavedChanges = detailsChanged || paymentChanged;
        }
        return hasUnsavedChanges;
    }

    public void selectTab(int index) {
        // Ignored before setupTabs has created the pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onGlobalLayout() {
        int alteredHeight = 0;
        int rootViewHeight = 0;
        rootViewHeight = mainContent.getRootView().getHeight();
        // The root view keeps its full height while the keyboard shrinks the content, so the
        // difference grows with the keyboard; for example, 2000 px against 1200 px gives 800.
        alteredHeight = rootViewHeight - mainContent.getHeight();

        // Hide the save button while the keyboard takes up the screen
        if (alteredHeight <= AppUtils.dpToPx(this, 200.0f)) {
            // At a density of 2, 200 dp is 400 px, so the 800 px difference from the example hides
            // the button and a difference of 300 px shows it.
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSessionCleared() {
    }

    /**
     * Holds the activity strongly but hands the compression task only a weak reference to it; the
     * task reaches the activity again through this runnable when it finishes.
     */
    private static class ImageSelectionRunnable implements Runnable {
        private final StoreSetupActivity activity;
        private final ChosenImage chosenImage;

        public ImageSelectionRunnable(StoreSetupActivity activity, ChosenImage chosenImage) {
            this.activity = activity;
            this.chosenImage = chosenImage;
        }

        @Override
        public void run() {
            if (chosenImage != null) {
                String filePathUri = "file://" + new File(chosenImage.getFilePathOriginal()).toString();
                // false is passed as toCache.
                new ImageProcessingTask(this, new WeakReference<>(activity), false)
                        .execute(filePathUri);
            }
        }
    }

    private static class ImageProcessingTask extends ImageCompressTask {
        private final ImageSelectionRunnable runnable;

        public ImageProcessingTask(ImageSelectionRunnable r, WeakReference<Context> activity, boolean toCache) {
            super(activity, toCache);
            this.runnable = r;
        }

        @Override
        public void onPostExecute(String imageFilePath) {
            // The compressed path only signals success; the cropping screen is given the original
            // file path, and its result returns through logoRequestCode.
            if (imageFilePath != null) {
                runnable.activity.startActivityForResult(
                        StoreRelatedImagesCroppingActivity.createIntent(runnable.activity, runnable.chosenImage.getFilePathOriginal()),
                        runnable.activity.logoRequestCode);
            } else {
                // A null result from compression shows a toast, and no cropping screen opens.
                runnable.activity.showErrorToast(runnable.activity.getString(R.string.couldnt_process_image));
            }
        }
    }

    public void setupTabs(Store store) {
        // Tab titles come from a string array resource; the order in which fragments are added
        // fixes the indices 0, 1 and 2 that the rest of the class relies on.
        this.tabTitles = Arrays.asList(getResources().getStringArray(R.array.storeSetup));
        this.fragments = new ArrayList();
        StoreDetailsFragment storeDetailsTab = new StoreDetailsFragment();
        // The store goes in as a parcel under "store_data" for the details tab and
        // "store_data_bundle" for the payment tab; with a null store neither fragment gets
        // arguments.
        if (store != null) {
            Bundle storeBundle = new Bundle();
            storeBundle.putParcelable("store_data", Parcels.wrap(store));
            storeDetailsTab.setArguments(storeBundle);
        }
        this.storeDetailsFragment = storeDetailsTab;
        StorePaymentAndDeliveryFragment paymentTab = new StorePaymentAndDeliveryFragment();
        if (store != null) {
            Bundle storeBundle = new Bundle();
            storeBundle.putParcelable("store_data_bundle", Parcels.wrap(store));
            paymentTab.setArguments(storeBundle);
        }
        this.paymentFragment = paymentTab;
        WebsiteSettings websiteTab = new WebsiteSettings();
        this.fragments.add(this.storeDetailsFragment);
        this.fragments.add(this.paymentFragment);
        this.fragments.add(websiteTab);

        // Sized to the fragment list: three fragments give [true, false, false].
        pageVisited = new ArrayList<>();
        pageVisited.add(true);
        for (int i = 1; i < fragments.size(); i++) {
            pageVisited.add(false);
        }
        pagerAdapter = new FragmentListAdapter(this, this.fragments);
        viewPager = findViewById(R.id.viewPager);
        // A limit of size minus one, 2 here, keeps all three tabs created while the user moves
        // between them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.swipeTabs);
        // This jump happens before the page callback is registered, so it does not pass through
        // onPageSelected.
        viewPager.setCurrentItem(landingTab);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new StoreSetupTabConfigurator(this));
        tabLayoutMediator.attach();
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // A set destinationScreenId overrides landingTab: 152 opens tab 1, 151 opens tab 2, and
        // any other value opens tab 0.
        if (destinationScreenId != -1) {
            viewPager.setCurrentItem(
                    destinationScreenId == 152 ?
                            1 :
                            destinationScreenId == 151 ?
                                    2 : 0);
        }
        // Only here do the spinner give way to the save button and the button get its click
        // listener.
        progressBar.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new StoreSetupNextClickListener(this));
    }

    public final void saveStore() {
        // The progress dialog is shown and the button disabled first, so a second tap cannot send
        // a second request.
        progressDialog.show();
        setProgressVisibility(View.VISIBLE);
        saveButton.setEnabled(false);

        Store newStore = new Store();

        // When either fragment is missing the new store stays empty, though the request below can
        // still be sent.
        if (storeDetailsFragment != null && paymentFragment != null) {
            newStore.setStoreAddress(StoreDetailsFragment.addressEditor.getText().toString());
            newStore.setStorePhone(StoreDetailsFragment.phoneEditor.getText().toString());
            newStore.setHidePhoneNumber(storeDetailsFragment.isPhoneNumberHidden());
            newStore.setStoreHandle(StoreDetailsFragment.storeHandleEditor.getText().toString());
            newStore.setStoreEmail(StoreDetailsFragment.emailEditor.getText().toString());
            newStore.setStoreName(StoreDetailsFragment.storeNameEditor.getText().toString());
            // The id sent in the body is 0; the store being updated is chosen by the id in the
            // request path.
            newStore.setStoreId(0L);
            newStore.setStoreCity(StoreDetailsFragment.cityEditor.getText().toString());

            // The pincode is kept only when it is non-empty and exactly 6 characters long;
            // "560001" is kept, while "56001" or an empty field is sent as a single space.
            boolean isPindodeDeliverble = !StoreDetailsFragment.pinCodeEditor.getText().toString().equals("");
            boolean pincodeValid = isPindodeDeliverble & StoreDetailsFragment.pinCodeEditor.getText().toString().length() == 6;
            if (pincodeValid) {
                newStore.setStorePincode(StoreDetailsFragment.pinCodeEditor.getText().toString());
            } else {
                newStore.setStorePincode(" ");
            }
            newStore.setCod(paymentFragment.isPaymentOptionChecked("cod"));
            newStore.setDebitcreditcard(paymentFragment.isPaymentOptionChecked("onlinepayment"));
            // Net banking follows the same online payment option as cards, and the wallet option
            // is always sent as false.
            newStore.setNetbanking(paymentFragment.isPaymentOptionChecked("onlinepayment"));
            newStore.setO1wallet(false);
            newStore.setSelfCollection(paymentFragment.isPaymentOptionChecked("selfcollection"));
            newStore.setSelfCollectionPaytm(paymentFragment.isPaymentOptionChecked("paytm"));
            // The payment-app number comes from a stored preference, not from the form.
            newStore.setPaytmNumber(AppPreferences.getInstance(this).preferences.getString("payTmNumber", ""));
            newStore.setSelfDelivery(paymentFragment.isShippingOptionSelected("self_shipment"));
            newStore.setCourierService(paymentFragment.isShippingOptionSelected("shop101_shipping_partners"));
            newStore.setShippingCharge(paymentFragment.getShippingCharges());
            newStore.setShippingChargeScheme(paymentFragment.getShippingChargeScheme());
            newStore.setMinBillValue(paymentFragment.getMinBillValue());
            newStore.setCodCharge(paymentFragment.getCodCharges());
        }
        // Nothing is sent for a new store. For an existing store an update is sent only when
        // something changed; otherwise a pending logo change alone starts the upload or remove
        // service, and with neither the screen closes with "No changes made."
        if (isStoreAvailable) {
            if (hasUnsavedChanges()) {
                AppClient.getApiClient().updateStore(authToken, AppPreferences.getInstance(this).preferences.getLong("storeId", 0L), newStore).enqueue(new ListCategoryElementsCallback(new AppClient.ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {

                        // The guidance step is worked out only on the first successful update; the
                        // "basicstorecreationcompleted" flag set at the end stops later updates
                        // from repeating it.
                        if (!AppPreferences.getInstance(StoreSetupActivity.this).preferences.getBoolean("basicstorecreationcompleted", false)) {
                            StoreSetupActivity activity = StoreSetupActivity.this;
                            long inventoryCount = AppPreferences.getInstance(activity).preferences.getLong("inventory_count", 0L);
                            boolean storeCreationCompleted = AppPreferences.getInstance(activity).preferences.getBoolean("basicstorecreationcompleted", false);
                            boolean facebookShareDecided = AppPreferences.getInstance(activity).preferences.getBoolean("IS_FACEBOOK_SHARE_DECISION_TAKEN", false);
                            boolean instagramSyncDecided = AppPreferences.getInstance(activity).preferences.getBoolean("IS_INSTAGRAM_SYNC_DECISION_TAKEN", false);
                            boolean whatsAppDratavelDecided = AppPreferences.getInstance(activity).preferences.getBoolean("IS_WHATSAPP_DRATAVEL_DECISION_TAKEN", false);
                            StoreDashboardUserGuidanceDataModel guidanceModel = AbTestingUtils.buildUserGuidanceData(activity);
                            // Work out the user guidance step from the inventory size and the step-two decisions
                            int userGuidanceState;
                            // Example: 12 items with action code 501 leave the state at 201,
                            // because storeCreationCompleted is always false inside this branch;
                            // with another code and all three decisions taken it becomes 202.
                            // Fewer than 10 items give 200.
                            if (inventoryCount >= 10L) {
                                userGuidanceState = 201;
                                boolean stepTwoDone = guidanceModel.getStepTwoActionCode() == 501
                                        ? storeCreationCompleted
                                        : facebookShareDecided && instagramSyncDecided && whatsAppDratavelDecided;
                                if (stepTwoDone) {
                                    userGuidanceState = 202;
                                }
                            } else {
                                userGuidanceState = 200;
                            }
                            // Only state 202 has an effect, turning off the user guidance tip.
                            if (userGuidanceState == 202) {
                                AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("CAN_SHOW_USER_GUIDANCE_TIP", false).apply();
                            }
                            AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("basicstorecreationcompleted", true).apply();
                        }

                        showErrorToast(getString(R.string.store_updated_successfully));
                        // The logo is uploaded or removed only after the update succeeds,
                        // following the flags set when the logo was picked.
                        if (StoreDetailsFragment.logoLoading && StoreDetailsFragment.logoLoaded) {
                            startService(StoreLogoImageUploadService.createUploadLogoIntent(StoreSetupActivity.this, true));
                        } else if (StoreDetailsFragment.logoLoadFailed) {
                            startService(StoreLogoImageUploadService.createRemoveLogoIntent(StoreSetupActivity.this));
                        }
                        // Mirrors the saved form values into preferences; these writes must come
                        // before the tracking block, which reads "cod", "onlinepayment" and
                        // "selfcollection" back, and apply() makes them visible in memory at once.
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("storename", StoreDetailsFragment.storeNameEditor.getText().toString());
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("storephone", StoreDetailsFragment.phoneEditor.getText().toString());
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("storelink", StoreDetailsFragment.storeHandleEditor.getText().toString());
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("storeaddress", StoreDetailsFragment.addressEditor.getText().toString());
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("storecity", StoreDetailsFragment.cityEditor.getText().toString());
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("storepincode", StoreDetailsFragment.pinCodeEditor.getText().toString());
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("storeEmail", StoreDetailsFragment.emailEditor.getText().toString());

                        AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("storeSelfDelivery", paymentFragment
                                .isShippingOptionSelected("self_shipment")).apply();
                        AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("storeVendorShippingTieup", paymentFragment
                                .isShippingOptionSelected("shop101_shipping_partners")).apply();
                        AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("cod",
                                paymentFragment.isPaymentOptionChecked("cod")).apply();
                        AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("onlinepayment",
                                paymentFragment.isPaymentOptionChecked("onlinepayment")).apply();
                        AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("paytm",
                                paymentFragment.isPaymentOptionChecked("paytm")).apply();
                        AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putBoolean("selfcollection",
                                paymentFragment.isPaymentOptionChecked("selfcollection")).apply();
                        AppPreferences.getInstance(StoreSetupActivity.this).preferences.edit().putLong("shipmentScheme",
                                paymentFragment.getShippingChargeScheme()).apply();
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("store_cod_charges", paymentFragment.getCodCharges().toString());
                        AppPreferences.getInstance(StoreSetupActivity.this).putString("store_shipping_charges", paymentFragment.getShippingCharges().toString());

                        StoreSetupActivity trackingActivity = StoreSetupActivity.this;
                        // Tracking is wrapped so that a failure there is only recorded and cannot
                        // stop the dismiss and finish that follow.
                        try {
                            HashMap<String, Object> actionProperties = new HashMap<>();
                            actionProperties.put("ACTION_NAME", "STORE_UPDATED_ACTION");
                            actionProperties.put("PAGE_NAME", AnalyticsErrorReporter.action);
                            actionProperties.put("SUB_PAGE_NAME", AnalyticsErrorReporter.label);
                            AnalyticsTracker tracker = trackingActivity.analytics;
                            tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(actionProperties), true);
                            HashMap<String, Object> profileProperties = new HashMap<>();
                            profileProperties.put("USER_STORE_ID", AppUtils.getStoreId(trackingActivity));
                            profileProperties.put("USER_STORE_NAME", AppUtils.getStoreName(trackingActivity));
                            profileProperties.put("USER_STORE_URL", AppUtils.getStoreUrl(trackingActivity));
                            profileProperties.put("COD_ENABLED", AppPreferences.getInstance(trackingActivity).preferences.getBoolean("cod", false));
                            profileProperties.put("ONLINE_PAYMENT_ENABLED", AppPreferences.getInstance(trackingActivity).preferences.getBoolean("onlinepayment", false));
                            profileProperties.put("BANK_TRANSFER_ENABLED", AppPreferences.getInstance(trackingActivity).preferences.getBoolean("selfcollection", false));
                            trackingActivity.analytics.updateUserProfile(profileProperties, false);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        progressDialog.dismiss();
                        setProgressVisibility(View.GONE);
                        progressDialog.dismiss();
                        saveButton.setEnabled(true);
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        // The progress UI is cleared and the button re-enabled first, so the user
                        // can retry after any error.
                        progressDialog.dismiss();
                        setProgressVisibility(View.GONE);
                        saveButton.setEnabled(true);
                        // A missing error or a null extracted message gets a generic dialog
                        // instead of the server text.
                        if (error == null || FeedUtils.extractMessage(error) == null) {
                            showErrorDialog("Something went wrong, Please try again.");
                        } else {
                            showErrorDialog(error.cleanMessage());
                            // An error containing "ECODE-1075" is tied to the email field: the
                            // pager returns to tab 0, scrolls to that field and shows the message
                            // on it.
                            if (error.message.contains("ECODE-1075")) {
                                if (storeDetailsFragment != null) {
                                    selectTab(0);
                                    String errorMessage = error.cleanMessage();
                                    AppUtils.scrollToView(StoreDetailsFragment.brandingScrollView, StoreDetailsFragment.emailLayout);
                                    StoreDetailsFragment.emailLayout.setError(errorMessage);
                                }
                            } else if (error.cleanMessage().equalsIgnoreCase("The link to your store chosen by you is already taken")) {
                                if (storeDetailsFragment != null) {
                                    selectTab(0);
                                    storeDetailsFragment.showValidationError(StoreSetupActivity.this, 14);
                                }
                            }
                        }
                    }
                }));
            } else if (StoreDetailsFragment.logoLoading) {
                if (StoreDetailsFragment.logoLoaded) {
                    startService(StoreLogoImageUploadService.createUploadLogoIntent(this, true));
                    showErrorToast(getString(R.string.store_updated_successfully));
                    finish();
                } else if (StoreDetailsFragment.logoLoadFailed) {
                    startService(StoreLogoImageUploadService.createRemoveLogoIntent(this));
                    showErrorToast(getString(R.string.store_updated_successfully));
                    finish();
                }
            } else {
                showErrorToast("No changes made.");
                finish();
            }
        }
    }

    public final int resolvePendingResult() {
        // Validates the visible tab first and the other one second; when only the other tab fails,
        // its code is stored and the pager switches to it, and the page callback shows the code
        // once scrolling stops.
        int ref = this.viewPager.getCurrentItem();
        this.pendingResultCode = 420;
        // Example: on tab 0 with a valid form and a payment code of 0, pendingResultCode becomes 0
        // and tab 1 is selected; on tab 2 nothing is checked and 420 is returned.
        if (ref == 0) {
            int result = this.storeDetailsFragment.validateForm();
            if (result != 420) {
                this.pendingResultCode = result;
                this.storeDetailsFragment.showValidationError(this, this.pendingResultCode);
            } else if (this.paymentFragment.getPaymentSelectionCode() != 420) {
                this.pendingResultCode = this.paymentFragment.getPaymentSelectionCode();
                this.selectTab(1);
            }
        } else if (ref == 1) {
            int result = this.paymentFragment.getPaymentSelectionCode();
            if (result != 420) {
                this.pendingResultCode = result;
                // The payment fragment is given this activity before its message is shown.
                this.paymentFragment.attachedContext = this;
                // A code of 0 on the payment tab shows "No Payment option selected" at once
                // instead of waiting for a tab change.
                if (result == 0) {
                    this.paymentFragment.showMessage("No Payment option selected");
                }
            } else if (this.storeDetailsFragment.validateForm() != 420) {
                this.pendingResultCode = this.storeDetailsFragment.validateForm();
                this.selectTab(0);
            }
        }
        // The result is 420 only when every checked tab passed.
        return this.pendingResultCode;
    }

    @Override
    public void onReturnFromBackground() {
        // Logs a page view named "STORE_SETUP" to the single platform added below; a missing
        // shared manager is reported only through the error log line.
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("PAGE_NAME", "STORE_SETUP");
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager manager = AppAnalyticsManager.instance;
        AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
        event.eventProperties = eventProperties;
        event.addPlatform(Platform.CLEVER_TAP);
        manager.trackEvent(event);
    }
}
