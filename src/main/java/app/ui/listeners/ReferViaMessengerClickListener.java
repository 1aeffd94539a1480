/*
 * Shares the referral message through Facebook Messenger on click, logging the share on the
 * activity first.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ReferViaActivity;

import app.util.ShareHelper;

public class ReferViaMessengerClickListener implements View.OnClickListener {

  public final ReferViaActivity activity;

  public ReferViaMessengerClickListener(ReferViaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final ReferViaActivity activityContext = activity.activityContext;
    final String referralMessengerString = activity.messengerReferralString;
    // Nothing happens while the referral text is unset, so neither the share nor the tracking
    // event fires.
    if (referralMessengerString == null) {
      return;
    }
    activityContext.trackShare("FACEBOOK_MESSENGER");
    // Literal backslash-n sequences in the stored text become real line breaks in the shared
    // message.
    ShareHelper.shareVia(
        "messanger",
        activityContext,
        "https://api.cdn.storefront.example",
        activityContext.messengerReferralString,
        referralMessengerString.replace("\\n", "\n"),
        null,
        0,
        "",
        "");
  }
}
