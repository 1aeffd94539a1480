/*
 * Hosts one or two bank-detail form fragments in a tabbed pager and handles image picking on their
 * behalf. onCreate chooses the fragments from the view_type extra and three stored preference
 * flags; it finishes at once when none apply and hides the tab strip when only one does. The
 * fragments request the camera or gallery through the ImagePickerListener methods. Results for the
 * two handled request codes go to the image chooser manager, and each chosen image is passed to a
 * FileUploadRunnable run on the UI thread. Back presses and the toolbar close action both go
 * through showDiscardDialog, which asks for confirmation only when a form reports unsaved changes.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.DialogFinishClickListener;
import app.ui.listeners.MoneyTransferStayClickListener;
import app.ui.listeners.FileUploadRunnable;
import app.ui.listeners.ImageChooserActivity;
import app.ui.listeners.MoneyTransferDismissListener;
import app.ui.listeners.MoneyTransferTabConfigurator;
import app.ui.adapter.MutableFragmentAdapter;
import app.store.ui.BankAccountFragment;
import app.store.ui.BankDetailsFragment;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ScreenActivityRoute;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnableMoneyTransferActivity extends ImageChooserActivity implements View.OnClickListener, BankDetailsFragment.ImagePickerListener {

    /**
     * Value used when the intent has no view_type extra. It sends onCreate into the
     * preference-driven branch.
     */
    private static final int DEFAULT_VIEW_TYPE = -1;

    /**
     * Assigned in the static block below rather than at its declaration.
     */
    public static final int FIRST_TAB;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public MutableFragmentAdapter adapter;

    public int viewType;
    public boolean isForKyc;
    public BankDetailsFragment shippingTab;
    public BankAccountFragment selfCollectionTab;

    static {
        FIRST_TAB = 0;
    }

    /**
     * Returns the first attached fragment whose user-visible hint is true, or null when there is
     * none.
     */
    public static Fragment getVisibleFragment(EnableMoneyTransferActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.getUserVisibleHint())
                    return fragment;
            }
        }
        return null;
    }

    /**
     * Puts view_type on top of the extras from createMandatoryExtras. The KYC flag that onCreate
     * reads is not set here, so onCreate treats it as false.
     */
    public static Intent createIntent(Context context, int viewType) {
        Intent intent = new Intent(context, EnableMoneyTransferActivity.class);
        Bundle extras = BaseActivity.createMandatoryExtras();
        intent.putExtras(extras);
        intent.putExtra("view_type", viewType);
        return intent;
    }

    @Override
    public void finishActivity2() {
        showDiscardDialog();
    }

    /**
     * Request codes 10 and 11 resume the gallery or camera action once permission is granted. A
     * denial, or any other code, does nothing.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        switch (requestCode) {
            case 10:
                if (granted)
                    onGalleryClicked();
                break;
            case 11:
                if (granted)
                    onCameraClicked();
                break;
            default:
                // do nothing
        }
    }

    /**
     * A tab that was never created counts as clean. For example, when only the self-collection tab
     * exists and it has no changes, the activity closes at once without a prompt.
     */
    public final void showDiscardDialog() {
        boolean isShippingFormDirty = shippingTab != null && shippingTab.isFormDirty();
        boolean isSelfCollectionFormDirty = selfCollectionTab != null && selfCollectionTab.hasFormChanges();

        if (!isShippingFormDirty && !isSelfCollectionFormDirty) {
            AppUtils.hideKeyboardFromActivity(this);
            finish();
            return;
        }

        // Built anew on each call; it is not cancelable, so only its buttons close it.
        final Dialog nameRemovedialog = new Dialog(this);
        nameRemovedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nameRemovedialog.setContentView(R.layout.custom_dialog_layout);
        nameRemovedialog.setCanceledOnTouchOutside(false);
        nameRemovedialog.setCancelable(false);
        final WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();

        // Copies the dialog's window attributes before they are overridden to full width, wrapped
        // height and centred, and then applied by the next helper call.
        UiUtils.copyWindowAttributes(nameRemovedialog, windowLayoutParams);
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.gravity = Gravity.CENTER;

        ViewStub contentContainer = (ViewStub) UiUtils.applyAttributesAndFind(nameRemovedialog, windowLayoutParams, R.id.popup_content_container);
        // Inflates the text layout into the dialog's stub and returns its text view, which
        // receives the discard message.
        CustomTextView dialogTextView = (CustomTextView) UiUtils.inflateStubAndFind(contentContainer, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
        dialogTextView.setText(getResources().getString(R.string.changes_discard_back_msg));

        CustomTextView titleTextView = nameRemovedialog.findViewById(R.id.popup_title);
        titleTextView.setText(getResources().getString(R.string.changes_discard_title));

        DynamicImageView imageView = nameRemovedialog.findViewById(R.id.close_dialog_button);
        // The close button and the positive button receive this activity along with the dialog;
        // the stay button receives only the dialog.
        imageView.setOnClickListener(new MoneyTransferDismissListener(this, nameRemovedialog));

        CustomTextView negativeButton = nameRemovedialog.findViewById(R.id.left_action_button);
        negativeButton.setText(getString(R.string.bank_details_dialog_negative));
        negativeButton.setOnClickListener(new MoneyTransferStayClickListener(nameRemovedialog));

        CustomTextView positiveButton = nameRemovedialog.findViewById(R.id.right_action_button);
        positiveButton.setText(getString(R.string.bank_details_dialog_positive));
        positiveButton.setOnClickListener(new DialogFinishClickListener(this, nameRemovedialog));

        // Not shown while the activity is finishing, so no dialog is attached to a closing
        // activity.
        if (!isFinishing())
            nameRemovedialog.show();
    }

    /**
     * On session clear the activity closes directly, skipping the discard prompt even when forms
     * hold changes.
     */
    @Override
    public void onSessionCleared() {
        AppUtils.hideKeyboardFromActivity(this);
        finish();
    }

    @Override
    public void onCameraSelected() {
        onCameraClicked();
    }

    @Override
    public void onGallerySelected() {
        onGalleryClicked();
    }

    /**
     * The upload work is posted to the UI thread so that it can update views.
     */
    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        runOnUiThread(new FileUploadRunnable(this, chosenImage));
    }

    /**
     * Only successful results with request codes 291 or 294 are forwarded, and the chooser manager
     * is created on demand when it is still null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 291:
                case 294:
                    if (imageChooserManager == null)
                        initImageChooser();
                    imageChooserManager.handleActivityResult(requestCode, intent);
                    break;
                default:
                    // do nothing
            }
        }
    }

    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Views with ids 100 and 101 start the camera and gallery flows respectively.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 100:
                onCameraClicked();
                break;
            case 101:
                onGalleryClicked();
                break;
            default: // do nothing
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        // Logs the page view before the layout is set, which is possible because the method only
        // sends analytics.
        onReturnFromBackground();
        setContentView(R.layout.activity_enable_money_transfer);
        setupAppToolbar(0, getResources().getString(R.string.enable_money_transfer), R.layout.layout_top_bar_normal);

        // Sets a static field shared by every ImageChooserActivity, so it affects later pickers
        // too.
        ImageChooserActivity.folderPath = AppConfig.appName;

        if (getIntent() != null)
            viewType = getIntent().getIntExtra("view_type", DEFAULT_VIEW_TYPE);
        isForKyc = this.getIntent().getBooleanExtra("IS_FOR_KYC_EXTRA", false);
        viewPager = findViewById(R.id.enableMoneyTransferPager);
        tabLayout = findViewById(R.id.enableMoneyTransferTabs);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();

        // The default or 782 view type adds each tab only if its preference flag is set; any other
        // view type always shows both tabs. For example, vendor shipping tie-up false, online
        // payment true and self collection false gives a single bank-details tab.
        if (viewType == DEFAULT_VIEW_TYPE || viewType == 782) {

            boolean isMoneyTransferEligible = AppPreferences.getInstance(this)
                    .preferences.getBoolean("storeVendorShippingTieup", false) || AppPreferences.getInstance(this)
                    .preferences.getBoolean("onlinepayment", false);
            if (isMoneyTransferEligible) {
                shippingTab = new BankDetailsFragment();
                fragmentList.add(shippingTab);
                tabTitles.add(getString(R.string.enable_money_transfer_tab1));
            }

            Boolean isSelfCollectionEligible = AppPreferences.getInstance(this)
                    .preferences.getBoolean("selfcollection", false);
            if (isSelfCollectionEligible) {
                selfCollectionTab = new BankAccountFragment();
                fragmentList.add(selfCollectionTab);
                tabTitles.add(getString(R.string.enable_money_transfer_tab2));
            }
        } else {
            shippingTab = new BankDetailsFragment();
            fragmentList.add(shippingTab);
            tabTitles.add(getString(R.string.enable_money_transfer_tab1));
            selfCollectionTab = new BankAccountFragment();
            fragmentList.add(selfCollectionTab);
            tabTitles.add(getString(R.string.enable_money_transfer_tab2));
        }

        // With zero fragments the activity finishes before any adapter is attached to the pager.
        // With one fragment the tab strip is hidden and the pager still shows it.
        adapter = new MutableFragmentAdapter(this, fragmentList);
        if (adapter.getItemCount() < 2) tabLayout.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
            finish();
        } else {
            // A limit of 2 keeps both pages alive, so each form keeps its entered state and its
            // dirty flag for showDiscardDialog while the user switches tabs.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            // Tab titles are matched by position, so tabTitles must stay in the same order as
            // fragmentList.
            new TabLayoutMediator(tabLayout, viewPager, new MoneyTransferTabConfigurator(this, tabTitles)).attach();

            // -1 means no destination screen was requested, and the pager then stays on its first
            // page.
            if (destinationScreenId != -1) {
                ScreenActivityRoute route = ScreenActivityRoute.MONEY_TRANSFER_FROM_BUYER_TAB;
                // 118 selects the second tab when it exists
                viewPager.setCurrentItem(destinationScreenId == 118 && adapter.getItemCount() > 1 ? 1 : 0);
            }
        }
    }

    @Override
    public void onReturnFromBackground() {
        // Sends a PAGE_VIEWED event with PAGE_NAME set to UPDATE_BANK_DETAILS, addressed to a
        // single analytics platform.
        HashMap params = UiUtils.createMapOfPair("PAGE_NAME", "UPDATE_BANK_DETAILS");
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent event = new AnalyticsEvent("PAGE_VIEWED");
        event.eventProperties = params;
        event.addPlatform(Platform.CLEVER_TAP);
        appAnalyticsManager.logEvent(event);
    }

    /**
     * Multi-image results are ignored; only single images are handled, through onImageChosen.
     */
    @Override
    public void onImagesChosen(ChosenImages chosenImages) {}
}
