/*
 * Runs the flow that links a seller's Facebook page to a new ads account and pixel. onCreate shows
 * a spinner and asks the server to validate the stored token, with FacebookLoginCallback receiving
 * the reply; the login screen, launched from onComplete with request code 500, returns a
 * FacebookAuthModel to onActivityResult. onFacebookAuthLoaded then offers a bottom sheet of
 * managed pages or a no-page dialog. Picking a page in the sheet calls onPageSelected, which
 * starts a repeating 60-second countdown and requests the account and pixel; success or error
 * cancels the timer held in countDownTimer and closes the screen, and onStop cancels it too.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.store.FacebookAuthModel;

import app.api.callbacks.ApiError;
import app.api.callbacks.FacebookTokenCallback;
import app.api.callbacks.SuccessOnlyCallback;
import app.core.bundle.UiUtils;
import app.callbacks.CancelableCallback;
import app.order.dialog.MarginDialog;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.FacebookAdsCloseListener;
import app.ui.listeners.FacebookLoginCallback;
import app.ui.listeners.OpenFacebookPageListener;
import app.inventory.widgets.FacebookPagesSheet;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.ShareHelper;
import app.locale.LocaleHelper;

import java.io.Serializable;
import java.util.HashMap;

public class RunFacebookAdsActivity extends PermissionActivity implements FacebookPagesSheet.PageSelectListener, CancelableCallback {

    /**
     * Used only as the index of the single slot in the dotText array that the countdown's
     * anonymous timer mutates.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Set from the login result just before onFacebookAuthLoaded reads it.
     */
    public FacebookAuthModel facebookAuthModel;
    public ProgressBar progressBar;
    public Group progressGroup;
    public View pixelLinkingLayout;
    public CustomTextView pageLinkingLabel, dotTextLabel;
    public FacebookPagesSheet pagesBottomSheet;
    /**
     * Holds only the latest timer; each onFinish replaces it with a fresh one, so cancelTimer
     * always reaches the one that is running.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_facebook_ads);
        setupToolbar(this, 0, getResources().getString(R.string.tun_facebook_ads), R.layout.layout_top_bar_white);
        toolbar = findViewById(R.id.new_toolbar);
        LinearLayout llCreatePage = findViewById(R.id.ll_create_fb_page);
        progressBar = findViewById(R.id.progress_run_fb_ad);
        progressGroup = findViewById(R.id.progress_group);
        pixelLinkingLayout = findViewById(R.id.layout_ctw_fb_pixel_linking);
        pageLinkingLabel = findViewById(R.id.label_fb_page_linking);
        dotTextLabel = findViewById(R.id.label_dot_text);

        if (progressGroup.getVisibility() == View.VISIBLE) {
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.bright_blue), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        if (progressGroup != null && progressGroup.getVisibility() != View.VISIBLE) {
            progressGroup.setVisibility(View.VISIBLE);
        }

        // The stored auth token goes out with the store id, and FacebookTokenCallback passes the
        // server's answer on to FacebookLoginCallback, which holds this activity.
        String fbScopes = AppUtils.getAuthToken(this);
        FacebookLoginCallback callbackListener = new FacebookLoginCallback(this);
        AppClient.getApiClient().validateFacebookToken(AppUtils.getStoreId(this), fbScopes)
                .enqueue(new FacebookTokenCallback(callbackListener));
    }

    /**
     * Static so listeners holding the activity can call it; it touches the view only when it is
     * not already GONE.
     */
    public static void hideProgressGroup(RunFacebookAdsActivity activity) {
        if (activity.progressGroup != null && activity.progressGroup.getVisibility() != View.GONE)
            activity.progressGroup.setVisibility(View.GONE);
    }

    /**
     * Tries the market URI first; with no app to handle it, startActivity throws and the web
     * listing is tried, started only if something resolves it, so neither case crashes.
     */
    public final void openFacebookInStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for any request code clears the login flag and closes the screen;
        // other non-OK results are ignored.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 500 is the request code onComplete uses to launch the login screen.
                case 500: {
                    if (resultCode == RESULT_OK) {
                        if (data != null && data.getExtras() != null) {
                            // The auth model comes from the "facebook" extra; a RESULT_OK without
                            // extras only stores the flag as false.
                            facebookAuthModel = (FacebookAuthModel) UiUtils.getParcelableExtraValue(data, "facebook");
                            onFacebookAuthLoaded(facebookAuthModel);
                            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", true);
                        } else {
                            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this).preferences, "isFacebookLoggedIn", false);
                        }
                    }
                    break;
                }
            }
        } else {
            SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
            editor.putBoolean("isFacebookLoggedIn", false);
            editor.apply();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The spinner is hidden first; a null page list leaves nothing else shown, an empty one opens
     * the no-page dialog.
     */
    public final void onFacebookAuthLoaded(FacebookAuthModel facebookAuthModel) {
        hideProgressGroup(this);
        if (facebookAuthModel.getPagesManaged() != null) {
            if (facebookAuthModel.getPagesManaged().size() > 0) {
                // The cast needs the list's runtime class to be Serializable, since
                // Bundle.putSerializable takes only that type.
                Serializable pagesManaged = (Serializable) facebookAuthModel.getPagesManaged();
                Bundle bundle = new Bundle();
                FacebookPagesSheet pagesSheet = new FacebookPagesSheet();
                bundle.putBoolean("SHOW_FACEBOOK_PAGES", true);
                bundle.putSerializable("Page List", pagesManaged);
                pagesSheet.setArguments(bundle);
                // Kept so other code can reach the sheet that is currently shown.
                pagesBottomSheet = pagesSheet;
                pagesSheet.show(getSupportFragmentManager(), "facebookPagesBottomSheetDialog");
            } else {
                showNoFbPageDialog();
            }
        }
    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onReturnFromBackground() {

    }

    /*
    Once the user picks a page, we show a repeating 60 sec countdown while the server creates
    a facebook ads account and pixel for it on the business manager. We then close the screen.
    */
    @Override
    public void onPageSelected(long pageId, String pageName, String pageAccessTokenToken) {
        pixelLinkingLayout.setVisibility(View.VISIBLE);

        try {
            // Tracks the loader page view first and then resets AnalyticsErrorReporter's action and label. Any
            // failure here is only reported, so it never stops the ads-account call.
            this.pageName = "CTW_LOADER_AFTER_FB_SUBMIT";
            subPageName = "CTW_LOADER_AFTER_FB_SUBMIT";
            pendingParams = new HashMap<>();
            pendingParams.put("SUB_PAGE_NAME", subPageName);
            analytics.trackPageView(this.pageName, pendingParams, AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action = "CTW_LANDING_PAGE";
            AnalyticsErrorReporter.label = "CTW_LANDING_PAGE";
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

        // The countdown starts before the request so the labels tick while the server works.
        startCountdown();
        findViewById(R.id.progress_group).setVisibility(View.GONE);

        AppClient.ApiCallback<SuccessResponse> pixelCallback = new AppClient.ApiCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse successResponse) {
                AppUtils.showShortGreyToast(RunFacebookAdsActivity.this, getResources().getString(R.string.business_manager_account_created));
                cancelTimerAndFinish();
            }

            @Override
            public void onError(ApiError error) {
                cancelTimer();
                String errorMessage = error.message;
                // Keeps the text before the first "(" and trims it, e.g. "Page not eligible
                // (#100)" becomes "Page not eligible"; without a "(" the whole message is shown.
                String message = errorMessage.split("\\(")[0].trim();
                AppUtils.showShortGreyToast(RunFacebookAdsActivity.this, message);
                finish();
            }
        };

        AppClient.getApiClient().makeFbAdsAccountAndPixelApiCall(pageAccessTokenToken, pageId, pageName)
                .enqueue(new SuccessOnlyCallback(pixelCallback));
    }

    public final void startCountdown() {
        final String[] dotText = {". "};
        // Sixty seconds counted in one-second ticks; onFinish starts another, so it loops until
        // cancelled.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated and padded to two digits, e.g. 9,400 ms gives 9 and
                // then "09".
                int timer = (int) (millisUntilFinished / 1000);
                String timerText = String.format(LocaleHelper.getCurrentLocale(), "%02d", timer);
                String pageLinkingText = String.format(getResources().getString(R.string.linking_your_fb_page), timerText);
                // The bold span runs from the start of the text to the end of the first match of
                // the seconds, so everything up to the number is bold; 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                int timerStartIndex = pageLinkingText.indexOf(timerText);
                int timerEndIndex = timerStartIndex + timerText.length();
                SpannableString timerSpannable = new SpannableString(pageLinkingText);
                timerSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, timerEndIndex, 33);
                // Each tick adds ". " until the text reaches 20 characters (ten dots), then it
                // drops back to one dot, so the dots cycle while waiting.
                if (dotText[INITIAL_VALUE].length() < 20) {
                    dotText[INITIAL_VALUE] = UiUtils.appendTwoStrings(new StringBuilder(), dotText[INITIAL_VALUE], ". ");
                } else {
                    dotText[INITIAL_VALUE] = ". ";
                }

                dotTextLabel.setText(dotText[INITIAL_VALUE]);
                pageLinkingLabel.setText(timerSpannable);
            }

            public void onFinish() {
                startCountdown();
            }
        }.start();
    }

    @Override
    public void onComplete() {
        String fbScopes = ShareHelper.facebookLoginUrlAlt(this);
        Intent fbLoginPage = FacebookLoginActivity.createIntent(this, fbScopes, true);
        startActivityForResult(fbLoginPage, 500);
    }

    @Override
    public void cancel() {
        AppUtils.showLongGreyToast(this, getResources().getString(R.string.please_click_I_agree));
    }

    @Override
    public void onPermissionResult(int permissionResultRequestCode, boolean shouldRequestNeverAskAgainPermissions) {

    }

    public final void showPermissionDialog() {
        // This activity is passed both as context and as the CancelableCallback whose onComplete
        // and cancel answer the two buttons.
        MarginDialog dialog = new MarginDialog(getResources().getString(R.string.fb_do_you_agree),
                getResources().getString(R.string.fb_permission_msg), this, this
                , 2, getResources().getString(R.string.fb_i_agree),
                getResources().getString(R.string.fb_cancel), this);
        dialog.showConfirmDialog();
    }

    public final void cancelTimer() {
        // Null until the first countdown starts, which happens only after a page is picked.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void cancelTimerAndFinish() {
        cancelTimer();
        finish();
    }

    // Stop timer if the app goes into background state.
    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here breaks the restart chain in onFinish; nothing restarts the countdown
        // when the screen comes back.
        cancelTimer();
    }

    public void showNoFbPageDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through its two buttons, each listener
        // receiving the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_fb_page);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, then width, height and gravity are
        // overridden to a full-width, centred dialog.
        UiUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        TextView tvGoBack = (TextView) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.tvGoBack);
        tvGoBack.setOnClickListener(new FacebookAdsCloseListener(this, dialog));
        TextView tvGoToFacebook = dialog.findViewById(R.id.tvGoToFacebook);
        tvGoToFacebook.setOnClickListener(new OpenFacebookPageListener(this, dialog));

        dialog.show();

    }
}
