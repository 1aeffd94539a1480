/*
 * Builds an ACTION_SEND_MULTIPLE intent with the given image URIs and the user's phone as a jid
 * extra, and aims it at WhatsApp Business or WhatsApp if one is installed. It then closes and
 * clears shareDialog and launches the intent for result code 604.
 */
package app.feed.listeners;

import android.content.Intent;
import android.telephony.PhoneNumberUtils;

import com.o1.dash101.R;
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.ArrayList;

public final class WhatsAppSendRunnable implements Runnable {

    public final ReactFeedActivity.ShareTask task;

    /**
     * A raw list that is put in as EXTRA_STREAM, so its entries must be Parcelable URIs.
     */
    public final ArrayList files;

    public WhatsAppSendRunnable(ReactFeedActivity.ShareTask task, ArrayList files) {

        this.task = task;
        this.files = files;
    }

    @Override
    public void run() {

        ReactFeedActivity.ShareTask shareTask = this.task;
        ArrayList fileArrayList = this.files;

        ReactFeedActivity reactFeedActivity = shareTask.activity;
        int PLACEHOLDER_INT = ReactFeedActivity.PLACEHOLDER_INT;
        AppPreferences appPreferences = AppPreferences.getInstance(reactFeedActivity);
        String KEY_USERPHONE = appPreferences.sharedPreferences.getString("BRC_USERPHONE", "");
        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("image/*");
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileArrayList);
        String APP_NAME = AppConfig.appName;
        // 10-digit numbers get the "91" country code in front
        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(KEY_USERPHONE.length() == 10 ? "91" : "") + KEY_USERPHONE + "@s.whatsapp.net");
        // The Business app is chosen when both apps are installed. When neither is, only a toast
        // is shown, and the intent is still started below with no package set.
        if (AppUtils.isPackageInstalled(reactFeedActivity, "com.whatsapp.w4b")) {
            sendIntent.setPackage("com.whatsapp.w4b");
        } else if (AppUtils.isPackageInstalled(reactFeedActivity, "com.whatsapp")) {
            sendIntent.setPackage("com.whatsapp");
        } else {
            AppUtils.showShortGreyToast(reactFeedActivity, reactFeedActivity.getString(R.string.oops_whatsapp_is_not_installed_on_your_phone));
        }

        ReactFeedActivity shareActivity = reactFeedActivity;
        shareActivity.shareDialog.dismiss();
        // Nulled right after dismiss, and hasPendingDownloads is reset with it, before the share
        // activity starts.
        shareActivity.shareDialog = null;
        shareActivity.hasPendingDownloads = false;
        shareActivity.startActivityForResult(sendIntent, 604);

    }

}
