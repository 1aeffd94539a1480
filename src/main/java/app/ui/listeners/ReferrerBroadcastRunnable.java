package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import com.o1.shop.ui.activity.LauncherActivity;

import com.appsflyer.SingleInstallBroadcastReceiver;

/**
 * Feeds a referrer string to the install-referrer receiver (AppsFlyer's) directly, building the same intent action and
 * "referrer" extra that a Play Store install broadcast would carry, so the receiver handles it the
 * same way.
 */
public final class ReferrerBroadcastRunnable implements Runnable {
  public final LauncherActivity activity;
  public final String referrer;

  @Override
  public final void run() {
    Activity activity = this.activity;
    String referrer = this.referrer;
    // Throws NullPointerException early if the activity is null.
    activity.getClass();
    SingleInstallBroadcastReceiver installReferrerReceiver = new SingleInstallBroadcastReceiver();
    Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
    intent.putExtra("referrer", referrer);
    installReferrerReceiver.onReceive(activity.getApplicationContext(), intent);
  }

  public ReferrerBroadcastRunnable(LauncherActivity activity, String referrer) {
    this.activity = activity;
    this.referrer = referrer;
  }
}
