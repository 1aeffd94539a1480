/*
 * Click handler on the refer screen that shares the referral message through WhatsApp Business.
 * The text is read from the activity it was built with, but tracking and sharing go through that
 * activity's activityContext field.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ReferViaActivity;

import app.util.AppUtils;
import app.util.ShareHelper;

/**
 * Shares the referral text to WhatsApp Business; if the text is still null, the click does
 * nothing.
 */
public class ReferViaWhatsAppBusinessListener implements View.OnClickListener {
    public final ReferViaActivity activity;

    public ReferViaWhatsAppBusinessListener(ReferViaActivity referViaActivity) {
        this.activity = referViaActivity;
    }

    @Override
    public void onClick(View view) {
        ReferViaActivity referViaActivity = this.activity;
        ReferViaActivity referViaActivity2 = referViaActivity.activityContext;
        String referralText = referViaActivity.whatsappReferralString;
        if (referralText != null) {
            referViaActivity2.trackShare("WHATSAPP_BUSINESS");
            // Literal "\n" pairs in the text become real newlines before sharing.
            ShareHelper.shareVia("whatsapp business", referViaActivity2, referralText.replace("\\n", "\n"), AppUtils.getStoreName(referViaActivity2), "", null, 0, "", "");
        }
    }
}
