/*
 * Shows an auto-sliding illustration pager with an enable button that drives a chained setup:
 * runtime permissions first, then draw-over-apps access, then the isChatHeadAccessibilityEnabled
 * check. Once all three pass, it stores "are_shareheads_enabled" as true. Each missing step sends
 * the user away to a permission prompt, settings screen or dialog, and the return paths in
 * onPermissionResult, onActivityResult and onResume call enableDrataVel again, so the checks
 * restart from the top. When newInstance supplied a message and image path, a completed setup also
 * shares them to WhatsApp and finishes the host activity. A Timer started in onCreateView and
 * cancelled in onDestroyView advances the slides.
 */
package app.store.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.o1.dash101.R;
import com.o1.shop.services.PermissionChangeListener;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.ui.adapter.ResourceIdPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DrataVelFragment extends PermissionFragment implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public Intent serviceIntent;
    public CustomTextView titleView;
    public CustomTextView enableButton;

    public ViewPager2 illustrationPager;
    /**
     * Slide entries read from the dratavel_illustration_images string array in onCreateView and
     * handed to ResourceIdPagerAdapter.
     */
    public List<String> images;
    /**
     * Share text and image path are read back from the newInstance arguments in onCreateView;
     * enableDrataVel shares only when both are non-null.
     */
    public String message;
    public String imagePath;
    /**
     * Set just before opening app settings on the pre-M Xiaomi path. That screen is opened with
     * startActivity, which gives no result callback, so onResume clears the flag and retries
     * enableDrataVel if overlays are now allowed.
     */
    public boolean awaitingSettings = false;
    /**
     * Only one Timer is kept: onCreateView cancels any previous one before scheduling, and
     * onDestroyView cancels it and clears the field.
     */
    private Timer slideTimer;
    /**
     * Either argument may be null, and a share after setup needs both. For example,
     * newInstance(null, path) enables the feature without sharing anything.
     */
    public static DrataVelFragment newInstance(String message,String filePath){
        DrataVelFragment drataVelFragment = new DrataVelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("WHATSAPP_SHARE_CONTINUE_MESSAGE",message);
        bundle.putString("WHATSAPP_SHARE_CONTINUE_IMAGE_FILE_PATH",filePath);
        drataVelFragment.setArguments(bundle);
        return drataVelFragment;
    }

    /**
     * The label passed to trackPageView is the value left by the previous screen, because it is
     * read before being cleared. Afterwards the static reporter fields all name this page, so
     * later reports are attributed to it.
     */
    @Override
    public void trackScreen() {
        try {
            pageName = "STORE_DRATAVEL_PREFERENCE";
            trackingParams = new HashMap<>();
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = pageName;
            AnalyticsErrorReporter.label = null;
            AnalyticsErrorReporter.category = pageName;
            AnalyticsErrorReporter.sourceName = pageName;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onPermissionResult(int requestCode, boolean result) {
        // Request code 16 is the one enableDrataVel passes to requestPermissionsCompat, so this
        // is the answer to that batch of permissions.
        if (requestCode == 16) {
            if (isActivityAlive()) {
                if (result) {
                    enableDrataVel();
                } else {
                    // A refusal explicitly writes false to the preference rather than leaving any
                    // earlier value in place.
                    SharedPreferences.Editor editor =
                            AppPreferences.getInstance(getHostActivity()).preferences.edit();
                    editor.putBoolean("are_shareheads_enabled", false);
                    editor.apply();
                    showErrorToast(getString(R.string.couldnt_activate_feature));
                }
            }
        }
    }

    /**
     * Guards every callback and UI step here, since permission results, activity results and
     * clicks can arrive after the host activity is gone or finishing.
     */
    public final boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Checks requirements in a fixed order and acts only on the first one missing: permission
     * group 16, then overlay drawing, then the accessibility check. The feature is switched on
     * only when all three pass; every other branch starts something whose outcome later calls this
     * method again.
     */
    public final void enableDrataVel() {
        if (isActivityAlive()) {
            if (AppUtils.hasPermission(getHostActivity(),
                    16)) {
                if (AppUtils.canDrawOverlays(getHostActivity())) {
                    if (AppUtils.isChatHeadAccessibilityEnabled(getHostActivity())) {
                        //Everything is setup.
                        AnalyticsErrorReporter.sourceName = AnalyticsErrorReporter.category = pageName;
                        // storePrefs may be unset at this point, so the toggle is tracked only
                        // when it is present.
                        if (null != storePrefs) {
                            storePrefs.trackDrataVelToggle(true);
                        }

                        SharedPreferences.Editor editor =
                                AppPreferences.getInstance(getHostActivity()).preferences.edit();
                        editor.putBoolean("are_shareheads_enabled", true);
                        editor.apply();
                        showErrorToast("Share Head enabled");
                        // Shares to WhatsApp only when the fragment was built with both extras;
                        // otherwise enabling ends here with the toast.
                        if(message!=null&&imagePath!=null){
                            // Builds an ACTION_SEND aimed at WhatsApp Business when that package
                            // is installed, else at the regular WhatsApp package.
                            Intent whatsappIntent = new Intent();
                            whatsappIntent.setAction(Intent.ACTION_SEND);            //Set Action to ACTION_SEND
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);            // put data
                            // check business app installed
                            if (AppUtils.isPackageInstalled(getHostActivity(),
                                    "com.whatsapp.w4b")) {
                                whatsappIntent.setPackage("com.whatsapp.w4b");                  //Set whatsapp business package to target
                            } else {
                                whatsappIntent.setPackage("com.whatsapp");                  //Set whatsapp package to target
                            }
                            whatsappIntent.setType("text/*");
                            if(imagePath != null && !imagePath.isEmpty()) {
                                File file = new File(imagePath);
                                whatsappIntent.setType("image/jpeg");
                                whatsappIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(file, getContext().getApplicationContext()));
                            }
                            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   //Set Flag to intent to permit to do action
                            whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // If the targeted package cannot handle the intent, startActivity
                            // throws ActivityNotFoundException. Both failure kinds are recorded in
                            // Crashlytics and reported by toast instead of crashing.
                            try {
                                startActivity(whatsappIntent);
                            }catch (android.content.ActivityNotFoundException ex){
                                FirebaseCrashlytics.getInstance().recordException(ex);
                                showErrorToast("WhatsApp has not been installed");
                            } catch (Exception e){
                                FirebaseCrashlytics.getInstance().recordException(e);
                                showErrorToast("Could not complete WhatsApp share");                   //Display warning message
                            }

                            // The host activity is finished after the attempt, whether or not the
                            // share started.
                            getHostActivity().finish();
                        }

                    } else {
                        if(isActivityAlive()) {
                            // The accessibility check has not passed, so a dialog is shown
                            // instead. Clicks on its text go to AccessibilityClickListener and
                            // clicks on its right button go to AccessibilityHelpListener.
                            final Dialog dialog = new Dialog(getHostActivity());
                            WindowManager.LayoutParams params = UiUtils.configureDialog(dialog,
                                    1,
                                    R.layout.custom_dialog_layout,
                                    false,
                                    false);
                            UiUtils.copyWindowAttributes(dialog, params);
                            // Overrides the copied window attributes so the dialog spans the
                            // screen width, wraps its content height and sits centered.
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            params.gravity = Gravity.CENTER;
                            // set up the specific content
                            ViewStub contentContainer = (ViewStub) UiUtils.applyAttributesAndFind(dialog,
                                    params,
                                    R.id.popup_content_container); //get the container
                            CustomTextView dialogTextView = (CustomTextView) UiUtils.inflateStubAndFind(contentContainer,
                                    R.layout.custom_dialog_text_layout,
                                    R.id.generic_dialog_text);
                            SpannableString readMoreSpannableContent = new SpannableString(getString(R.string.read_more));
                            SpannableString messageSpannedText = new SpannableString(getResources().
                                    getString(R.string.accessibility_greate_choice_content));
                            // Only the appended read-more part is underlined: the span covers 0 to
                            // its full length before concatenation, and TextUtils.concat carries
                            // spans over into the joined text.
                            readMoreSpannableContent.setSpan(new UnderlineSpan(), 0, readMoreSpannableContent.length(), 0);
                            CharSequence concatenatedText = TextUtils.concat(messageSpannedText, readMoreSpannableContent);
                            dialogTextView.setText(concatenatedText);
                            CustomTextView titleTextView = dialog.findViewById(R.id.popup_title);
                            String dialogTitle = getResources().getString(R.string.great_choice);
                            titleTextView.setText(dialogTitle);
                            dialogTextView.setOnClickListener(new AccessibilityClickListener(this));
                            DynamicImageView cancelButton = dialog.findViewById(R.id.close_dialog_button);
                            // The close icon is hidden. The visible exits are the left button,
                            // which dismisses through DismissDialogClickListener, and the right
                            // button.
                            cancelButton.setVisibility(View.GONE);
                            //bind buttons click listeners
                            dialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
                            dialog.findViewById(R.id.left_action_button).setOnClickListener(new DismissDialogClickListener(this, dialog));
                            CustomTextView confirmAction = dialog.findViewById(R.id.right_action_button);
                            confirmAction.setOnClickListener(new AccessibilityHelpListener(this, dialog));
                            // Showing a dialog on a finishing activity fails with a window token
                            // error, so the dialog is shown only while the host is still running.
                            if (!getHostActivity().isFinishing()) {
                                dialog.show();
                            }

                        }
                    }
                } else {
                    // From M onward overlay access has its own settings screen. The observer
                    // service and the activity result both use code 911, and that result re-enters
                    // enableDrataVel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //start service and intent for observing the overlay permission enable
                        getHostActivity().startService(PermissionChangeListener.newIntent(getHostActivity(),
                                911,
                                FeaturePreferenceActivity.class.getSimpleName()));
                        getHostActivity().startActivityForResult(AppUtils.createOverlayPermissionIntent(),
                                911);
                    } else if (AppUtils.isXiaomiDevice()) {
                        // The flag is raised before launching settings so that onResume can pick
                        // up the user's return.
                        awaitingSettings = true;
                        try {
                            getHostActivity().startActivity(AppUtils.getAppSettingsIntent());
                        } catch (ActivityNotFoundException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            if(getHostActivity() != null) {
                                showErrorToast(getString(R.string.couldnt_load_settings));
                            }
                        }
                    }
                }
            } else {
                // Collects only the missing permissions: the storage pair when group 11 is absent,
                // and the contacts pair when group 13 is absent. For example, with storage granted
                // and contacts missing, only READ_CONTACTS and WRITE_CONTACTS are requested. The
                // answer comes back through onPermissionResult with code 16.
                ArrayList<String> permissions = new ArrayList<>();
                if (!AppUtils.hasPermission(getHostActivity(), 11)) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (!AppUtils.hasPermission(getHostActivity(),
                        13)) {
                    permissions.add(Manifest.permission.READ_CONTACTS);
                    permissions.add(Manifest.permission.WRITE_CONTACTS);
                }
                requestPermissionsCompat(permissions.toArray(new String[0]),
                        16);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 910 stops the service described by serviceIntent. It re-enters enableDrataVel
        // only if the accessibility check now passes; otherwise nothing further happens.
        if (requestCode == 910) {
            if (isActivityAlive()) {
                //Kill the observer service as it's no longer needed.
                getHostActivity().stopService(serviceIntent);
                AppConfig.isDebugMode = false;
                //The accessibility was granted. Done with the setup.
                if (AppUtils.isChatHeadAccessibilityEnabled(getHostActivity())) {
                    enableDrataVel();
                }
            }
        } else if (requestCode == 911) {
            //The user was coming back from the overlay permission activity
            if (isActivityAlive()) {
                if (AppUtils.canDrawOverlays(getHostActivity())) {
                    enableDrataVel();
                } else {
                    //If permission still hasn't been granted, then gracefully handling it.
                    showErrorToast(getString(R.string.draw_over_perm_denied));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the enable button is routed to this listener.
        if (view.getId() == R.id.dratavel_feature_activation_enable_button) {
            if (isActivityAlive()) {
                SharedPreferences sharedPreferences = AppPreferences.getInstance(getHostActivity()).preferences;
                // If the preference already says the feature is enabled, a toast is shown instead
                // of rerunning setup.
                if (!sharedPreferences.getBoolean("are_shareheads_enabled", false)) {
                    enableDrataVel();
                } else {
                    showErrorToast("Share Head is enabled");
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dratavel_preference, container, false);

        // With no live activity, the bare layout is returned, and the views, pager adapter, timer
        // and tracking all stay unset.
        if (!isActivityAlive()) {
            return view;
        }
        titleView = view.findViewById(R.id.dratavel_feature_illustration_title);
        titleView.setText(getContext().getResources().getString(R.string.dratavel_feature_explanation_title_1));
        illustrationPager = view.findViewById(R.id.dratavel_feature_illustration_viewpager);
        enableButton = view.findViewById(R.id.dratavel_feature_activation_enable_button);
        enableButton.setOnClickListener(this);

        //set the images for the illustration slider
        images = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dratavel_illustration_images)));

        // Arguments are read here, so message and imagePath are filled only once the view is
        // created, which happens together with the enable button that uses them.
        if(getArguments()!=null){
            Bundle bundle = getArguments();
            message = bundle.getString("WHATSAPP_SHARE_CONTINUE_MESSAGE");
            imagePath = bundle.getString("WHATSAPP_SHARE_CONTINUE_IMAGE_FILE_PATH");
        }

        if (isActivityAlive()) {
            // requireActivity cannot throw here, because isActivityAlive has just confirmed that
            // getActivity is non-null.
            ResourceIdPagerAdapter adapter = new ResourceIdPagerAdapter(requireActivity(), images);
            illustrationPager.setAdapter(adapter);

            // The task holds this fragment and is run on the Timer's own thread at each tick.
            UiRefreshTask uiRefreshTask = new UiRefreshTask(this);
            // Slides start changing 2 s after creation and then every 3 s. The Timer is
            // cancelled in onDestroyView, so it does not outlive the view.
            if (slideTimer != null) {
                slideTimer.cancel();
            }
            slideTimer = new Timer();
            slideTimer.scheduleAtFixedRate(uiRefreshTask, 2000, 3000);
            // Tracking runs once per view creation, and only after the pager and timer are set up.
            trackScreen();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed once, so later resumes do not retry. If overlays are still blocked
        // at this point, the user has to tap enable again.
        if (awaitingSettings) {
            awaitingSettings = false;
            if (AppUtils.canDrawOverlays(getHostActivity())) {
                enableDrataVel();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops slide ticks from reaching a view that is being torn down.
        // Nulling the field lets the next onCreateView start with a fresh Timer.
        if (slideTimer != null) {
            slideTimer.cancel();
            slideTimer = null;
        }
        super.onDestroyView();
    }
}
