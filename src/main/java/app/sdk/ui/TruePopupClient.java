/*
 * Picks the SDK client for a caller and shows a privacy disclaimer popup. Each constructor asks
 * DateSelectionListener.resolveActivity about the share-profile intent action: a non-null result
 * selects ConsentSdkClient, otherwise SimVerifier may be used. showDisclaimer inflates a popup at
 * the bottom of the screen. Its text bolds the part marked by asterisks, a tap on the text opens
 * the disclaimer URL, and the close button dismisses it.
 */
package app.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.o1.dash101.R;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueSdkScope;

import app.sdk.net.ConsentOptions;
import app.sdk.net.ConsentSdkClient;
import app.sdk.net.SdkClientBase;
import app.sdk.net.SimVerifier;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TruePopupClient {

    /**
     * Replaced each time showDisclaimer builds a popup; the close listener reads this field when
     * clicked, so it dismisses the most recent popup.
     */
    @Nullable
    public PopupWindow popupWindow;
    @Nullable
    @VisibleForTesting
    public static TruePopupClient instance;

    @NonNull
    public SdkClientBase client;

    /**
     * Older form: it passes no ConsentOptions to ConsentSdkClient and falls back to SimVerifier
     * regardless of any flag.
     */
    @Deprecated
    public TruePopupClient(@NonNull final Context context, @NonNull final ITrueCallback callback,
                           @NonNull final String partnerKey) {

        final boolean isConsentRequired = DateSelectionListener.resolveActivity(context,
                "com.truecaller.android.sdk.intent.action.v1.SHARE_PROFILE") != null;
        if (isConsentRequired) {
            client = new ConsentSdkClient(context, partnerKey, callback);
        } else {
            client = new SimVerifier(context, partnerKey, callback);
        }

    }

    /** Use callback and partnerKey from sdkScope object */
    public TruePopupClient(@NonNull final TrueSdkScope sdkScope) {

        boolean isConsentRequired = DateSelectionListener.resolveActivity(sdkScope.context,
                "com.truecaller.android.sdk.intent.action.v1.SHARE_PROFILE") != null;

        // Built before the branch, but only the consent client receives these options.
        ConsentOptions consentOptions = new ConsentOptions(sdkScope.sdkFlag, sdkScope.consentTitleOption);
        if (isConsentRequired) {
            client = new ConsentSdkClient(sdkScope.context, sdkScope.partnerKey, sdkScope.callback, consentOptions);
        } else if ((sdkScope.sdkFlag & 0x20) == 32) {
            client = new SimVerifier(sdkScope.context, sdkScope.partnerKey, sdkScope.callback);
        }

    }

    @SuppressLint("InflateParams")
    public void showDisclaimer(@Nullable final Activity activity) {

        // Returns quietly when there is no activity or window to attach the popup to.
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window == null) return;

        View decorView = window.getDecorView();
        final View rootView = decorView.getRootView();

        if (rootView != null) {

            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with a null parent, hence the InflateParams suppression; the size comes
            // from the PopupWindow dimensions set next.
            View container = inflater.inflate(R.layout.truesdk_privacy_policy_dialog, null);

            TextView tvDisclaimer = container.findViewById(R.id.textDisclaimer);
            ImageView ivClose = container.findViewById(R.id.buttonDismiss);

            popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            final String disclaimerText = activity.getString(R.string.sdk_disclaimer_text);

            // The string must contain two asterisks around the bold part. For example, "ab*cd*ef"
            // gives first 2 and last 5, and after the asterisks are removed, "abcdef" is bolded
            // from 2 up to 4, which is "cd". The minus one accounts for the first asterisk, which
            // sits before the second and is removed with it.
            int firstIndex = disclaimerText.indexOf("*");
            int secondIndex = disclaimerText.lastIndexOf("*");
            int startIndex = firstIndex;
            int endIndex = secondIndex - 1;

            final SpannableString spText = new SpannableString(
                    disclaimerText.replace("*", ""));
            spText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                    0);

            tvDisclaimer.setText(spText);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // A tap anywhere on the text, not just the bold part, starts a view intent for the
            // disclaimer URL.
            tvDisclaimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(activity.getString(R.string.sdk_disclaimer_url)));
                    activity.startActivity(browserIntent);
                }
            });

            // Shown at the bottom edge of the root view with no offset, at full width and wrapped
            // height.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

}
