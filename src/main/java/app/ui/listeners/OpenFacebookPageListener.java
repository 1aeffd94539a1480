package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.o1.shop.ui.activity.RunFacebookAdsActivity;

import app.util.AppUtils;

public final class OpenFacebookPageListener implements View.OnClickListener {
    public final RunFacebookAdsActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        RunFacebookAdsActivity runFacebookAdsActivity = this.activity;
        Dialog dialog = this.dialog;
        // Lite is checked first; both branches send the same intent, so the installed package only
        // decides whether a launch is tried.
        if (AppUtils.isPackageInstalled(runFacebookAdsActivity, "com.facebook.lite")) {
            try {
                runFacebookAdsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://pages")));
            } catch (Exception e) {
                runFacebookAdsActivity.openFacebookInStore();
            }
        } else if (AppUtils.isPackageInstalled(runFacebookAdsActivity, "com.facebook.katana")) {
            try {
                runFacebookAdsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://pages")));
            } catch (Exception e2) {
                runFacebookAdsActivity.openFacebookInStore();
            }
        } else {
            runFacebookAdsActivity.openFacebookInStore();
        }
        dialog.dismiss();
        runFacebookAdsActivity.finish();
    }

    public OpenFacebookPageListener(RunFacebookAdsActivity runFacebookAdsActivity, Dialog dialog) {
        this.activity = runFacebookAdsActivity;
        this.dialog = dialog;
    }
}
